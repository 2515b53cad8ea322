/*
 * Keeps a StreamRequest and an error code; run passes the code as given to onError of the
 * request's listener, read when the task runs.
 */
package tiny.lib.sync;

/**
 * Passes an update error to the request's listener.
 */
final class StreamErrorTask implements Runnable {
    private final StreamRequest request;
    private final int errorCode;

    StreamErrorTask(StreamRequest request, int errorCode) {
        this.request = request;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        request.listener.onError(errorCode);
    }
}
