/*
 * Package-visible state that ListStartTask and ListResultTask read when they run; retries starts
 * at zero as an int field.
 */
package tiny.lib.sync;

/**
 * Dropbox root listing request; retries counts the requeue after an expired token.
 */
final class ListRequest {

    SyncListener listener;

    int retries;

    /**
     * SyncListener declares no callback, so there is nothing to tell.
     */
    public final void notifyError(int error) {
    }
}
