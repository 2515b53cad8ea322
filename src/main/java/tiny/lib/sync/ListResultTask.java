/*
 * One Runnable for two kinds of listing result: each constructor fills one request and its list
 * and sets the other pair to null. run tells them apart by whether the AllFilesRequest is null; in
 * that branch it passes the Drive files, unchanged, to the listener's onFileList, otherwise it
 * only reads the ListRequest's listener and the entries.
 */
package tiny.lib.sync;

import com.google.api.services.drive.model.File;

import java.util.List;

/**
 * Passes a listing to the listener: the Drive files of an AllFilesRequest, or the Dropbox entries
 * of a ListRequest, whose SyncListener declares no callback.
 */
final class ListResultTask implements Runnable {
    private final AllFilesRequest request;
    private final List<File> files;
    private final ListRequest listRequest;
    private final List<com.dropbox.client2.e> entries;

    ListResultTask(AllFilesRequest request, List<File> files) {
        this.request = request;
        this.files = files;
        this.listRequest = null;
        this.entries = null;
    }

    ListResultTask(ListRequest listRequest, List<com.dropbox.client2.e> entries) {
        this.request = null;
        this.files = null;
        this.listRequest = listRequest;
        this.entries = entries;
    }

    @Override
    public final void run() {
        if (request != null) {
            request.listener.onFileList(files);
        } else {
            SyncListener listener = listRequest.listener;
            List<com.dropbox.client2.e> result = entries;
        }
    }
}
