// Stand-in for the Dropbox Android SDK 1.x authentication activity: it signs in at once and hands back an access token, secret and uid.
package com.dropbox.client2.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class AuthActivity extends Activity {
    /** The result of the last authentication (ACCESS_TOKEN, ACCESS_SECRET, UID), or null. */
    public static Intent a;

    /** checkAppBeforeAuth: the stand-in needs neither the Dropbox app nor a browser. */
    public static boolean a(Context context, String appKey) {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No sign-in page opens: the token and secret come from the app key, and the uid is always
        // "1".
        String key = getIntent().getStringExtra("EXTRA_INTERNAL_APP_KEY");
        a = new Intent()
                .putExtra("ACCESS_TOKEN", "token-" + key)
                .putExtra("ACCESS_SECRET", "secret-" + key)
                .putExtra("UID", "1");
        finish();
    }
}
