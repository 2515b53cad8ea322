/*
 * FileCallback paired with the upload stream of one Drive update. The parent's holder is read when
 * the callback fires, so whichever callbacks it holds at that moment receive the result; reporting
 * comes before closing, so those callbacks run while the stream is still open.
 */
package fennevio.apps.undelete.util;

import com.google.api.services.drive.model.File;

import java.io.InputStream;

import tiny.lib.log.Logger;
import tiny.lib.sync.DriveService;
import tiny.lib.sync.FileCallback;

/**
 * Finishes an update of an existing file. It reports the outcome to the parent's holder and then
 * closes the upload stream.
 */
public final class FileUpdatedCallback implements FileCallback {
    public static final a.e.a.a.c LOG = a.e.a.a.a_2.a(FileUpdatedCallback.class);

    final DriveFileSyncCallback parent;
    final InputStream stream;

    @Override
    public void onSuccess(File file) {

        // A null file is reported as an update error, not as a success.
        if (file != null)
            parent.holder.successCallback.a(file);
        else
            parent.holder.errorCallback.a(DriveService.ERROR_UPDATE);


        try {
            // The null check allows a callback built without a stream; a failing close is logged
            // and swallowed so it cannot turn a reported success into an exception.
            if (stream != null) stream.close();
        } catch (Exception ignored) { Logger.error("safeCall", ignored, new Object[0]); }
    }

    @Override
    public void onError(int errorCode) {
        parent.holder.errorCallback.a(errorCode);

        // The stream is closed on error too, because nothing else closes it.
        try {
            if (stream != null) stream.close();
        } catch (Exception ignored) { Logger.error("safeCall", ignored, new Object[0]); }
    }

    FileUpdatedCallback(DriveFileSyncCallback parent, InputStream stream) {
        this.parent = parent;
        this.stream = stream;
    }
}
