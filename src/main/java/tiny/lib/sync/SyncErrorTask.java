/*
 * Keeps a SyncRequest and an error code; run forwards the code as given to onError of the
 * request's listener, looked up at run time.
 */
package tiny.lib.sync;

/**
 * Passes an upload or folder creation error to the request's listener.
 */
final class SyncErrorTask implements Runnable {
    private final SyncRequest request;
    private final int errorCode;

    SyncErrorTask(SyncRequest request, int errorCode) {
        this.request = request;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        request.listener.onError(errorCode);
    }
}
