/*
 * A Handler bound to a given looper. Its package-private constructor leaves creation to code in
 * this package, such as HandlerFactory.
 */
package tiny.lib.misc.payload;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler on a worker thread of its own, made by HandlerFactory.
 */
public final class WorkerHandler extends Handler {
    WorkerHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
