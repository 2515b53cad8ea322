package tiny.lib.sync;

/**
 * Download request callback.
 */
public interface DownloadCallback {

}
