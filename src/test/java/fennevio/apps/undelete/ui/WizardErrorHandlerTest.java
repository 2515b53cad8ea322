package fennevio.apps.undelete.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import fennevio.apps.undelete.Device;
import fennevio.apps.undelete.util.ProgressListener;
import fennevio.apps.undelete.util.StreamCloser;
import fennevio.apps.undelete.util.SyncSettings;

import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import tiny.lib.sync.DropboxLinking;
import tiny.lib.sync.DropboxManager;

@RunWith(RobolectricTestRunner.class)
public class WizardErrorHandlerTest {
    @Test
    public void aFailedDropboxUploadOffersRetryAbortAndSkipWithItsMessage() throws Exception {
        Device.start();
        Robolectric.setupActivity(WizardActivity.class);
        DropboxLinking.freshProcess();
        SyncSettings request = new SyncSettings();
        request.errorCallback = new WizardErrorHandler(new FileRestoreSetup(null, null, null, null, null, null));
        // The file's blocks cannot be read, so the upload fails with an I/O error.
        InputStream unreadable = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("bad block");
            }
        };
        DropboxManager.getInstance().enqueueUpload(unreadable, 10, "model/sdcard/photo.jpg",
                new StreamCloser(request, unreadable), new ProgressListener(request));
        DropboxLinking.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The file could not be transferred to Dropbox", shadowOf(dialog).getMessage().toString());
        assertEquals("Retry", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Abort", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Skip", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
    }
}
