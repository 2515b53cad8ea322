/*
 * Reacts to one child's API 14+ height animation. Start makes the child visible, and both cancel
 * and end unlock GrowingLayout's neighbour frame. RemoveViewAfterAnimationRunnable reads this
 * listener's view, animator and endAction when it runs.
 */
package fennevio.apps.undelete.ui.widgets;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * End handling for the API 14+ height animation. When removing is true (passed by removeView), the
 * view is detached when the animation ends.
 */
final class LayoutAnimatorListener
implements Animator.AnimatorListener {
    final GrowingLayout layout;
    final View view;
    final boolean removing;
    final ObjectAnimator animator;
    final Runnable endAction;

    LayoutAnimatorListener(GrowingLayout growingLayout, View view, boolean removing, ObjectAnimator objectAnimator) {
        this.layout = growingLayout;
        this.view = view;
        this.removing = removing;
        this.animator = objectAnimator;
        this.endAction = null;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        if (this.layout.neighbourView != null) {
            this.layout.neighbourView.setLayoutLocked(false);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.removing) {
            RemoveViewAfterAnimationRunnable removeViewAfterAnimationRunnable = new RemoveViewAfterAnimationRunnable(this);
            // The detach is posted, so it runs on a later pass of the message queue, after this
            // callback returns.
            this.layout.post(removeViewAfterAnimationRunnable);
        } else {
            if (this.endAction != null) {
                this.layout.post(this.endAction);
            }
        }
        if (this.layout.neighbourView != null) {
            // Unlocking requests a layout of the frame to apply any that it skipped.
            this.layout.neighbourView.setLayoutLocked(false);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.view.setVisibility(View.VISIBLE);
    }
}
