/*
 * Forwards every adapter call to the wrapped adapter except getView. After the wrapped adapter
 * builds a row, getView records the row's params and position in its ItemState. It then either
 * binds the data that loadItemData returns at once, or flags the row with shouldLoad and asks the
 * controller for a preload pass. The controller's loader and scrollState are read on every call,
 * so this adapter keeps no load state of its own.
 */
package org.lucasr.smoothie;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps the caller's adapter: each row it builds is bound at once from memory, or marked for the
 * controller's next preload pass.
 */
final class PreloadAdapter extends BaseAdapter implements WrapperListAdapter {
    private final PreloadController controller;
    private final BaseAdapter adapter;

    PreloadAdapter(PreloadController controller, BaseAdapter adapter) {
        this.controller = controller;
        this.adapter = adapter;
    }

    @Override
    public final ListAdapter getWrappedAdapter() {
        return this.adapter;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The state is looked up on the returned view, so a recycled row's earlier params and
        // position are replaced below.
        final View view = this.adapter.getView(position, convertView, parent);
        final ItemPreloader loader = this.controller.loader;
        final ItemState state = loader.getItemState(view);
        state.params = loader.getItem(this.adapter, position);
        state.position = position;
        // Null params skip the lookup and count as missing data, so such a row is still flagged
        // shouldLoad.
        final Object data = state.params != null ? loader.loadItemData(state.params) : null;
        // shouldLoad is the flag PreloadWorker clears once it binds background data for the same
        // params.
        state.shouldLoad = data == null;
        if (data != null) {
            loader.bindItemView(view, data);
        } else if (this.controller.scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            // During a fling the load waits for the fling to end.
            this.controller.requestPreload();
        }
        return view;
    }

    @Override
    public final int getCount() {
        return this.adapter.getCount();
    }

    @Override
    public final Object getItem(int position) {
        return this.adapter.getItem(position);
    }

    @Override
    public final long getItemId(int position) {
        return this.adapter.getItemId(position);
    }

    @Override
    public final boolean hasStableIds() {
        return this.adapter.hasStableIds();
    }

    @Override
    public final int getItemViewType(int position) {
        return this.adapter.getItemViewType(position);
    }

    @Override
    public final int getViewTypeCount() {
        return this.adapter.getViewTypeCount();
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return this.adapter.areAllItemsEnabled();
    }

    @Override
    public final boolean isEnabled(int position) {
        return this.adapter.isEnabled(position);
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver observer) {
        // Observers register on the wrapped adapter itself, so its data change notifications reach
        // the list directly.
        this.adapter.registerDataSetObserver(observer);
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        this.adapter.unregisterDataSetObserver(observer);
    }
}
