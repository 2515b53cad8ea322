package tiny.lib.sync;

/**
 * Sync listener.
 */
public interface SyncListener {

}
