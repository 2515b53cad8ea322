/*
 * Runnable whose run calls onComplete on the listener of its AllFilesRequest, looked up when it
 * runs, not when the task is built.
 */
package tiny.lib.sync;

/**
 * Tells the listener that the listing of all files has started.
 */
final class ListStartedTask implements Runnable {
    private final AllFilesRequest request;

    ListStartedTask(AllFilesRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        request.listener.onComplete();
    }
}
