package tiny.lib.sync;

import tiny.lib.misc.GlobalHooks;

/**
 * Google Drive download request data holder
 *
 */
final class DownloadHolder {

    String fileId;

    DownloadCallback listener;

    /**
     * Posts error notification task to the main thread.
     */
    public final void notifyError(int error) {
        // With no listener the error is dropped and nothing is posted.
        if(listener != null) {
            GlobalHooks.post(new DownloadErrorTask(this, error));
        }
    }

}
