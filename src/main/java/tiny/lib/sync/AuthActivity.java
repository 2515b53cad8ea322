/*
 * Trampoline activity that runs a sign-in step for a waiting worker thread and then wakes it.
 * Request codes 1 and 2 forward the Intent in the "intent" extra through startActivityForResult.
 * The result, and for code 1 a chosen account name, goes to DriveService before its condition is
 * signalled. Code 3 opens the library's AuthActivity. When this activity resumes again, it stores
 * the returned access pair through DropboxManager and signals DropboxManager's condition. The
 * activity finishes after each signal.
 */
package tiny.lib.sync;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import tiny.lib.misc.payload.StringUtils;

public class AuthActivity extends Activity {
    /**
     * Set only for request code 3, so onResume reads auth results only in that flow.
     */
    private boolean startedAuth = false;
    /**
     * The first onResume follows onCreate; only a later one means the user came back from the
     * started activity.
     */
    private boolean resumedOnce = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any code other than 1, 2 or 3, including the -1 default, starts nothing.
        int requestCode = getIntent().getIntExtra("request_code", -1);

        if (requestCode == 2
                || requestCode == 1) {
            Intent activityIntent = getIntent().getParcelableExtra("intent");
            startActivityForResult(activityIntent, requestCode);
        } else if (requestCode == 3) {
            startedAuth = true;
            DropboxManager dropboxManager = DropboxManager.getInstance();
            com.dropbox.client2.android.a_2 session
                    = (com.dropbox.client2.android.a_2) dropboxManager.api.a();

            com.dropbox.client2.c.l pair =
                    session.a;
            boolean installed =
                    com.dropbox.client2.android.AuthActivity.a(this, pair.a);
            // When the check with pair.a returns false, no activity is started here.
            if (installed) {
                Intent authIntent =
                        new Intent(AuthActivity.this, com.dropbox.client2.android.AuthActivity.class);
                authIntent.putExtra("EXTRA_INTERNAL_APP_KEY", pair.a);
                authIntent.putExtra("EXTRA_INTERNAL_APP_SECRET", pair.b);
                if (!(this instanceof Activity)) {
                    authIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                startActivity(authIntent);
            }
        }
    }

    @Override protected void onActivityResult(
            int requestCode, int responseCode, Intent data) {

        DriveService driveService;
        switch (requestCode) {
            case 1:
                driveService = DriveService.getInstance();
                if (responseCode == RESULT_OK && data != null
                        && data.getExtras() != null) {
                    // An empty or missing name leaves the current account unchanged, but the
                    // waiter is still woken below.
                    String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    if (StringUtils.isNotEmpty(accountName)) {
                        driveService.setAccount(accountName);
                    }
                }
                break;
            case 2:
                driveService = DriveService.getInstance();
                break;
            default:
                // Unknown request codes return without signalling or finishing.
                return;
        }

        // signal needs the lock held; it wakes one thread waiting on DriveService's condition.
        driveService.lock.lock();
        driveService.condition.signal();
        driveService.lock.unlock();

        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!resumedOnce)
            resumedOnce = true;
        else if (startedAuth)
            onAuthActivityResult();
    }

    private void onAuthActivityResult() {

        DropboxManager dropboxManager = DropboxManager.getInstance();
        com.dropbox.client2.android.a_2 session
                = (com.dropbox.client2.android.a_2) dropboxManager.api.a();

        if (com.dropbox.client2.android.AuthActivity.a != null) {
            String token = com.dropbox.client2.android.AuthActivity.a.getStringExtra("ACCESS_TOKEN");
            String secret = com.dropbox.client2.android.AuthActivity.a.getStringExtra("ACCESS_SECRET");
            String uid = com.dropbox.client2.android.AuthActivity.a.getStringExtra("UID");
            if (token != null && !token.equals("") &&
                    secret != null && !secret.equals("") &&
                    uid != null && !uid.equals("")) {

                try {
                    Intent intent = com.dropbox.client2.android.AuthActivity.a;
                    if ( intent == null ) throw new IllegalStateException();
                    token = intent.getStringExtra("ACCESS_TOKEN");
                    secret = intent.getStringExtra("ACCESS_SECRET");
                    uid = intent.getStringExtra("UID");
                    if ( token == null || token.equals("") || secret == null || secret.equals("")
                            || uid == null || uid.equals("") ) throw new IllegalStateException();
                    // Saving the pair to preferences lets a later DropboxManager construction
                    // start from these credentials.
                    session.b = new com.dropbox.client2.c.k(token, secret);
                    com.dropbox.client2.c.p tokenPair = session.b;
                    DropboxManager.storeCredentials(tokenPair.a, tokenPair.b);
                } catch (IllegalStateException ignored) {}

            }
        }

        // ensureLinked rechecks the link after this wake-up, so signalling without stored
        // credentials still lets it report the outcome.
        dropboxManager.lock.lock();
        dropboxManager.condition.signal();
        dropboxManager.lock.unlock();

        finish();
    }
}
