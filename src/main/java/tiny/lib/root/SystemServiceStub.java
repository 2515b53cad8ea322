package tiny.lib.root;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tiny.lib.log.Log;

/**
 * Holds a binder proxy to a named system service, reconnecting and, if needed, starting the
 * service on demand. The service field is written by ServiceStarter on the executor thread.
 */
public abstract class SystemServiceStub<T extends IInterface> {

    /**
     * A single worker thread, so concurrent start attempts run one after another, never in
     * parallel.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    volatile T service;

    /**
     * 0 while a start command runs, then its exit code; -1 means starting failed.
     */
    volatile int initStatus;

    @SuppressWarnings("unused")
    public SystemServiceStub() {
        this(true);
    }

    @SuppressWarnings("unused")
    public SystemServiceStub(boolean autoConnect) {
        // Autoconnecting
        if (autoConnect) {
            try {
                // Lets the compiler accept the RemoteException handler
                if (false) {
                    throw (RemoteException) null;
                }
                getService();
            } catch (RemoteException e) {
                Log.debug("SystemServiceStub", "SystemServiceStub()", e);
            }
        }
    }

    @SuppressWarnings("unused")
    public final T getService() {
        // Unlocked fast path, on one read of the field, which another thread may clear; the check
        // is repeated under the lock so only one thread triggers a reconnect.
        final T current = service;
        if (current == null
                || !current.asBinder().isBinderAlive()
                || !current.asBinder().pingBinder()) {

            // Attempt to init or check service
            synchronized (this) {
                if (service == null
                        || !service.asBinder().isBinderAlive()
                        || !service.asBinder().pingBinder()) {

                    // Cleared first so a dead proxy is not returned if the attempt fails or is
                    // interrupted.
                    service = null;

                    // Attempt to start service. Doing this in a separate thread to detach
                    // the thread that is calling this method.
                    try {
                        // Blocks the caller until the attempt ends, which can take up to 60
                        // polling rounds.
                        executor.submit(new ServiceStarter(this)).get();
                    } catch (InterruptedException e) {
                        Log.debug("SystemServiceStub", "Error", e);
                    } catch (ExecutionException e) {
                        Log.debug("SystemServiceStub", "Error", e);
                    }
                }
            }
        }
        // May be null when the service could not be connected or started.
        return service;
    }

    /**
     * Never throws; any binder failure counts as not alive.
     */
    public final boolean isServiceAlive() {
        try {
            return (service != null
                    && service.asBinder().isBinderAlive()
                    && service.asBinder().pingBinder());
        } catch (Throwable ignored) {
        }
        return false;
    }

    protected abstract T asInterface(IBinder binder);

    protected abstract String getServiceName();

    @SuppressWarnings("unused")
    public abstract int getVersion(T service);

    protected abstract Class<?> getServiceClass();

    /**
     * Returns null when the name is unregistered or the binder is dead or unresponsive; never
     * starts the service.
     */
    public final T connectService() {
        IBinder binder = ServiceManagerHelper.getService(getServiceName());
        if (binder != null
                && binder.isBinderAlive()
                && binder.pingBinder()) {
            return asInterface(binder);
        } else {
            return null;
        }
    }

    public final void markFailed() {
        initStatus = -1;
    }
}
