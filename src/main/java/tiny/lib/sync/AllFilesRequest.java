/*
 * Ties a listing request to its DriveService and optional listener. notifyError hands itself and
 * the code to a ListErrorTask posted through GlobalHooks instead of calling the listener directly.
 */
package tiny.lib.sync;

import tiny.lib.misc.GlobalHooks;

/**
 * Request to list every file; errors are posted only when a listener is set.
 */
final class AllFilesRequest {

    final DriveService owner;
    final FileListCallback listener;

    AllFilesRequest(DriveService owner, FileListCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    public final void notifyError(int errorCode) {
        if (listener != null) {
            GlobalHooks.post(new ListErrorTask(this, errorCode));
        }
    }
}
