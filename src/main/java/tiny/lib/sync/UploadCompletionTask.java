package tiny.lib.sync;

/**
 * Tells the callback, through onFinished, that the upload starts: it is posted before the upload.
 * 
 */
final class UploadCompletionTask implements Runnable {

    private final UploadRequest upload;

    UploadCompletionTask(final UploadRequest upload) {
        this.upload = upload;
    }

    @Override
    public final void run() {
        TransferCallback callback = upload.callback;
        String name = upload.name;
        // Unlike notifyError, nothing checks for null here, so the request must carry a callback.
        callback.onFinished();
    }
}
