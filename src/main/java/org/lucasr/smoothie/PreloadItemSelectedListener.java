/*
 * Passes item-selection events on to the selection listener stored on the controller's host.
 * Before that, it treats a selection made while the list is not idle as the end of scrolling.
 */
package org.lucasr.smoothie;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

/**
 * Internal OnItemSelectedListener wrapper for holding both the user-defined
 * and the {@link PreloadController} objects.
 * 
 *
 */
final class PreloadItemSelectedListener implements AdapterView.OnItemSelectedListener {

    PreloadItemSelectedListener(PreloadController controller) {
        this.controller = controller;
    }

    final PreloadController controller;

    // Methods

    @Override
    public final void onItemSelected(AdapterView<?> adapterview, View view, int index, long position) {
    	// A selection while the last recorded scroll state is not idle marks the list idle and
    	// requests an immediate preload. When the list is already idle, no preload is sent.
    	if(this.controller.scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
    		this.controller.scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
            this.controller.requestPreload();
    	}
    	// Reads the host on every call, so controller.host must be non-null when events arrive.
    	AdapterView.OnItemSelectedListener itemListener = controller.host.itemSelectedListener;
        if (itemListener != null) {
            itemListener.onItemSelected(adapterview, view, index, position);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterview) {
    	AdapterView.OnItemSelectedListener itemListener = controller.host.itemSelectedListener;
        if (itemListener != null) {
            itemListener.onNothingSelected(adapterview);
        }
    }
}
