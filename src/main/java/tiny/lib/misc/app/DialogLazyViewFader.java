/*
 * Runnable that shows or hides a dialog fragment's lazy view inside its container: showing adds it
 * with LayoutHelper's shared layout params and starts the owner's fade from 0 to alpha, hiding
 * removes it with no animation. Does nothing while there is no lazy view.
 */
package tiny.lib.misc.app;

import android.view.View;
import android.view.animation.Animation;

import tiny.lib.misc.layout.LayoutHelper;

/*package*/ final class DialogLazyViewFader implements Runnable {
    final ExDialogFragmentBase owner;
    final float alpha;
    final boolean visible;

    DialogLazyViewFader(ExDialogFragmentBase owner, boolean visible, float alpha) {
        this.owner = owner;
        this.visible = visible;
        this.alpha = alpha;
    }

    @Override
    public final void run() {
        if (this.owner.lazyView != null) {
            if (this.visible) {
                Animation anim = this.owner.getFadeAnimation(0, alpha, 400);
                // addView throws IllegalStateException if the view already has a parent, so a
                // visible run must not repeat without a hidden run in between.
                this.owner.containerView.addView(this.owner.lazyView, LayoutHelper.getInstance().layoutParams);
                this.owner.lazyView.setVisibility(View.VISIBLE);
                this.owner.lazyView.setAnimation(anim);
                anim.startNow();
            } else {
                this.owner.containerView.removeView(this.owner.lazyView);
            }
        }
    }
}
