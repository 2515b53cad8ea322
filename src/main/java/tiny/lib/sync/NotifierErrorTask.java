/*
 * Keeps a CallbackNotifier and an error code; run passes the code unchanged to onError of whatever
 * listener the notifier holds at that time.
 */
package tiny.lib.sync;

/**
 * Passes a folder listing error to the listener.
 */
final class NotifierErrorTask implements Runnable {
    private final CallbackNotifier notifier;
    private final int errorCode;

    NotifierErrorTask(CallbackNotifier notifier, int errorCode) {
        this.notifier = notifier;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        notifier.listener.onError(errorCode);
    }
}
