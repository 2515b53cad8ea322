/*
 * Shows the same app toast twice in a row on a bare activity and checks, after the main looper
 * runs, that it is still the current toast and still marked as showing.
 */
package fennevio.apps.undelete.ui.base;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Toast;

import fennevio.apps.undelete.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The app's own toast window, as the file list shows it when no app opens a file. */
@RunWith(RobolectricTestRunner.class)
public class ToastMessageTest {

    @Test
    public void aToastShownAgainWhileItIsUpStaysUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ToastMessage toast = ToastManager.make(activity, R.string.no_app_found_to_show_file, Toast.LENGTH_SHORT, () -> a.aa.b);

        toast.show();
        // The second show arrives while the first toast is up and must neither hide it nor replace
        // it.
        toast.show();
        ShadowLooper.idleMainLooper();

        assertSame(toast, ToastMessage.getCurrent());
        assertTrue(toast.showing);
    }
}
