/*
 * Keeps an UploadRequest and an error code; run passes the code as given to onError of the
 * request's callback, read at run time.
 */
package tiny.lib.sync;

/**
 * Passes a Dropbox upload error to the request's callback.
 */
final class UploadErrorTask implements Runnable {
    private final UploadRequest upload;
    private final int errorCode;

    UploadErrorTask(UploadRequest upload, int errorCode) {
        this.upload = upload;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        upload.callback.onError(errorCode);
    }
}
