/*
 * Only PreloadWorker runnables may go through submit, because newTaskFor casts each one to reach
 * its PreloadTask. Ordering comes entirely from PreloadFuture.compareTo, so the queue passed in
 * decides whether that order is used at all.
 */
package org.lucasr.smoothie;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool of the loader. Its futures are comparable, so a priority queue runs the loads of
 * visible rows first, then the older tasks first.
 */
final class PreloadExecutor<Params, Result> extends ThreadPoolExecutor {

    PreloadExecutor(int corePoolSize, int maximumPoolSize, TimeUnit unit, BlockingQueue<Runnable> queue) {
        // A keep-alive of 0 lets threads above the core count end as soon as they go idle.
        super(corePoolSize, maximumPoolSize, 0L, unit, queue);
    }

    @Override
    protected final <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        // Called by submit; the cast fails with ClassCastException for a Runnable that is not a
        // PreloadWorker.
        return new PreloadFuture<T>((PreloadWorker) runnable, value);
    }

    static final class PreloadFuture<T> extends FutureTask<T> implements Comparable<PreloadFuture<?>> {
        final PreloadTask task;

        PreloadFuture(PreloadWorker worker, T value) {
            super(worker, value);
            this.task = worker.task;
        }

        @Override
        public final int compareTo(PreloadFuture<?> other) {
            // Example: a task with a view against one without returns -1, so the visible row sorts
            // first; two tasks that both have views fall through to the time comparison, smaller
            // time first.
            if ((this.task.view != null) != (other.task.view != null)) {
                return this.task.view != null ? -1 : 1;
            }
            return Long.compare(this.task.time, other.task.time);
        }
    }
}
