package fennevio.apps.undelete.ui.widgets;

import android.view.View;

import tiny.lib.misc.animation.AnimatorListener;
import tiny.lib.misc.animation.LegacyIntAnimator;

/**
 * End handling for the legacy height animation. onAnimationCancel() only unlocks the neighbour.
 * onAnimationEnd() also schedules detaching when animated is true, which removeView passes.
 */
final class PendingRemovalCallback
implements AnimatorListener {
    final GrowingLayout layout;
    final boolean animated;
    final View view;
    final LegacyIntAnimator animator;
    final Runnable endAction;

    PendingRemovalCallback(GrowingLayout growingLayout, boolean animated, View view, LegacyIntAnimator animator) {
        this.layout = growingLayout;
        this.animated = animated;
        this.view = view;
        this.animator = animator;
        this.endAction = null;
    }

    @Override
    public final void onAnimationCancel() {
        boolean bl = this.layout.neighbourView != null;
        if (bl) {
            boolean bl2 = false;
            this.layout.neighbourView.setLayoutLocked(bl2);
        }
    }

    @Override
    public final void onAnimationEnd() {
        if (this.animated) {
            RemoveViewRunnable removeViewRunnable = new RemoveViewRunnable(this);
            // Posted rather than done in place, so the child list does not change inside the
            // animator callback.
            this.layout.post(removeViewRunnable);
        } else {
            boolean bl = this.endAction != null;
            if (bl) {
                this.layout.post(this.endAction);
            }
        }
        // Unlocked on both branches, so the neighbour lays out again once the animation is over.
        boolean bl = this.layout.neighbourView != null;
        if (bl) {
            boolean bl2 = false;
            this.layout.neighbourView.setLayoutLocked(bl2);
        }
    }
}
