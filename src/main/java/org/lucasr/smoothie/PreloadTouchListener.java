package org.lucasr.smoothie;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

/**
 * Internal OnTouchListener wrapper for holding both the user-defined and the
 * {@link PreloadController} objects.
 * 
 *
 */
final class PreloadTouchListener implements View.OnTouchListener {

    PreloadTouchListener(PreloadController preloadController) {
        this.controller = preloadController;
    }

    // Fields

    final PreloadController controller;

    // Methods

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean handled = false;
        int action = motionEvent.getAction();
        // Every other action clears touchUp.
        controller.touchUp = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        // The end of a fling is handled by the scroll listener instead.
        if (controller.touchUp && controller.scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            controller.requestPreload();
        }
        View.OnTouchListener ontouchlistener = controller.host.touchListener;
        if (ontouchlistener != null) {
            handled = ontouchlistener.onTouch(view, motionEvent);
        }
        // Returns false when no user listener is set, so the list still processes the event
        // itself.
        return handled;
    }
}
