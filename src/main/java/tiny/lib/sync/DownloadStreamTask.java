package tiny.lib.sync;

import java.io.InputStream;

/**
 * Post-download stream notifier runnable.
 * 
 */
final class DownloadStreamTask implements Runnable {

    private final InputStream stream;
    private final DownloadHolder holder;

    /**
     * The stream is the HTTP response body or an empty stream; DriveService closes it.
     */
    DownloadStreamTask(final DownloadHolder holder, final InputStream is) {
        this.holder = holder;
        this.stream = is;
    }

    @Override
    public final void run() {
        DownloadCallback listener = this.holder.listener;
        String fileId = this.holder.fileId;
        InputStream is = this.stream;
    }

}
