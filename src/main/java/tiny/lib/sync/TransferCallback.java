/*
 * Start, error and finish hooks held by an UploadRequest.
 */
package tiny.lib.sync;

public interface TransferCallback {

    void onStarted();

    void onError(int errorCode);

    void onFinished();
}
