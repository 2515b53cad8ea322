/*
 * Runnable that hands a request's Drive file to its FileCallback through onSuccess. run
 * dereferences the listener, so it must be non-null.
 */
package tiny.lib.sync;

final class StreamFileRunnable implements Runnable {
    final StreamRequest request;
    final com.google.api.services.drive.model.File file;
    StreamFileRunnable(StreamRequest request,
            com.google.api.services.drive.model.File driveFile) {
        this.request = request;
        this.file = driveFile;
    }
    @Override
    public final void run() {
        FileCallback callback = request.listener;
        String name = request.name;
        callback.onSuccess(file);
    }
}
