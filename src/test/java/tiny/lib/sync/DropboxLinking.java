/*
 * Plays the user's side of Dropbox sign-in under Robolectric and counts the sign-ins. waitFor
 * loops until its condition holds, and each pass opens any activity the app has started, then runs
 * the main looper. The app must have started an activity with request code 3. An AuthActivity is
 * built around that intent, and the activity it starts in turn is opened while AuthActivity is
 * paused. freshProcess calls api.a().a() on DropboxManager.getInstance() and zeroes the shared
 * counter, so tests call it before anything else.
 */
package tiny.lib.sync;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The phone's part in linking a Dropbox account for tests: it opens the activities the app starts
 * (the stand-in SDK signs in at once) and counts the sign-ins.
 */
public final class DropboxLinking {
    /**
     * Public, static and shared by every test in the JVM: it is raised once per sign-in activity
     * opened and only freshProcess zeroes it, so tests compare it to see whether a sign-in
     * happened again.
     */
    public static int signIns;

    private DropboxLinking() {
    }

    /** The app's process as it starts with no stored account: the session is not linked. */
    public static void freshProcess() {
        DropboxManager.getInstance().api.a().a();
        // Zeroed here so that a test's count holds only its own sign-ins.
        signIns = 0;
    }

    /** Runs the main thread and opens the started activities until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 30 seconds of wall-clock time. A condition that is already true returns
        // at once, because the deadline is checked only after the condition fails.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // Assert.fail throws an AssertionError, which is what ends the loop on timeout.
                Assert.fail("timed out");
            }
            // Activities are opened before the looper runs, because under Robolectric starting an
            // activity only records its intent and nothing runs it unless it is built here.
            openStartedActivities();
            // Runs the main looper's work that falls due in the next 100 ms, including anything
            // another thread has posted to it. The short sleep then gives background threads time
            // to move on.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    private static void openStartedActivities() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            return;
        }
        // Every activity the app starts during waitFor must be this request. Any other request
        // code fails the test, and so does a missing extra, which reads as -1.
        assertEquals(3, intent.getIntExtra("request_code", -1));
        // setup() runs AuthActivity through create, start and resume, and during those steps it
        // starts the next activity, which is read just below.
        ActivityController<AuthActivity> auth = Robolectric.buildActivity(AuthActivity.class, intent).setup();
        Intent signIn = shadowOf(app).getNextStartedActivity();
        // The order mirrors a hand-off: AuthActivity is paused, the sign-in activity runs its
        // whole setup, and only then is AuthActivity resumed, with the count already raised.
        auth.pause();
        Robolectric.buildActivity(com.dropbox.client2.android.AuthActivity.class, signIn).setup();
        signIns++;
        auth.resume();
    }
}
