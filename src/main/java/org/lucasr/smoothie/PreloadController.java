package org.lucasr.smoothie;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.widget.AbsListView;

import java.util.Collections;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The core of Smoothie that is responsible for bridging Adapter, ListView and
 * ItemPreloader instances. The visible and offscreen items will have their
 * asynchronous data load automatically queued. 
 * 
 *
 */
public final class PreloadController {
	/** Wrapper object for AbsListView and its associated Adapter */
	ListViewHelper host;
	/** Posts preload requests */
	final Handler handler;
	/** Loads item data and keeps the item states and pending {@code PreloadTask} objects */
	final ItemPreloader<?, ?> loader;
	/** Whether offscreen list item should be prefetched */
	final boolean preloadOffscreen;

	/** Number of items whose data should be prefetched offscreen. Can be 0 */
	final int offscreenCount;
	/** Last preload time flag */
	long lastPreloadTime;
	/** Whether the last touch event ended the gesture (up or cancel) */
	boolean touchUp;
	/** Last scroll state reported by the list */
	int scrollState;
	/**
	 * Whether a preload message is queued
	 * 
	 */
	boolean pending;

	/** Binds passed {@code ItemPreloader} instance onto {@code PreloadController} */
	PreloadController(ItemPreloader<?, ?> loader, boolean offscreen, int offscreenCount, int threadCount) {
		this.host = null;
		// The handler binds to the constructing thread's Looper, and its passes touch views, so
		// build the controller on the UI thread.
		this.handler = new PreloadHandler();

		this.loader = loader;
		// The loader gets this handler and fresh state and task maps. Sharing one ItemPreloader
		// between controllers leaves it with the last controller's maps.
		this.loader.handler = this.handler;
		// Weak keys let a state go once its key is unreferenced elsewhere. The map is synchronized
		// for access from several threads.
		this.loader.states = Collections.synchronizedMap(new WeakHashMap<>());
		// A concurrency level of 1 sizes the map for a single writer.
		this.loader.tasks = new ConcurrentHashMap<>(8, 0.9f, 1);
		// The PriorityBlockingQueue orders waiting work by comparison rather than by arrival.
		this.loader.executor = new PreloadExecutor<>(threadCount, threadCount, TimeUnit.SECONDS,
				new PriorityBlockingQueue<>());

		this.preloadOffscreen = offscreen;
		this.offscreenCount = offscreenCount;
		// Tasks stamped before this time are cancelled on the next preload pass.
		this.lastPreloadTime = SystemClock.uptimeMillis();

		this.scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
	}

	/**
	 * At most one preload message stays queued. The freshly obtained message is not in the queue
	 * yet, so removeMessages only drops older ones.
	 */
	final void requestPreload() {
		final Message message = this.handler.obtainMessage(PreloadHandler.MSG_PRELOAD_ITEMS, this);
		this.handler.removeMessages(PreloadHandler.MSG_PRELOAD_ITEMS);

		this.pending = true;
		this.handler.sendMessage(message);
	}

	/**
	 * Replaces the list's scroll, touch and item-selected listeners, so user listeners must be
	 * kept in host for forwarding. A null host only clears the reference.
	 */
	final void attach(ListViewHelper host) {
		this.host = host;
		if (this.host != null) {
			final AbsListView view = this.host.view;
			view.setOnScrollListener(new PreloadScrollListener(this));
			view.setOnTouchListener(new PreloadTouchListener(this));
			view.setOnItemSelectedListener(new PreloadItemSelectedListener(this));
		}
	}

}
