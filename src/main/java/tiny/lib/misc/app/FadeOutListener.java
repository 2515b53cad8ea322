/*
 * Listener that ListLazyViewFader attaches to a fade-out; the lazy view stays visible while fading
 * and only becomes GONE, giving up its layout space, when the animation ends.
 */
package tiny.lib.misc.app;

import android.view.View;
import android.view.animation.Animation;

/*package*/ final class FadeOutListener implements Animation.AnimationListener {
    final ListLazyViewFader owner;

    FadeOutListener(ListLazyViewFader owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        //nop
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.owner.lazyView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        //nop
    }
}
