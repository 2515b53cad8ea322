/*
 * Runnable that keeps a CallbackHolder and a result object; when run, it reads the holder's
 * listener and message at that moment, together with the result fixed at construction.
 */
package tiny.lib.sync;

/**
 * Notifier runnable carrying a Dropbox result.
 *
 */
final class DropboxLoadTask implements Runnable {

    private final com.dropbox.client2.d client;
    private final CallbackHolder holder;

    DropboxLoadTask(final CallbackHolder holder, final com.dropbox.client2.d client) {
        this.holder = holder;
        this.client = client;
    }

    @Override
    public final void run() {
        SyncListener listener = holder.listener;
        String message = holder.message;
        com.dropbox.client2.d result = client;
    }
}
