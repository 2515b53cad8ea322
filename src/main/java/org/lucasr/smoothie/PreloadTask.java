/*
 * Carries what a PreloadWorker needs to load one position, plus bookkeeping that can change while
 * the task waits. key is what PreloadWorker passes to loader.tasks.remove together with the task
 * itself, and future holds the submitted job once it is stored.
 */
package org.lucasr.smoothie;

import android.view.View;
import android.widget.AbsListView;

import java.util.concurrent.Future;

/**
 * A queued background load of one position. view is the row waiting for the data, or null for an
 * offscreen preload; time is re-stamped by every preload pass that still wants the task.
 */
final class PreloadTask {
    final String key;
    final AbsListView container;
    final Object params;
    final int position;
    long time;
    View view;
    Future<?> future;

    PreloadTask(String key, AbsListView container, Object params, int position, long time) {
        this.key = key;
        this.container = container;
        this.params = params;
        this.position = position;
        this.time = time;
        this.view = null;
        this.future = null;
    }
}
