/*
 * Runs the detach that PendingRemovalCallback posts when a legacy shrink ends, through
 * removeViewSuper, then posts any endAction.
 */
package fennevio.apps.undelete.ui.widgets;

final class RemoveViewRunnable
implements Runnable {
    final PendingRemovalCallback pending;

    RemoveViewRunnable(PendingRemovalCallback pendingRemovalCallback) {
        this.pending = pendingRemovalCallback;
    }

    @Override
    public final void run() {
        // only remove if no newer animation has been attached to the view
        if (this.pending.view.getTag() == this.pending.animator) {
            // A re-add in between sets a new animator as the tag, so the view is left attached.
            this.pending.layout.removeViewSuper(this.pending.view);
            if (this.pending.endAction != null) {
                this.pending.layout.post(this.pending.endAction);
            }
        }
    }
}
