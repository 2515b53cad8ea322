/*
 * Common activity base that keeps a class-level logger and, after the parent's onCreate, starts
 * the ads manager for this activity with the default ads configuration.
 */
package fennevio.apps.undelete.ui.base;

import android.app.Activity;
import android.os.Bundle;

import tiny.lib.ads.AdsConfig;
import tiny.lib.ads.AdsManager;
import tiny.lib.misc.app.AppActivity;

@SuppressWarnings({"SwitchStatementWithoutDefaultBranch", "unchecked"})
public class BaseActivity extends AppActivity {
    public static final a.e.a.a.c LOG = a.e.a.a.a_2.a(BaseActivity.class);
    
    @SuppressWarnings("Expression Result Unused")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so the activity is already created when it is passed to the
        // ads manager.
        AdsManager.getInstance().init((Activity)this, AdsConfig.DEFAULT);
    }
}
