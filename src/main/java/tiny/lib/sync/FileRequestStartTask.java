/*
 * Runnable built around a shared CallbackHolder; run, on whatever thread executes it, reads the
 * holder's listener and message fields and makes no call with them.
 */
package tiny.lib.sync;

/**
 * Dropbox fetch start notifier runnable; SyncListener declares no callback to call.
 */
final class FileRequestStartTask implements Runnable {
    private final CallbackHolder holder;

    FileRequestStartTask(final CallbackHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        SyncListener listener = holder.listener;
        String message = holder.message;
    }
}
