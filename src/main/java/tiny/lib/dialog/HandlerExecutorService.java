/*
 * Adapts the Handler from GlobalHooks to the ExecutorService interface: execute posts each task to
 * that handler, so tasks run in posting order on the handler's thread, and the submit and invoke
 * methods inherited from AbstractExecutorService go through execute. The handler is captured once,
 * when the object is built. Lifecycle control is not supported: shutdown, shutdownNow and
 * awaitTermination throw UnsupportedOperationException.
 */
package tiny.lib.dialog;

import android.os.Handler;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

import tiny.lib.misc.GlobalHooks;

public final class HandlerExecutorService extends AbstractExecutorService {
    private final Handler handler;
    public static final a.e.a.a.c LOG;

    private HandlerExecutorService(Handler handler) {
        this.handler = handler;
    }

    public HandlerExecutorService() {
        this(requireHandler());
    }

    // Fails with a NullPointerException when no handler is available.
    private static Handler requireHandler() {
        Handler handler = GlobalHooks.getHandler();
        if (handler == null) {
            a.c.a.d.a();
        }
        return handler;
    }

    @Override
    public final void shutdown() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final List<Runnable> shutdownNow() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean isShutdown() {
        // False in every case, because a shutdown can never take effect.
        return false;
    }

    @Override
    public final boolean isTerminated() {
        return false;
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void execute(Runnable command) {
        handler.post(command);
    }

    static {
        LOG = a.e.a.a.a_2.a(HandlerExecutorService.class);
    }
}
