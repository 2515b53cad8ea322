package tiny.lib.sync;

import tiny.lib.misc.GlobalHooks;

/**
 * Dropbox operation callback holder.
 *
 */
final class CallbackHolder {

    SyncListener listener;

    String message;

    int errorCode;

    /**
     * Posts error notification task to the main thread.
     */
    public final void notifyError(int error) {
        // With no listener nothing is posted, so the error is dropped.
        if(listener != null) {
            GlobalHooks.post(new ErrorNotifyTask(this, error));
        }
    }

}
