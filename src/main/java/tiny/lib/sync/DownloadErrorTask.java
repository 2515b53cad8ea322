/*
 * DownloadHolder.notifyError posts this runnable through GlobalHooks.post only when a listener is
 * set; run reads the listener and file ID from the holder when it executes, not at construction.
 */
package tiny.lib.sync;

/**
 * Post-download error notifier runnable.
 *
 */
final class DownloadErrorTask implements Runnable {

    private final int errorCode;
    private final DownloadHolder holder;

    DownloadErrorTask(final DownloadHolder holder, int errorCode) {
        this.holder = holder;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        DownloadCallback listener = this.holder.listener;
        String fileId = this.holder.fileId;
        int error = this.errorCode;
    }
}
