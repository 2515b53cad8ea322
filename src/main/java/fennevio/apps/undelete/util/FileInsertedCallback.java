/*
 * TransferListener for a Drive insert that owns the upload stream. Each terminal event, onSuccess
 * or onError, reports to parent.holder first and then closes the stream. A failing close is logged
 * under "safeCall" and swallowed, so it never replaces the result already reported.
 */
package fennevio.apps.undelete.util;

import com.google.api.services.drive.model.File;

import java.io.InputStream;

import tiny.lib.log.Logger;
import tiny.lib.sync.DriveService;
import tiny.lib.sync.TransferListener;

/**
 * Finishes the insert of a new file. Results are reported as in FileUpdatedCallback, and the
 * stream is closed after both success and error.
 */
public final class FileInsertedCallback implements TransferListener {
    public static final a.e.a.a.c LOG = a.e.a.a.a_2.a(FileInsertedCallback.class);

    final DriveFileSyncCallback parent;
    final InputStream stream;

    @Override
    public void onError(int errorCode) {
        // The error code reaches the holder unchanged.
        parent.holder.errorCallback.a(errorCode);

        try {
            if (stream != null) stream.close();
        } catch (Exception ignored) { Logger.error("safeCall", ignored, new Object[0]); }
    }

    @Override
    public void onSuccess(File file) {

        // A null file counts as a failed insert and is reported with DriveService.ERROR_UPDATE,
        // the same code the update path uses.
        if (file != null)
            parent.holder.successCallback.a(file);
        else
            parent.holder.errorCallback.a(DriveService.ERROR_UPDATE);

        try {
            if (stream != null) stream.close();
        } catch (Exception ignored) { Logger.error("safeCall", ignored, new Object[0]); }
    }

    /**
     * A transfer starting needs no action. Only its outcome is reported.
     */
    @Override
    public void onStarted() { }

    FileInsertedCallback(DriveFileSyncCallback parent, InputStream stream) {
        this.parent = parent;
        this.stream = stream;
    }
}
