/*
 * Runs one upload scenario from the scan screen's selection bar, from start to end. First a locked
 * app shows the unlock prompt. Then a purchase, set through InAppBillingService, lets two files go
 * up after a single sign-in. A second upload overwrites the copy with no new sign-in, and clearing
 * the account prefs and resetting the session forces a second sign-in. Uploads land in a
 * TemporaryFolder that setUp installs as the app folder, under a folder named after the device,
 * and each is compared byte for byte with what ScanScreen wrote.
 */
package tiny.lib.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;

import com.android.vending.billing.InAppBillingService;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.ui.ScanScreen;
import fennevio.apps.undelete.ui.fragments.FileListFragment;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Uploads to Dropbox from the scan screen's selection bar, into the SDK stand-in's app folder. */
@RunWith(RobolectricTestRunner.class)
public class DropboxManagerTest {
    /**
     * The product id given to setPurchased. The paid state lives in a static set in
     * InAppBillingService, so unbuy has to clear it.
     */
    private static final String FULL = "full_version";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A backslash or slash in the model name becomes a space, so the model adds only one folder
     * level; a model "A/B" gives "A B/card". The same string is the folder the toast names and the
     * path under the app folder.
     */
    private final String folderName = Build.MODEL.replaceAll("[\\\\//]", " ") + "/card";

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh, empty folder, so no copy left from an earlier run can satisfy
        // assertUploaded.
        com.dropbox.client2.a_2.folder = tmp.newFolder("app-folder");
        // Zeroes signIns, which the later checks against 1 and 2 depend on.
        DropboxLinking.freshProcess();
    }

    /**
     * Runs even when the test fails, so the purchase never carries over into another test.
     */
    @After
    public void unbuy() {
        InAppBillingService.setPurchased(FULL, false);
    }

    private File uploaded(String name) {
        // Path of an upload: the app folder, then folderName, then the file name.
        return new File(com.dropbox.client2.a_2.folder, folderName + "/" + name);
    }

    private void assertUploaded(String name) throws Exception {
        // Compares the whole content, so a stale or partial copy fails, and a missing file fails
        // because the read throws.
        assertArrayEquals(SelectionBar.original(name), Files.readAllBytes(uploaded(name).toPath()));
    }

    /**
     * Waits for exactly count toasts in total for the test, so the calls pass 1, 2 and 3 in turn.
     * An extra toast makes the count overshoot, and the wait then times out. The parameter stands
     * in for the instance field, which a static method cannot read.
     */
    private static void waitForToasts(int count, String folderName) throws InterruptedException {
        DropboxLinking.waitFor(() -> ShadowToast.shownToastCount() == count);
        assertEquals("Files saved to " + folderName, ShadowToast.getTextOfLatestToast());
    }

    private static SharedPreferences account() {
        // Mode 0 is MODE_PRIVATE. The test reads ACCESS_KEY and ACCESS_SECRET from these prefs and
        // clears them to force a new sign-in.
        return RuntimeEnvironment.getApplication().getSharedPreferences("dropbox_account_prefs", 0);
    }

    @Test
    public void uploadsFromTheSelectionBarPassTheGateLinkOnceOverwriteAndLinkAgainWhenCleared() throws Exception {
        // try-with-resources closes the screen even when an assertion fails partway.
        try (ScanScreen screen = ScanScreen.open()) {
            screen.waitUntilScanned();
            // Returns only after all four deleted files are listed, so rows 0 and 1 exist when
            // they are selected.
            FileListFragment all = SelectionBar.allTab(screen);
            // The app is locked, and the notes are a deleted file of a paid type: the unlock
            // prompt, and nothing is uploaded.
            ScanScreen.select(all, 0, 1);
            ScanScreen.tap(all, R.id.menu_item_upload_dropbox);
            ScanScreen.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 50);
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Unlock features", shadowOf(prompt).getTitle().toString());
            // The negative button leaves without buying. The rows chosen above stay selected,
            // since the next tap does not select again.
            prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

            // Paid by the test: both go up, after one sign-in.
            InAppBillingService.setPurchased(FULL, true);
            ScanScreen.tap(all, R.id.menu_item_upload_dropbox);
            // A single toast covers both files, and by then exactly one sign-in has happened.
            waitForToasts(1, folderName);
            assertEquals(1, DropboxLinking.signIns);
            assertEquals("token-undelete", account().getString("ACCESS_KEY", null));
            assertUploaded("photo.jpg");
            assertUploaded("notes.txt");
            // one at a time in the progress panel: the count moved on as the notes' upload began
            assertTrue(screen.progressShown.contains("Uploading photo.jpg | 1 of 2 files"));

            // Again: the copy in the app folder is overwritten.
            Files.write(uploaded("photo.jpg").toPath(), new byte[] {1});
            ScanScreen.select(all, 0);
            ScanScreen.tap(all, R.id.menu_item_upload_dropbox);
            waitForToasts(2, folderName);
            assertUploaded("photo.jpg");
            // Still 1: the stored account is reused, so no new sign-in happens.
            assertEquals(1, DropboxLinking.signIns);

            // A new process with the account's prefs cleared signs in again first.
            account().edit().clear().commit();
            // Together with the cleared prefs, this resets the session as a new process would have
            // it.
            DropboxManager.getInstance().api.a().a();
            // Deleted so that the check below proves a new upload and not the copy left from
            // earlier.
            uploaded("notes.txt").delete();
            ScanScreen.select(all, 1);
            ScanScreen.tap(all, R.id.menu_item_upload_dropbox);
            waitForToasts(3, folderName);
            // The second sign-in is the one this upload triggered.
            assertEquals(2, DropboxLinking.signIns);
            assertEquals("secret-undelete", account().getString("ACCESS_SECRET", null));
            assertUploaded("notes.txt");
        }
    }
}
