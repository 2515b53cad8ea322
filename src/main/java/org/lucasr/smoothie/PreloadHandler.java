package org.lucasr.smoothie;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import java.util.Iterator;

/**
 * Internal Handler class that processes data preload messages.
 * 
 *
 */
final class PreloadHandler extends Handler {

    /**
     * Handler() binds to the constructing thread's Looper.
     */
    PreloadHandler() {
        super();
    }

    // Constants

    static final int MSG_PRELOAD_ITEMS = 1;

    // Methods

    @Override
    @SuppressWarnings({
        "rawtypes", "unchecked"
    })
    public final void handleMessage(Message message) {
    	switch(message.what){
		    	case MSG_PRELOAD_ITEMS:{
					// obj is the controller, as set by requestPreload and PreloadScrollListener.
					PreloadController controller = (PreloadController)message.obj;
					if(controller.host!=null){
						AbsListView absList = (controller.host).view;
						ListAdapter listAdapter = ((controller.host).getUnwrappedAdapter());
						// Cleared even when no adapter is present, so later requests are not
						// blocked.
						controller.pending = false;
						if (listAdapter != null) {
							// Time stamps for this pass advance by one per visible child and one
							// per offscreen step. For example, starting at 1000 with 5 children
							// and 4 offscreen steps, lastPreloadTime ends at 1009. A pass never
							// starts below the last one's end, so its stamps pass that cutoff.
							long lastT = Math.max(SystemClock.uptimeMillis(), controller.lastPreloadTime);
							int absChild = absList.getChildCount();	
							for(int i=0 ;i<absChild;i++){
								final View child = absList.getChildAt(i);
								ItemPreloader loader = controller.loader;
								ItemState state = loader.getItemState(child);
								// only views bound to a real position are reloaded
								if (state.shouldLoad && state.params != null && state.position != -1) {
									loader.preloadItem(absList, child, state, lastT);
								}
								lastT++;
							}
							if(controller.preloadOffscreen){
								final int lastPos = absList.getLastVisiblePosition();
								// getLastVisiblePosition returns -1 when nothing is shown. That
								// makes numCount 0, and offscreen work is skipped.
								final int numCount = lastPos + 1;
								if(numCount>0){
									final int countAdapter = listAdapter.getCount();
									int i=numCount;
									// Prefetches up to offscreenCount positions past the last
									// visible one, stopping at the adapter's end. For example,
									// last visible 9, count 4 and 12 items gives positions 10 and
									// 11.
									while(i<controller.offscreenCount+numCount && i < countAdapter){
										ItemPreloader loader = controller.loader;
										lastT++;
										final Object data = loader.getItem(listAdapter, i);
										if(data!=null){
											if (loader.isItemLoaded(data)) {
												loader.cancelPreload(i);
											} else {
												final String key = ItemPreloader.getTaskKey(i);
												// Tasks are keyed by position, so each position has
												// at most one queued task.
												PreloadTask task = (PreloadTask) loader.tasks.get(key);
												if (task == null) {
													PreloadTask newTask = new PreloadTask(key, absList, data, i, lastT);
													loader.tasks.put(key, newTask);
													newTask.future = loader.executor.submit(new PreloadWorker(loader, newTask));
												} else {
													// already queued: refresh its time stamp
													task.time = lastT;
													task.view = null;
												}
											}
										}
										i++;
									}
								}
							}

							final ItemPreloader itemLoader = controller.loader;
							final long lastPreloadTime = controller.lastPreloadTime;								
							// A task not re-stamped since the previous pass is stale, so its
							// future is interrupted and its entry removed. Iterator removal is
							// permitted on ConcurrentHashMap views.
							for (Iterator i = itemLoader.tasks.values().iterator(); i.hasNext();) {
								final PreloadTask task = (PreloadTask) i.next();
								if (task.time < lastPreloadTime) {
									if (task.future != null) {
										task.future.cancel(true);
									}
									i.remove();
								}
							}
							itemLoader.executor.purge();
							controller.lastPreloadTime = lastT;
							absList.invalidate();
						}
					}
				}
				return;
		    	default:
		    		return;
    	
    	}
        
    }
}
