/*
 * Legacy-animator counterpart of LayoutAnimatorUpdateListener: on every animation update it
 * requests layout of the child and of GrowingLayout, so the changed height takes effect.
 */
package fennevio.apps.undelete.ui.widgets;

import android.view.View;

import tiny.lib.misc.animation.AnimatorUpdateListener;

final class RequestLayoutListener
implements AnimatorUpdateListener {
    final GrowingLayout layout;
    final View view;

    RequestLayoutListener(GrowingLayout growingLayout, View view) {
        this.layout = growingLayout;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate() {
        this.view.requestLayout();
        this.layout.requestLayout();
    }
}
