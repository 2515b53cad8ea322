/*
 * Uploads files from the scan screen to a DriveServer over a temporary folder and inspects what
 * the server then holds. children and titles filter the server's files by parent id. volumeFolder
 * walks from root through Undeleter and Build.MODEL to card, requiring exactly one child with the
 * expected title at each level. waitForToasts waits for a toast count and checks the saved-to
 * message. One test covers linking an account, creating the folders and updating a file already
 * uploaded; the other stops and restarts the server to raise the retry dialogs. The server is
 * stopped and the full-version purchase reset after each test.
 */
package tiny.lib.sync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;

import com.android.vending.billing.InAppBillingService;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.ParentReference;

import drive.DriveServer;
import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.ui.ScanScreen;
import fennevio.apps.undelete.ui.fragments.FileListFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Uploads to Drive from the scan screen, against the Drive server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DriveServiceTest {
    private static final String ACCOUNT = "user@example.com";
    private static final String FULL = "full_version";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The shared DriveService instance; the first test clears its account through reflection, and
     * the second sets it directly.
     */
    private final DriveService drive = DriveService.getInstance();
    /**
     * Each test assigns it before anything can fail, since the After method stops it
     * unconditionally.
     */
    private DriveServer server;

    @After
    public void stopServer() {
        server.stop();
        InAppBillingService.setPurchased(FULL, false);
    }

    /**
     * Scans every file on the server and keeps those that list parentId among their parents, in
     * the server's listing order.
     */
    private List<File> children(String parentId) throws IOException {
        List<File> result = new ArrayList<File>();
        for (File f : server.files()) {
            for (ParentReference p : f.getParents()) {
                if (p.getId().equals(parentId)) result.add(f);
            }
        }
        return result;
    }

    private List<String> titles(String parentId) throws IOException {
        List<String> titles = new ArrayList<String>();
        for (File f : children(parentId)) {
            titles.add(f.getTitle());
        }
        return titles;
    }

    /** The folder Undeleter/<model>/card, each part once. */
    private String volumeFolder() throws IOException {
        // "root" is the parent id the walk starts from; each step moves to the id of the single
        // folder found.
        String parent = "root";
        for (String title : new String[] {"Undeleter", Build.MODEL, "card"}) {
            List<File> found = children(parent);
            // Requiring exactly one matching title at each level makes the test fail if a folder
            // was created twice.
            assertEquals(Arrays.asList(title), titles(parent));
            parent = found.get(0).getId();
        }
        return parent;
    }

    private static void waitForToasts(int count) throws InterruptedException {
        // Waits through ScanScreen.waitFor until exactly count toasts have been shown, then
        // requires the latest toast to name the same path that volumeFolder walks.
        ScanScreen.waitFor(() -> ShadowToast.shownToastCount() == count, 50);
        assertEquals("Files saved to Undeleter/" + Build.MODEL + "/card", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadsFromTheSelectionBarLinkTheAccountOnceMakeTheFolderOnceAndUpdateAgain() throws Exception {
        // One file a page: the listings take several pages.
        server = new DriveServer(tmp.newFolder(), 1).start();
        // A fresh process: no account linked yet.
        java.lang.reflect.Field linked = DriveService.class.getDeclaredField("drive");
        // Setting the private drive field to null puts the shared instance back in its unlinked
        // state, so the upload below has to go through AuthActivity.
        linked.setAccessible(true);
        linked.set(drive, null);
        try (ScanScreen screen = ScanScreen.open()) {
            screen.waitUntilScanned();
            FileListFragment all = SelectionBar.allTab(screen);
            // The app is locked: a photo passes the unlock gate.
            ScanScreen.select(all, 0);
            ScanScreen.tap(all, R.id.menu_item_upload_gdrive);
            Intent[] started = new Intent[1];
            // The started intent is captured inside the lambda through a one-element array, since
            // a lambda can't assign a local variable.
            ScanScreen.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 50);
            assertEquals(AuthActivity.class.getName(), started[0].getComponent().getClassName());
            // The request code 1 travels as an extra, and AuthActivity uses the same code when it
            // starts the account chooser.
            assertEquals(1, started[0].getIntExtra("request_code", 0));
            Activity auth = Robolectric.buildActivity(AuthActivity.class, started[0]).setup().get();
            ShadowActivity.IntentForResult chooser = shadowOf(auth).getNextStartedActivityForResult();
            assertEquals(1, chooser.requestCode);
            // Answering the chooser with an account name completes the link and lets the pending
            // upload run on to its first toast.
            shadowOf(auth).receiveResult(chooser.intent, Activity.RESULT_OK,
                    new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, ACCOUNT));
            waitForToasts(1);
            // the chooser, started by AuthActivity
            assertEquals(chooser.intent, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            // The chosen account is stored under gdrive_account_name in the default preferences.
            assertEquals(ACCOUNT, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                    .getString("gdrive_account_name", null));
            // The photo's id from the first upload, kept to show that the second upload updates
            // this file rather than adding a copy.
            File photo = children(volumeFolder()).get(0);

            // Paid by the test: the notes pass too; the photo is updated, not copied.
            InAppBillingService.setPurchased(FULL, true);
            // Rows 0 and 1: the photo again, plus the notes that the unlock now lets through.
            ScanScreen.select(all, 0, 1);
            ScanScreen.tap(all, R.id.menu_item_upload_gdrive);
            waitForToasts(2);
            // No activity is started this time, since the account is already linked.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            String folder = volumeFolder();
            // Exactly two titles, in this order, so the photo was not uploaded a second time
            // beside the first.
            assertEquals(Arrays.asList("photo.jpg", "notes.txt"), titles(folder));
            assertEquals(photo.getId(), children(folder).get(0).getId());
            for (File f : children(folder)) {
                // The content of each uploaded file must match SelectionBar.original for its
                // title.
                assertArrayEquals(SelectionBar.original(f.getTitle()), server.content(f.getId()));
            }
            // The progress panel came and went for each upload, counting the files: the count
            // moved on as the notes' upload began, the photo's name still shown.
            assertEquals(Arrays.asList(1, 0, 1, 0), screen.panelSizes.subList(2, 6));
            assertTrue(screen.progressShown.contains("Uploading photo.jpg | 1 of 2 files"));
        }
    }

    private static AlertDialog nextDialog(AlertDialog last) throws InterruptedException {
        // Waits until the latest dialog is a different object from last and returns it; passing
        // null accepts the first dialog shown.
        ScanScreen.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != last, 50);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String button(AlertDialog dialog, int which) {
        // Returns the button's label when it is visible and null when it is hidden, so a choice
        // the dialog doesn't offer reads as null.
        return dialog.getButton(which).getVisibility() == View.VISIBLE ? dialog.getButton(which).getText().toString() : null;
    }

    @Test
    public void withTheServerDownTheFolderStepOffersRetryAndAbortAndAFileRetrySkipAndAbort() throws Exception {
        // The server keeps its files in this folder, so a server restarted on it sees everything
        // uploaded earlier.
        java.io.File kept = tmp.newFolder();
        server = DriveServer.start(kept);
        // The account is set while the server is up, and then the server stops, so the upload
        // fails at the folder listing that is its first step.
        drive.setAccount(ACCOUNT);
        server.stop();
        try (ScanScreen screen = ScanScreen.open()) {
            screen.waitUntilScanned();
            FileListFragment all = SelectionBar.allTab(screen);
            List<FileObject> files = Arrays.asList((FileObject) all.getAdapter().getItem(0), (FileObject) all.getAdapter().getItem(1));
            // Calls the activity's Drive restore directly with the first two list items, without
            // going through the selection bar.
            screen.activity.restoreToDrive(files);

            AlertDialog dialog = nextDialog(null);
            assertEquals(RuntimeEnvironment.getApplication().getString(ResourceIds.errGDriveGetFilesListFail),
                    shadowOf(dialog).getMessage().toString());
            assertEquals("Retry", button(dialog, DialogInterface.BUTTON_POSITIVE));
            assertEquals("Abort", button(dialog, DialogInterface.BUTTON_NEGATIVE));
            // The folder step offers no Skip, only Retry and Abort.
            assertNull(button(dialog, DialogInterface.BUTTON_NEUTRAL));

            // The server is back for the folder step and gone again once the first file is in.
            server = DriveServer.start(kept);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ScanScreen.waitFor(() -> kept.list().length == 8, 50);
            server.stop();
            // The next file meets the stopped server, so a per-file dialog appears, this time with
            // Skip as the neutral button.
            AlertDialog fileDialog = nextDialog(dialog);
            assertEquals("Retry", button(fileDialog, DialogInterface.BUTTON_POSITIVE));
            assertEquals("Abort", button(fileDialog, DialogInterface.BUTTON_NEGATIVE));
            assertEquals("Skip", button(fileDialog, DialogInterface.BUTTON_NEUTRAL));

            // Restarting on the same folder keeps what was already stored, and Retry resumes with
            // the file that failed.
            server = DriveServer.start(kept);
            fileDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitForToasts(1);
            // Both files end up in one volume folder, each once, despite the two retries.
            assertEquals(Arrays.asList("photo.jpg", "notes.txt"), titles(volumeFolder()));
        }
    }
}
