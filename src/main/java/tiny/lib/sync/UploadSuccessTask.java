/*
 * Keeps an UploadRequest; run calls onStarted, with no arguments, on the request's callback,
 * looked up when the task runs rather than when built.
 */
package tiny.lib.sync;

/**
 * Post-upload success notifier runnable. The start notice before the upload goes through
 * UploadCompletionTask and onFinished, so success is told through onStarted.
 */
final class UploadSuccessTask implements Runnable {
    private final UploadRequest upload;

    UploadSuccessTask(UploadRequest upload) {
        this.upload = upload;
    }

    @Override
    public final void run() {
        upload.callback.onStarted();
    }
}
