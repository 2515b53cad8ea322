/*
 * Runnable whose run calls onComplete on the listener of its CallbackNotifier, read when run
 * executes rather than when the task is built.
 */
package tiny.lib.sync;

/**
 * Tells the listener that the listing of a folder has started.
 */
final class FolderListStartedTask implements Runnable {
    private final CallbackNotifier notifier;

    FolderListStartedTask(CallbackNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public final void run() {
        notifier.listener.onComplete();
    }
}
