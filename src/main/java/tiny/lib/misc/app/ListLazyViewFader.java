/*
 * Runnable that fades a list fragment's lazy view in or out in place, without adding or removing
 * it; the visibility checks make a repeated run with the same flag do nothing.
 */
package tiny.lib.misc.app;

import android.view.View;
import android.view.animation.Animation;

/*package*/ final class ListLazyViewFader implements Runnable {
    final ExListFragmentBase owner;
    final float alpha;
    final boolean visible;

    ListLazyViewFader(ExListFragmentBase owner, boolean visible, float alpha) {
        this.owner = owner;
        this.visible = visible;
        this.alpha = alpha;
    }

    @Override
    public final void run() {
        if (this.owner.lazyView != null) {
            if (this.visible) {
                if (this.owner.lazyView.getVisibility() != View.VISIBLE) {
                    Animation anim = this.owner.getFadeAnimation(0, alpha, 400);
                    anim.setAnimationListener(new FadeInListener(this));
                    // Made visible before the fade starts so the fade-in is drawn; FadeInListener
                    // sets it again at the end.
                    this.owner.lazyView.setVisibility(View.VISIBLE);
                    this.owner.lazyView.startAnimation(anim);
                }

            } else {
                if (this.owner.lazyView.getVisibility() == View.VISIBLE) {
                    Animation anim = this.owner.getFadeAnimation(alpha, 0, 400);
                    anim.setAnimationListener(new FadeOutListener(this));
                    // The view stays visible while fading to 0; FadeOutListener hides it when the
                    // fade is done.
                    this.owner.lazyView.startAnimation(anim);
                }
            }
        }
    }
}
