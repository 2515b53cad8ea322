/*
 * A shared no-op scan listener. FileSaveTask passes it to MediaScannerConnection.scanFile, and
 * onScanCompleted ignores the path and URI it receives.
 */
package fennevio.apps.undelete.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class EmptyScanListener implements MediaScannerConnection.OnScanCompletedListener {

    static final EmptyScanListener INSTANCE = new EmptyScanListener();

    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
