/*
 * Receives a Drive file listing and picks the first entry whose title equals the wanted title. A
 * matching entry that passes the trashed check goes to the success callback of the shared
 * DriveFileListing. Otherwise a folder with that title is created under folderId, and its result
 * reaches the same callbacks. Completion is forwarded to the cancel callback and error codes to
 * the error callback.
 */
package fennevio.apps.undelete.util;

import com.google.api.services.drive.model.File;

import java.util.Iterator;
import java.util.List;

import tiny.lib.sync.DriveService;
import tiny.lib.sync.FileListCallback;

public final class FileSearchCallback implements FileListCallback {

    final DriveService syncer;

    final DriveFileListing callbacks;

    final String folderId;

    final String title;

    @Override
    public final void onFileList(List<? extends File> files) {
        final Object it;
        // A null listing is handled like a listing with no match, so the folder gets created.
        if (files != null) {
            String wantedTitle = title;
            Object ref = null;
            boolean matched = false;
            Iterator iterator = files.iterator();
            while (true) {
                if (!iterator.hasNext())
                    break;
                final Object file = iterator.next();
                String fileTitle = ((File)file).getTitle();
                // A null wanted title matches only an entry whose title is also null.
                final boolean condition = (wantedTitle == null ? fileTitle == null : wantedTitle.equals(fileTitle));
                if (condition) {
                    ref = file;
                    matched = true;
                    // Only the first match is kept; later entries with the same title are ignored.
                    break;
                }
            }
            // ref is already null when nothing matched, so this keeps that outcome explicit.
            if (!matched)
                ref = null;
            it = ((File)ref);
        } else
            it = null;
        // An existing entry with the wanted title is reused unless it was trashed; otherwise the folder is created.
        final boolean valid = (it != null ? !a.c.a.d.a(((File)it).getExplicitlyTrashed(), Boolean.TRUE) : false);
        if (valid)
            callbacks.successCallback.a((File)it);
        else {
            try {
                // The creation result goes to the same callbacks through FolderCreatedCallback.
                syncer.createFolder(title, folderId, new FolderCreatedCallback(this));
            } catch (Exception e) {
                // Any exception thrown while starting the creation is reported only as the fixed
                // code DriveService.ERROR_UPLOAD, and the exception's own detail is dropped.
                callbacks.errorCallback.a(DriveService.ERROR_UPLOAD);
            }
        }
    }

    @Override
    public final void onComplete() {
        callbacks.cancelCallback.a();
    }

    @Override
    public final void onError(int errorCode) {
        callbacks.errorCallback.a(errorCode);
    }

    FileSearchCallback(DriveService syncer, DriveFileListing callbacks, String folderId, String title) {
        this.syncer = syncer;
        this.callbacks = callbacks;
        this.folderId = folderId;
        this.title = title;
    }
}
