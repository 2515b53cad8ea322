/*
 * Turns the thread that runs it into a looper thread: it prepares a Looper, stores it in holder.a,
 * releases ready so a waiting thread can pick up the looper, and then loops until the looper
 * quits.
 */
package tiny.lib.dialog;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;

final class LooperThread implements Runnable {
    final CountDownLatch ready;
    final a.c.a.j holder;

    LooperThread(CountDownLatch ready, a.c.a.j holder) {
        this.ready = ready;
        this.holder = holder;
    }

    @Override
    public final void run() {
        Looper.prepare();
        holder.a = Looper.myLooper();
        // The count-down comes after the store, so a thread released by await sees the looper
        // already set.
        ready.countDown();
        Looper.loop();
    }
}
