package org.lucasr.smoothie;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * Internal helper class to wrap AbsListView instances and act as an
 * intermediate holder for supported PreloadController and ListAdapter
 * instances.
 */
final class ListViewHelper {
	/**
	 * The list this helper wraps never changes. adapter holds the caller's adapter exactly as
	 * given to wrapAdapter, before any PreloadAdapter wrapping.
	 */
	final AbsListView view;
	ListAdapter adapter;
	PreloadController controller;
	boolean attached;

	/**
	 * The Preload*Listener wrappers replace the list's own listeners on attach. They forward each
	 * event to the user listeners stored here, and skip any that are null.
	 */
	AbsListView.OnScrollListener scrollListener = null;
	View.OnTouchListener touchListener = null;
	AdapterView.OnItemSelectedListener itemSelectedListener = null;

	ListViewHelper(AbsListView view) {
		this.view = view;

		this.adapter = null;
		this.controller = null;
		this.attached = false;

		this.scrollListener = null;
		this.touchListener = null;
		this.itemSelectedListener = null;
	}

	/**
	 * @return Whether a {@code PreloadController} is associated with this
	 *         AbsListView.
	 */
	final boolean hasController() {
		return (this.controller != null);
	}

	/**
	 * @return The unwrapped ListAdapter instance extracted from {@link #view}.
	 */
	final ListAdapter getUnwrappedAdapter() {
		final ListAdapter listAdapter = this.view.getAdapter();

		final ListAdapter unwrappedAdapter;
		// Only one level of wrapping is removed. If the list has no adapter, this returns null.
		if (listAdapter instanceof WrapperListAdapter) {
			unwrappedAdapter = ((WrapperListAdapter) listAdapter).getWrappedAdapter();
		} else {
			unwrappedAdapter = listAdapter;
		}

		return unwrappedAdapter;
	}

	/**
	 * Records the caller's adapter and returns what should go on the list. That is a
	 * PreloadAdapter when both controller and adapter are non-null, otherwise the adapter
	 * unchanged. Wrapping requires a BaseAdapter, or the cast throws ClassCastException.
	 */
	final ListAdapter wrapAdapter(PreloadController controller, ListAdapter adapter) {
		this.adapter = adapter;

		if (controller != null && adapter != null) {
			return new PreloadAdapter(controller, (BaseAdapter) adapter);
		}

		return adapter;
	}

	/** Sets the adapter on {@link #view}; before API 11 the ListView or
	 * GridView setter is used.
	 * 
	 * @param adapter
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	final void setAdapter2(ListAdapter adapter) {
		// Before API 11, only ListView and GridView are handled. Any other AbsListView gets no
		// adapter.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			view.setAdapter(adapter);
		} else {
			if (view instanceof ListView) {
				((ListView) view).setAdapter(adapter);
			} else if (view instanceof GridView) {
				((GridView) view).setAdapter(adapter);
			}
		}
	}

	final void refreshController() {
		// Nothing is posted until wrapAdapter has recorded an adapter.
		if (hasController() && adapter != null) {
			controller.requestPreload();
		}
	}
}
