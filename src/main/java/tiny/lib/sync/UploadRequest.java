/*
 * Groups the data of one upload: source stream, length, offset, name, callback and progress
 * listener, along with the owning DropboxManager; notifyError hands errors to an UploadErrorTask.
 */
package tiny.lib.sync;

import java.io.InputStream;

import tiny.lib.misc.GlobalHooks;

/**
 * Upload request data grouping object.
 *
 */
final class UploadRequest {

    final DropboxManager owner;

    InputStream stream;

    long length;
    int offset;

    com.dropbox.client2.i progressListener;

    String name;

    /**
     * UploadCompletionTask calls onFinished on this callback when it runs.
     */
    TransferCallback callback;

    public UploadRequest(final DropboxManager owner, final InputStream stream,
                         final long len, final String name,
                         final TransferCallback callback, final com.dropbox.client2.i progressListener) {
        this.owner = owner;
        // Each new request starts at offset 0, whatever its length.
        this.offset = 0;
        this.stream = stream;
        this.length = len;
        this.name = name;
        this.callback = callback;
        this.progressListener = progressListener;
    }


    /**
     * Posts error notification task to the main thread.
     */
    public final void notifyError(int error) {
        // With a null callback nothing is posted, so the error is dropped.
        if(callback != null) {
            GlobalHooks.post(new UploadErrorTask(this, error));
        }
    }


}
