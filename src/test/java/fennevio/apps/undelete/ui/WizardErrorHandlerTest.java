/*
 * Checks how a batch upload to Dropbox from the scan screen deals with files that cannot be read.
 * The batch mixes files whose streams always throw with files the scan found, so each failure
 * opens a Retry/Abort/Skip dialog. nextDialog waits for each new dialog and checks its texts. Skip
 * moves the batch on to the next file. Abort ends it, leaving the files uploaded so far, showing
 * no result toast and collapsing the progress panel.
 */
package fennevio.apps.undelete.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;

import fennevio.apps.undelete.storage.DataSource;
import fennevio.apps.undelete.storage.FileCategory;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.stream.ByteStream;
import fennevio.apps.undelete.util.FileScanner;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import tiny.lib.sync.DropboxLinking;

/** The error dialog of a Dropbox upload from the scan screen. */
@RunWith(RobolectricTestRunner.class)
public class WizardErrorHandlerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A found file whose blocks cannot be read. */
    static FileObject unreadable(String name) {
        FileObject file = new FileObject(FileObject.DEFAULT_TYPE) {
            @Override
            protected void writeExtras(android.os.Parcel dest) {}

            @Override
            public ByteStream openStream(DataSource source) {
                // Every read throws, so any attempt to copy this file fails at its first read.
                return new ByteStream() {
                    @Override
                    public int readAt(long pos, byte[] buffer, int off, int len) throws IOException {
                        throw new IOException("bad block");
                    }

                    @Override
                    public int read() throws IOException {
                        throw new IOException("bad block");
                    }
                };
            }
        };
        file.setName(name);
        file.setSize(10);
        return file;
    }

    /** A file the scan found. */
    private static FileObject found(String name) {
        // Searches the ALL queue of the shared scanner, so the screen must already be scanned. A
        // name that is missing fails with an AssertionError naming it.
        for (Object file : FileScanner.holder.getScanner().queues.get(FileCategory.ALL).sourceList) {
            if (((FileObject) file).getFileName().equals(name)) {
                return (FileObject) file;
            }
        }
        throw new AssertionError(name);
    }

    private static AlertDialog nextDialog(AlertDialog last) throws InterruptedException {
        // Waits until the latest dialog differs from last, so the dialog already answered is not
        // taken for the next failure. Passing null accepts the first dialog shown.
        DropboxLinking.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != last);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The file could not be transferred to Dropbox", shadowOf(dialog).getMessage().toString());
        assertEquals("Retry", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Abort", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Skip", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        return dialog;
    }

    @Test
    public void aFailedDropboxUploadOffersRetryAbortAndSkipSkipGoesOnAndAbortEnds() throws Exception {
        // Points the folder at a fresh temporary folder, which the test lists later to see what
        // the uploads wrote.
        com.dropbox.client2.a_2.folder = tmp.newFolder("app-folder");
        DropboxLinking.freshProcess();
        try (ScanScreen screen = ScanScreen.open()) {
            screen.waitUntilScanned();
            ScanActivity activity = screen.activity;
            // The order matters: gone.jpg fails first, photo.jpg uploads after Skip, gone.txt
            // fails second, and notes.txt is never reached because the batch is aborted at
            // gone.txt.
            activity.restoreToDropbox(Arrays.asList(unreadable("gone.jpg"), found("photo.jpg"),
                    unreadable("gone.txt"), found("notes.txt")));

            AlertDialog first = nextDialog(null);
            first.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            AlertDialog second = nextDialog(first);
            // Uploads land in a folder named after the device model, with slashes and backslashes
            // turned into spaces, then in card below it, so a model name cannot add folder levels.
            File folder = new File(com.dropbox.client2.a_2.folder, Build.MODEL.replaceAll("[\\\\//]", " ") + "/card");
            // After the Skip only photo.jpg has been written; the second failure is waiting on its
            // dialog.
            assertEquals(Arrays.asList("photo.jpg"), Arrays.asList(folder.list()));
            second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Abort clears the restoring flag; the folder still holds only photo.jpg, so notes.txt
            // was never uploaded.
            DropboxLinking.waitFor(() -> !activity.restoring);
            assertEquals(Arrays.asList("photo.jpg"), Arrays.asList(folder.list()));
            // no result toast; the progress panel is gone
            assertEquals(0, ShadowToast.shownToastCount());
            assertEquals(0, (int) screen.panelSizes.get(screen.panelSizes.size() - 1));
            // One sign-in serves the whole batch, across both dialogs.
            assertEquals(1, DropboxLinking.signIns);
        }
    }
}
