/*
 * Keeps a state per row view and a PreloadTask per position, keyed by the position's string form;
 * preloadItem either binds at once or makes sure one task per position is queued, and
 * cancelPreload removes and cancels it. The controller must set the four fields before any method
 * here runs, and a subclass supplies the four abstract hooks.
 */
package org.lucasr.smoothie;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import java.util.Map;

/**
 * Loads the data of list items: from memory on the UI thread when it is there, otherwise in the
 * background through the {@link PreloadController}'s executor, then binds it to the row view.
 * The controller hands each loader its handler, state and task maps and executor.
 */
public abstract class ItemPreloader<Params, Result> {
    /**
     * Package-private and assigned by the controller; nothing in this class sets them.
     */
    Handler handler;
    Map<View, ItemState> states;
    Map<String, PreloadTask> tasks;
    PreloadExecutor<?, ?> executor;

    /**
     * The state of a row view, created on first use.
     */
    final ItemState getItemState(View view) {
        // Keyed by the View object itself, so a recycled view keeps one state while its position
        // changes.
        ItemState state = this.states.get(view);
        if (state == null) {
            state = new ItemState();
            this.states.put(view, state);
        }
        return state;
    }

    /**
     * Binds the row at once when its data is in memory, otherwise queues its background load or
     * re-stamps the task already queued for that position.
     */
    @SuppressWarnings("unchecked")
    final void preloadItem(AbsListView container, View view, ItemState state, long time) {
        // The in-memory check comes first even when a task exists, so data that arrived since then
        // binds without waiting for the task.
        final Result data = loadItemData((Params) state.params);
        if (data != null) {
            state.shouldLoad = false;
            bindItemView(view, data);
            return;
        }

        final String key = getTaskKey(state.position);
        PreloadTask task = this.tasks.get(key);
        // Params are compared with equals, so a position still showing equal params keeps its
        // running task.
        if (task != null && !task.params.equals(state.params)) {
            // The position shows other params now (the data changed).
            cancelPreload(state.position);
            task = null;
        }
        if (task == null) {
            task = new PreloadTask(key, container, state.params, state.position, time);
            task.view = view;
            this.tasks.put(key, task);
            // The task is stored under its key before submit, so a lookup finds it even before the
            // worker starts.
            task.future = this.executor.submit(new PreloadWorker(this, task));
        } else {
            // Reusing the task only refreshes its time and target view, e.g. when the row scrolled
            // into a different recycled view.
            task.time = time;
            task.view = view;
        }
    }

    @SuppressWarnings("unchecked")
    final boolean isItemLoaded(Object params) {
        return loadItemData((Params) params) != null;
    }

    final void cancelPreload(int position) {
        // Removal comes first, so a later preloadItem for the same position creates a fresh task.
        final PreloadTask task = this.tasks.remove(getTaskKey(position));
        if (task != null && task.future != null) {
            // cancel(true) may interrupt a load already running; a future that has finished is
            // unaffected.
            task.future.cancel(true);
        }
    }

    static String getTaskKey(int position) {
        // e.g. position 42 gives the key "42".
        return String.valueOf(position);
    }

    /**
     * The params of the item at position, or null when there is nothing to load.
     */
    public abstract Params getItem(ListAdapter adapter, int position);

    /**
     * The item's data if it is already in memory, else null. Called on the UI thread.
     */
    public abstract Result loadItemData(Params item);

    /**
     * Loads the item's data. Called on a loader thread.
     */
    public abstract Result loadItemDataInBackground(Params item);

    /**
     * Shows the data in the row view. Called on the UI thread.
     */
    public abstract void bindItemView(View view, Result itemData);
}
