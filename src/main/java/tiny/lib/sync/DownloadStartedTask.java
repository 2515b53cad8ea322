/*
 * Runnable built around a DownloadHolder for posting; run reads the holder's listener and file id
 * into locals and makes no call.
 */
package tiny.lib.sync;

/**
 * Download start notifier runnable; DownloadCallback declares no callback to call.
 */
final class DownloadStartedTask implements Runnable {
    private final DownloadHolder holder;

    DownloadStartedTask(final DownloadHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        DownloadCallback listener = this.holder.listener;
        String fileId = this.holder.fileId;
    }
}
