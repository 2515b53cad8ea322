/*
 * Wraps Looper.getMainLooper for code that must reach the main thread. Several methods are
 * aliases: four return the main thread, and runOnUiThread is the same as runOnMainThread.
 */
package tiny.lib.misc;

import android.os.Handler;
import android.os.Looper;

/**
 * Access to the main thread: its looper, a handler on it, and posting work to it.
 */
public final class GlobalHooks {
    private GlobalHooks() {
    }

    public static Looper getLooper() {
        return Looper.getMainLooper();
    }

    public static Handler getHandler() {
        // A new Handler on each call; posts from separate calls still share the main looper's
        // queue, so their order holds.
        return new Handler(getLooper());
    }

    public static Thread getMainThread() {
        return getLooper().getThread();
    }

    public static Thread mainThread() {
        return getMainThread();
    }

    public static Thread uiThread() {
        return getMainThread();
    }

    /**
     * The main thread, not its Looper: every caller compares the result with
     * Thread.currentThread().
     */
    public static Thread getMainLooper() {
        return getMainThread();
    }

    /**
     * Always queues the runnable, even when called on the main thread.
     */
    public static void post(Runnable runnable) {
        getHandler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        // The delay is counted from this call, on the uptime clock.
        getHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * Runs at once on the main thread, otherwise queues the runnable there.
     */
    public static void runOnMainThread(Runnable runnable) {
        // An identity check against the looper's thread; on the main thread the runnable finishes
        // before this method returns.
        if (Thread.currentThread() == getMainThread()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnMainThread(runnable);
    }
}
