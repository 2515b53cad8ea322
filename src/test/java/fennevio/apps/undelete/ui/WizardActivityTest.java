/*
 * Drives the setup wizard activity under Robolectric and checks which step it reaches for each way
 * the root check can end. A file named by the SU_MODE environment variable steers the su answer:
 * with no file the device grants root, and the file holding "refuse" or "silent" makes it refuse
 * or stay silent. Each test starts the device, builds the activity, waits with wizardOf until a
 * step is shown, then clicks the wizard's buttons and waits for the step index. The file is
 * deleted after every test, so the next test starts from the granted case.
 */
package fennevio.apps.undelete.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import fennevio.apps.undelete.Device;
import fennevio.apps.undelete.R;
import fennevio.apps.undelete.ui.base.wizard.Wizard;
import fennevio.apps.undelete.util.UndeletePrefs;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WizardActivityTest {
    /**
     * The variable must be set: new File(null) throws NullPointerException, so the class would
     * fail to initialize.
     */
    private static final File SU_MODE = new File(System.getenv("SU_MODE"));

    @Before
    public void startDevice() {
        Device.start();
    }

    @After
    public void restoreSu() {
        // The file is deleted, not emptied, so the next test gets the granted answer the
        // rooted-device test relies on; on a missing file delete just returns false.
        SU_MODE.delete();
    }

    /**
     * Polls the condition for up to 60 seconds and fails the test after that. Each round runs 100
     * ms of main-looper work so posted UI updates happen, then sleeps 5 ms so background work such
     * as the root check can move on.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    private static Wizard wizardOf(WizardActivity activity) throws InterruptedException {
        Wizard wizard = activity.findViewById(R.id.wizard);
        // getPos is negative until a step is shown, so callers never read a position before the
        // wizard has placed itself.
        waitFor(() -> wizard.getPos() >= 0);
        return wizard;
    }

    private static boolean rootRequested() {
        // The cast and the unboxing on return throw if the stored value is not a non-null Boolean.
        return (Boolean) UndeletePrefs.INSTANCE.rootRequestedCallback.a(UndeletePrefs.INSTANCE, UndeletePrefs.rootRequestedProps[0]);
    }

    @Test
    public void startShowsTheWelcomeStep() throws Exception {
        Wizard wizard = wizardOf(Robolectric.setupActivity(WizardActivity.class));
        assertEquals(0, wizard.getPos());
        assertEquals("Exit", wizard.getBackButton().getText().toString());
        assertEquals("Next", wizard.getNextButton().getText().toString());
    }

    @Test
    public void rootedDeviceLeadsToTheVolumeStepAndIsRemembered() throws Exception {
        Wizard wizard = wizardOf(Robolectric.setupActivity(WizardActivity.class));
        wizard.getNextButton().performClick();
        waitFor(() -> wizard.getPos() == 2);
        // A granted check leads to step 2 and stores the grant.
        assertTrue(rootRequested());
        // The test waits for Next to become enabled before clicking it, as a user would have to.
        waitFor(() -> wizard.getNextButton().isEnabled());
        wizard.getNextButton().performClick();
        waitFor(() -> wizard.getPos() == 5);
        // A second activity opens straight at step 5, so the wizard resumes from the step it
        // reached rather than from the welcome step.
        assertEquals(5, wizardOf(Robolectric.setupActivity(WizardActivity.class)).getPos());
    }

    @Test
    public void refusedSuShowsStepThreeAndTryAgainReturnsToTheRootTest() throws Exception {
        Files.write(SU_MODE.toPath(), "refuse".getBytes());
        Wizard wizard = wizardOf(Robolectric.setupActivity(WizardActivity.class));
        wizard.getNextButton().performClick();
        waitFor(() -> wizard.getPos() == 3);
        // A refused grant leads to step 3 and stores no grant.
        assertFalse(rootRequested());
        waitFor(() -> wizard.getNextButton().isEnabled());
        wizard.getNextButton().performClick();
        // From step 3, Next goes back to step 1, the root test, so the check runs again.
        waitFor(() -> wizard.getPos() == 1);
    }

    @Test
    public void silentSuShowsStepFour() throws Exception {
        Files.write(SU_MODE.toPath(), "silent".getBytes());
        Wizard wizard = wizardOf(Robolectric.setupActivity(WizardActivity.class));
        wizard.getNextButton().performClick();
        waitFor(() -> wizard.getPos() == 4);
    }

    @Test
    public void exitOnTheFirstRunAsksFirst() throws Exception {
        WizardActivity activity = Robolectric.setupActivity(WizardActivity.class);
        Wizard wizard = wizardOf(activity);
        // On the welcome step the back button reads Exit, and pressing it asks for confirmation
        // instead of closing at once.
        wizard.getBackButton().performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit the setup?", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        Button exit = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Exit", exit.getText().toString());
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        exit.performClick();
        // The looper is idled so the work posted by the click runs before isFinishing is read.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
