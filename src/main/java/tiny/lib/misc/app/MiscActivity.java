/*
 * Base activity that ties each instance into ActivityStack and DialogHelper across its lifecycle
 * and builds its content from annotations in onCreate. The activity is pushed on creation and
 * removed on destruction. It becomes DialogHelper's activity on every resume, and it clears that
 * only if it is still the current one when destroyed.
 */
package tiny.lib.misc.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import tiny.lib.misc.app.inject.Injector;

/**
 * Base activity of the library. onCreate sets the layout named by the class's ContentView
 * annotation and fills its annotated view fields; the activity is tracked in ActivityStack while
 * it lives, and it is the activity DialogHelper builds dialogs for while it is resumed.
 */
public class MiscActivity extends AppCompatActivity implements HostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.pushActivity(this);
        // The layout is set before views are injected, because the annotated views exist only once
        // the content view is in place.
        Injector.applyContentLayout(this);
        Injector.injectViews(this, MiscActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogHelper.setActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.removeActivity(this);
        // Only cleared when this activity is still current, so that a newer resumed activity is
        // not cleared by an older one being destroyed.
        if (DialogHelper.current == this) {
            DialogHelper.setActivity(null);
        }
        super.onDestroy();
    }

    /**
     * The id of the app the activity belongs to: its uid.
     */
    public int getAppId() {
        return getApplicationInfo().uid;
    }
}
