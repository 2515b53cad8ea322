/*
 * Runnable holding a StreamRequest; run reads the request's FileCallback listener and its name at
 * that moment and makes no call with them.
 */
package tiny.lib.sync;

/**
 * Update start notifier runnable; FileCallback has no start callback to call.
 */
final class UpdateStartedTask implements Runnable {
    private final StreamRequest request;

    UpdateStartedTask(StreamRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        FileCallback listener = request.listener;
        String name = request.name;
    }
}
