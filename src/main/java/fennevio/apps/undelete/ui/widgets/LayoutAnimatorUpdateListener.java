/*
 * On each frame of the API 14+ height animation, requests layout of the animated child and of
 * GrowingLayout, since writing LayoutParams.height by itself does not trigger a new layout pass.
 */
package fennevio.apps.undelete.ui.widgets;

import android.animation.ValueAnimator;
import android.view.View;

final class LayoutAnimatorUpdateListener
implements ValueAnimator.AnimatorUpdateListener {
    final GrowingLayout layout;
    final View view;

    LayoutAnimatorUpdateListener(GrowingLayout growingLayout, View view) {
        this.layout = growingLayout;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.view.requestLayout();
        this.layout.requestLayout();
    }
}
