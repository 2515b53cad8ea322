/*
 * Listener that ListLazyViewFader attaches to a fade-in; when the animation ends it makes the list
 * fragment's lazy view VISIBLE. Start and repeat are ignored.
 */
package tiny.lib.misc.app;

import android.view.View;
import android.view.animation.Animation;

/*package*/ final class FadeInListener implements Animation.AnimationListener {
    final ListLazyViewFader owner;

    FadeInListener(ListLazyViewFader owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        //nop
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.owner.lazyView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        //nop
    }
}
