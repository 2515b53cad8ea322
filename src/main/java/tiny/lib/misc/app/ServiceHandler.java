/*
 * Handler on the service's worker looper: runs onHandleIntent on each message's intent, then stops
 * the service for that message's start id.
 */
package tiny.lib.misc.app;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import tiny.lib.log.Log;

/*package*/ final class ServiceHandler extends Handler {
    final ExIntentService service;

    public ServiceHandler(ExIntentService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            this.service.onHandleIntent((Intent) msg.obj);
        } catch (Throwable t) {
            String s = "Uncaught exception in " + this.service.name + "!";
            if (!this.service.logOnError) {
                // Rethrowing ends the worker thread, though the finally block still calls stopSelf
                // first.
                throw new RuntimeException(s, t);
            } else {
                Log.error(this.service.name, s, t);
            }
        } finally {
            // Also after a failed intent, so the last one still stops the service.
            this.service.stopSelf(msg.arg1);
        }
    }
}
