package fennevio.apps.undelete.util;

import java.io.InputStream;

import tiny.lib.log.Log;
import tiny.lib.sync.TransferCallback;

/**
 * Forwards transfer events to the owner's callbacks and closes the stream once the upload ended.
 * DropboxManager tells the start through onFinished and the success through onStarted.
 */
public final class StreamCloser implements TransferCallback {

    final SyncSettings owner;

    final InputStream stream;

    /**
     * The callback runs before the stream is closed, and close failures are logged, never thrown.
     */
    @Override
    public final void onStarted() {
        this.owner.retryCallback.a();
        try {
            if (this.stream != null) {
                this.stream.close();
            }
        } catch (Exception safeCallE) {
            Log.error("safeCall", safeCallE, new Object[0]);
        }
    }

    @Override
    public final void onFinished() {
        owner.cancelCallback.a();
    }

    @Override
    public final void onError(final int errorCode) {
        this.owner.errorCallback.a(errorCode);
        try {
            if (this.stream != null) {
                this.stream.close();
            }
        } catch (Exception safeCallE) {
            Log.error("safeCall", safeCallE, new Object[0]);
        }
    }

    public StreamCloser(SyncSettings owner, InputStream stream) {
        this.owner = owner;
        this.stream = stream;
    }
}
