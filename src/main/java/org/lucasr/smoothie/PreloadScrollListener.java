/*
 * Tracks the list's scroll state on the controller and schedules a preload when a fling ends. It
 * then forwards each scroll event to the host's own scroll listener, if one is set.
 */
package org.lucasr.smoothie;

import android.os.Message;
import android.widget.AbsListView;

/**
 * Internal OnScrollListener wrapper for holding both the user-defined and the
 * {@link PreloadController} objects.
 * 
 *
 */
final class PreloadScrollListener implements AbsListView.OnScrollListener {
	PreloadScrollListener(PreloadController controller) {
		this.controller = controller;
	}

	final PreloadController controller;
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only leaving a fling schedules a preload.
		boolean process = controller.scrollState == SCROLL_STATE_FLING && scrollState != SCROLL_STATE_FLING;
		if (process) {
			final Message msg = controller.handler.obtainMessage(PreloadHandler.MSG_PRELOAD_ITEMS, controller);
			controller.handler.removeMessages(PreloadHandler.MSG_PRELOAD_ITEMS);
			// If the finger was already lifted (touchUp), the preload runs at once. Otherwise the
			// message waits 550 ms, and a new fling within that time removes it again.
			final int delay = controller.touchUp ? 0 : 550;
			controller.handler.sendMessageDelayed(msg, delay);
			controller.pending = true;
		} else if (scrollState == SCROLL_STATE_FLING) {
			// Entering a fling drops any queued preload, so no loading is started while the list
			// moves fast.
			controller.pending = false;
			controller.handler.removeMessages(PreloadHandler.MSG_PRELOAD_ITEMS);
		}
		// Stored only after the check above, which must compare against the previous state.
		controller.scrollState = scrollState;
		
		final AbsListView.OnScrollListener scrollListener = controller.host.scrollListener;
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		AbsListView.OnScrollListener scrollListener = controller.host.scrollListener;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		
	}

}
