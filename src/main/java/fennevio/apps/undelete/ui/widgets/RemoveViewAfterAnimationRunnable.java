/*
 * Runs the detach that LayoutAnimatorListener posts when a shrink ends, removing the view through
 * removeViewSuper and then posting any endAction.
 */
package fennevio.apps.undelete.ui.widgets;

final class RemoveViewAfterAnimationRunnable
implements Runnable {
    final LayoutAnimatorListener outer;

    RemoveViewAfterAnimationRunnable(LayoutAnimatorListener layoutAnimatorListener) {
        this.outer = layoutAnimatorListener;
    }

    @Override
    public final void run() {
        // only remove if no newer animation has been attached to the view
        if (this.outer.view.getTag() == this.outer.animator) {
            // If addView re-added the view in the meantime, its tag is the new animator and the
            // view stays.
            this.outer.layout.removeViewSuper(this.outer.view);
            if (this.outer.endAction != null) {
                this.outer.layout.post(this.outer.endAction);
            }
        }
    }
}
