/*
 * Updates or uploads one file on Drive after a folder listing arrives. onFileList takes a stream
 * from the holder, looks for an untrashed listed item under the title, then updates it by id or
 * uploads a new file. Either way, the Drive callback receives this object and the stream.
 * onComplete and onError forward to the holder's cancel and error callbacks.
 */
package fennevio.apps.undelete.util;

import com.google.api.services.drive.model.File;

import java.io.InputStream;
import java.util.List;

import tiny.lib.log.Logger;
import tiny.lib.sync.DriveService;
import tiny.lib.sync.FileListCallback;

public final class DriveFileSyncCallback implements FileListCallback {
    public static final a.e.a.a.c LOG = a.e.a.a.a_2.a(DriveFileSyncCallback.class);

    final DriveService  client;
    final String fileName;
    final String title;
    final StreamSource holder;

    @Override
    public void onFileList(List<? extends File> items) {

        // The stream is obtained before the try so the catch block can close it when the search or
        // the Drive call throws.
        final InputStream stream = (InputStream) holder.streamSupplier.a();

        try {

            File match = null;
            if (items != null) {
                // The loop stops at the first item for which a.c.a.d.a accepts the title pair;
                // later items are never checked.
                for (File file : items) {
                    if (a.c.a.d.a(title, file.getTitle())) {
                        match = file;
                        break;
                    }
                }
            }

            // an existing file with the same title is only reused when it is not in the trash
            final boolean found = match != null && !Boolean.TRUE.equals(match.getExplicitlyTrashed());

            if (found)
                client.updateFile(stream, match.getId(), new FileUpdatedCallback(this, stream));
            else
                client.uploadFile(stream, title, fileName, new FileInsertedCallback(this, stream));

        } catch (Exception e) {

            // Any exception is reported as ERROR_UPDATE, even when the upload path was chosen.
            holder.errorCallback.a(DriveService.ERROR_UPDATE);

            try {
                if (stream != null) stream.close();
            } catch (Exception ignored) { Logger.error("safeCall", ignored, new Object[0]); }
        }
    }

    @Override
    public void onComplete() {
        holder.cancelCallback.a();
    }

    @Override
    public void onError(int errorCode) {
        holder.errorCallback.a(errorCode);
    }

    /**
     * Results are reported through the holder's callbacks.
     */
    public DriveFileSyncCallback(DriveService client, String fileName, String title, StreamSource holder) {
        this.client = client;
        this.fileName = fileName;
        this.title = title;
        this.holder = holder;
    }
}
