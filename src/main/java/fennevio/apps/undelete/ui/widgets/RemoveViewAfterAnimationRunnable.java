package fennevio.apps.undelete.ui.widgets;

import android.view.View;

final class RemoveViewAfterAnimationRunnable
implements Runnable {
    final LayoutAnimatorListener outer;

    RemoveViewAfterAnimationRunnable(LayoutAnimatorListener layoutAnimatorListener) {
        this.outer = layoutAnimatorListener;
    }

    @Override
    public final void run() {
        // only remove if no newer animation has been attached to the view
        boolean bl = this.outer.view.getTag() == this.outer.animator;
        if (bl) {
            GrowingLayout growingLayout = this.outer.layout;
            View view = this.outer.view;
            View view2 = view;
            // removeViewSuper avoids the animated removeView, which would start another shrink on
            // a view already at height 0.
            growingLayout.removeViewSuper(view2);
            bl = this.outer.endAction != null;
            if (bl) {
                this.outer.layout.post(this.outer.endAction);
            }
        }
    }
}
