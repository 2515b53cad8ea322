/*
 * Each start command becomes a message carrying the intent and start id, queued to a
 * ServiceHandler on a HandlerThread made in onCreate. The handler runs onHandleIntent and then
 * stopSelf with that id, so the service stops after its latest queued intent is done.
 */
package tiny.lib.misc.app;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

/**
 * Handles start intents one by one on a worker thread.
 */
public abstract class ExIntentService extends Service {
    private volatile ServiceHandler handler;
    private volatile Looper looper;
    private int startMode;

    String name;
    /**
     * True logs exceptions from onHandleIntent; false rethrows them on the worker thread.
     */
    boolean logOnError;
    private boolean redeliverIntent;

    protected abstract void onHandleIntent(Intent intent);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public ExIntentService(String name) {
        this.name = name;
        this.startMode = START_NOT_STICKY;
        this.logOnError = true;
        this.redeliverIntent = false;
    }

    public ExIntentService() {
        this.name = this.getClass().getSimpleName();
        this.startMode = START_NOT_STICKY;
        this.logOnError = true;
        this.redeliverIntent = false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread thread = new HandlerThread("ExIntentService[" + name + "]");
        thread.start();
        this.looper = thread.getLooper();
        this.handler = new ServiceHandler(this, this.looper);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // handler exists only after onCreate has run.
        Message msg = this.handler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        this.handler.sendMessage(msg);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.onStart(intent, startId);
        // redeliverIntent, when true, overrides startMode, which both constructors set to
        // START_NOT_STICKY.
        return this.redeliverIntent ? START_REDELIVER_INTENT : this.startMode;
    }

    @Override
    public void onDestroy() {
        // Quitting drops messages not yet handled, so their intents never run.
        this.looper.quit();
    }
}
