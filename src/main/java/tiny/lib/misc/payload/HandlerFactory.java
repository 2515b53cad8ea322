/*
 * Makes a WorkerHandler on a freshly started HandlerThread. The thread is started first because
 * getLooper waits for the looper and gives null for a thread that is not alive.
 */
package tiny.lib.misc.payload;

import android.os.Handler;
import android.os.HandlerThread;

public final class HandlerFactory {
    private HandlerFactory() {
    }

    /**
     * Starts a thread named threadName and gives a handler whose messages go to callback on it.
     */
    public static WorkerHandler create(String threadName, Handler.Callback callback) {
        HandlerThread thread = new HandlerThread(threadName);
        thread.start();
        return new WorkerHandler(thread.getLooper(), callback);
    }
}
