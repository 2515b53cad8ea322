package org.lucasr.smoothie;

import android.view.MotionEvent;
import android.view.View;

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
        boolean flag1;
        flag1 = false;
        int action = motionEvent.getAction();
        // Actions 1 and 3 are MotionEvent.ACTION_UP and ACTION_CANCEL. Every other action clears
        // touchUp.
        controller.touchUp = action == 1 || action == 3;
        // State 2 is SCROLL_STATE_FLING. The end of a fling is handled by the scroll listener
        // instead.
        if (controller.touchUp && controller.scrollState != 2) {
            controller.requestPreload();
        }
        View.OnTouchListener ontouchlistener = controller.host.touchListener;
        if (ontouchlistener != null) {
            flag1 = ontouchlistener.onTouch(view, motionEvent);
        }
        // Returns false when no user listener is set, so the list still processes the event
        // itself.
        return flag1;
    }
}
