package fennevio.apps.undelete.ui.widgets;

import android.view.View;

final class RemoveViewRunnable
implements Runnable {
    final PendingRemovalCallback pending;

    RemoveViewRunnable(PendingRemovalCallback pendingRemovalCallback) {
        this.pending = pendingRemovalCallback;
    }

    @Override
    public final void run() {
        // only remove if no newer animation has been attached to the view
        boolean bl = this.pending.view.getTag() == this.pending.animator;
        if (bl) {
            GrowingLayout growingLayout = this.pending.layout;
            View view = this.pending.view;
            View view2 = view;
            // removeViewSuper avoids the animated removeView, which would start another shrink on
            // a view already at height 0.
            growingLayout.removeViewSuper(view2);
            bl = this.pending.endAction != null;
            if (bl) {
                this.pending.layout.post(this.pending.endAction);
            }
        }
    }
}
