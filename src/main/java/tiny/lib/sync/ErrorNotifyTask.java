/*
 * CallbackHolder.notifyError posts this runnable only when the holder has a listener; run reads
 * the listener and message from the holder when executed, beside the stored code.
 */
package tiny.lib.sync;

/**
 * Error notifier runnable.
 *
 */
final class ErrorNotifyTask implements Runnable {

    private final int errorCode;
    private final CallbackHolder holder;

    ErrorNotifyTask(final CallbackHolder holder, int errorCode) {
        this.holder = holder;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        SyncListener listener = holder.listener;
        String message = holder.message;
        int error = errorCode;
    }
}
