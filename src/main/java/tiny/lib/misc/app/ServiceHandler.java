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
            // Skipped when onHandleIntent throws, so a failed intent never stops the service.
            this.service.stopSelf(msg.arg1);
        } catch (Throwable t) {
            String s = "Uncaught exception in " + this.service.name + "!";
            // With logOnError (the default), the failure is logged and the next intent is handled.
            // Otherwise it is rethrown on the worker thread, uncaught.
            if (!this.service.logOnError) {
                throw new RuntimeException(s, t);
            } else {
                Log.error(this.service.name, s, t);
            }
        }
    }
}
