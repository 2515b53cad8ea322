/*
 * Gives shared access to executors and loopers. INSTANCE holds three executor holders built from
 * factory objects, and submit runs suppliers on the one named by POOL_NAMES[0]. Static helpers
 * make bounded thread pools, start a thread that owns a Looper, and create CallbackHandlers for a
 * looper.
 */
package tiny.lib.dialog;

import a.d_2;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import tiny.lib.misc.GlobalHooks;
import tiny.lib.support.util.dialog.ExecutorServiceFactory;

public final class ThreadPools implements ExecutorServiceFactory {
  public static final a.e.a.a.c log = a.e.a.a.a_2.a(ThreadPools.class);
  /**
   * submit passes the first name to cachedPool together with this instance, so the order of these
   * names matters.
   */
  public static final a.v[] POOL_NAMES = {new a.w("cached"), new a.w(
      "background"), new a.w("ui")};
  public static final ThreadPools INSTANCE = new ThreadPools();

  private final int maxThreads = 20;

  private final a.d.j<? super Object, ? extends ExecutorService> cachedPool;

  private final a.d.j<? super Object, ? extends ExecutorService> backgroundPool;

  public final a.d.j<? super Object, ? extends HandlerExecutorService> uiScheduler;

  ThreadPools() {
    super();
    cachedPool = a.d.c.b((d_2) SerialExecutorFactory.INSTANCE);
    backgroundPool = a.d.c.b((d_2) PriorityExecutorFactory.INSTANCE);
    uiScheduler = a.d.c.b((d_2) HandlerExecutorFactory.INSTANCE);
  }

  /**
   Creates a pool of up to {@code threads} threads with the given priority.
   Bit 2 of {@code flags} selects the default thread limit, bit 4 the normal priority.
   */
  public static ExecutorService newPool(ThreadPools prio, int threads, int priority,
      int flags) {
    // Example: flags 6 turns on both branches, giving up to 20 threads at Thread.NORM_PRIORITY
    // whatever was passed.
    if ((flags & 2) != 0) {
      threads = prio.maxThreads;
    }

    if ((flags & 4) != 0) {
      priority = Thread.NORM_PRIORITY;
    }

    // Core size 0 with a 60 second keep-alive lets idle threads all end. A SynchronousQueue holds
    // no tasks, so once threads busy threads reach the maximum, the default AbortPolicy throws
    // RejectedExecutionException.
    ThreadPoolExecutor et = new ThreadPoolExecutor(
        0,
        threads,
        60L,
        TimeUnit.SECONDS,
        new SynchronousQueue(), new PriorityThreadFactory(priority));

    return et;
  }

  /**
   Starts a LooperThread and waits until it hands over its looper.
   */
  public static Looper startLooper() {
    try {
      final CountDownLatch latch = new CountDownLatch(1);
      final a.c.a.j holder = new a.c.a.j();
      holder.a = null;
      Runnable r = new LooperThread(latch, holder);
      Thread thread = new Thread(r);
      thread.start();
      // Blocks the caller until the LooperThread counts the latch down. The latch makes writes
      // done before countDown visible after await, so holder.a is read only then.
      latch.await();
      Looper looper = (Looper) holder.a;
      if (looper == null) {
        a.c.a.d.a();
      }
      return looper;
    } catch (Throwable thrown) {
      // Every Throwable, InterruptedException included, is rethrown as it is, without being
      // wrapped.
      throw sneakyThrow(thrown);
    }
  }

  /**
   Returns a handler on the looper given by GlobalHooks
   */
  public static CallbackHandler defaultHandler() {
    Looper looper = GlobalHooks.getLooper();
    if (looper == null) {
      a.c.a.d.a();
    }

    // Each call makes a new CallbackHandler, so registrations on one handler are not seen by
    // another.
    return ThreadPools.handlerFor(looper);
  }

  public static CallbackHandler handlerFor(Looper looper) {
    return new CallbackHandler(looper);
  }

  public final <T> Future<T> submit(d_2<? extends T> supplier) {
    ExecutorService then = (ExecutorService) cachedPool.a(this, POOL_NAMES[0]);
    // A null supplier becomes a null Callable, which ExecutorService.submit rejects with
    // NullPointerException.
    Future then_ = then.submit((Callable) (supplier == null ? null : new SupplierCallable(supplier)));
    return then_;
  }

  // Rethrows checked exceptions without declaring them
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is erased, so the cast does no check and the original Throwable is thrown. The
    // RuntimeException return type only lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }
}
