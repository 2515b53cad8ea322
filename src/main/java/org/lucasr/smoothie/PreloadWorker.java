/*
 * Runs on a pool thread as the body of a PreloadFuture. The background load happens there, then a
 * Runnable posted to the loader's handler finishes on the handler's thread: it removes the task
 * from loader.tasks and binds only when data arrived and the task still has a view.
 */
package org.lucasr.smoothie;

import android.view.View;

/**
 * Loads one task's data on a loader thread, then binds it on the UI thread if the row still
 * shows the same params.
 */
final class PreloadWorker implements Runnable {
    final ItemPreloader loader;
    final PreloadTask task;

    PreloadWorker(ItemPreloader loader, PreloadTask task) {
        this.loader = loader;
        this.task = task;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        // May return null; null data still clears the task from loader.tasks but binds nothing.
        final Object data = this.loader.loadItemDataInBackground(this.task.params);
        this.loader.handler.post(new Runnable() {
            @Override
            public void run() {
                // A newer task for the same position stays queued.
                loader.tasks.remove(task.key, task);
                final View view = task.view;
                if (data != null && view != null) {
                    final ItemState state = loader.getItemState(view);
                    // The row may have been reused for other params meanwhile.
                    if (task.params.equals(state.params)) {
                        // Cleared so the row no longer counts as waiting for data.
                        state.shouldLoad = false;
                        loader.bindItemView(view, data);
                    }
                }
            }
        });
    }
}
