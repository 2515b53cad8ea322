/*
 * Maps the three TransferListener events onto parent.callbacks: a file goes to successCallback, an
 * error code or a missing file to errorCallback, and the start event to cancelCallback.
 */
package fennevio.apps.undelete.util;

import com.google.api.services.drive.model.File;

import tiny.lib.sync.DriveService;
import tiny.lib.sync.TransferListener;

/**
 * Receives the folder-creation result and forwards it to the parent's callbacks.
 */
public final class FolderCreatedCallback implements TransferListener {

    final FileSearchCallback parent;

    @Override
    public final void onSuccess(File newFile) {
        // A successful call without a file is reported as ERROR_UPLOAD.
        final boolean success = newFile != null;
        if (success)
            parent.callbacks.successCallback.a(newFile);
        else
            parent.callbacks.errorCallback.a(DriveService.ERROR_UPLOAD);
    }

    @Override
    public final void onStarted() {
        parent.callbacks.cancelCallback.a();
    }

    @Override
    public final void onError(int errorCode) {
        // The error code passes through unchanged, unlike the null-file case in onSuccess, which
        // substitutes ERROR_UPLOAD.
        parent.callbacks.errorCallback.a(errorCode);
    }

    FolderCreatedCallback(FileSearchCallback parent) {
        this.parent = parent;
    }
}
