/*
 * Holds per-animation state for the legacy height animation: the layout, the removal flag, the
 * view and the animator. RemoveViewRunnable reads these when a finished shrink posts it. Both
 * cancel and end unlock GrowingLayout's neighbour frame.
 */
package fennevio.apps.undelete.ui.widgets;

import android.view.View;

import tiny.lib.misc.animation.AnimatorListener;
import tiny.lib.misc.animation.LegacyIntAnimator;

/**
 * End handling for the legacy height animation. onAnimationCancel() only unlocks the neighbour.
 * onAnimationEnd() also schedules detaching when removing is true, which removeView passes.
 */
final class PendingRemovalCallback
implements AnimatorListener {
    final GrowingLayout layout;
    final boolean removing;
    final View view;
    final LegacyIntAnimator animator;
    final Runnable endAction;

    PendingRemovalCallback(GrowingLayout growingLayout, boolean removing, View view, LegacyIntAnimator animator) {
        this.layout = growingLayout;
        this.removing = removing;
        this.view = view;
        this.animator = animator;
        this.endAction = null;
    }

    @Override
    public final void onAnimationCancel() {
        if (this.layout.neighbourView != null) {
            this.layout.neighbourView.setLayoutLocked(false);
        }
    }

    @Override
    public final void onAnimationEnd() {
        if (this.removing) {
            RemoveViewRunnable removeViewRunnable = new RemoveViewRunnable(this);
            // The detach is posted, so it runs after this callback returns; RemoveViewRunnable
            // skips it if the view's tag has changed since.
            this.layout.post(removeViewRunnable);
        } else {
            if (this.endAction != null) {
                this.layout.post(this.endAction);
            }
        }
        if (this.layout.neighbourView != null) {
            // setLayoutLocked(false) also requests a frame layout, to catch up on requests dropped
            // while the frame was locked.
            this.layout.neighbourView.setLayoutLocked(false);
        }
    }
}
