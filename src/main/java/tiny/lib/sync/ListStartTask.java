/*
 * Runnable that keeps a ListRequest and, when run, reads the request's listener field at that
 * moment and does nothing further with it.
 */
package tiny.lib.sync;

/**
 * Dropbox listing start notifier runnable; SyncListener declares no callback to call.
 */
final class ListStartTask implements Runnable {
    private final ListRequest request;

    ListStartTask(ListRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        SyncListener listener = request.listener;
    }
}
