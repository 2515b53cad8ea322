/*
 * Ends a SlidePresenter transition when an incoming slide animation starts and finishes, reading
 * and writing the presenter's current view, pending view, end closure and animating flag through
 * its static accessors.
 */
package fennevio.apps.undelete.ui.base.wizard;

import android.view.View;
import android.view.animation.Animation;

public final class PresenterAnimListener implements Animation.AnimationListener {
    public static final a.e.a.a.c LOG = a.e.a.a.a_2.a(PresenterAnimListener.class);

    final SlidePresenter presenter;

    @Override
    public final void onAnimationEnd(Animation anim) {
        // The steps run in a fixed order: remove the old view, promote the pending one, run the
        // closure, then unblock the presenter. A displayView call made from inside the closure is
        // therefore still refused.
        View prev = SlidePresenter.getCurrentViewOf(this.presenter);
        if (prev != null) {
            this.presenter.removeView(prev);
        }

        SlidePresenter.setCurrentViewFor(this.presenter, SlidePresenter.getPendingViewOf(this.presenter));
        SlidePresenter.getEndClosureOf(this.presenter).a();
        SlidePresenter.clearAnimating(this.presenter);
    }

    @Override
    public final void onAnimationStart(Animation anim) {
        View pending = SlidePresenter.getPendingViewOf(this.presenter);
        if (pending != null) {
            pending.setVisibility(View.VISIBLE);
        }

    }

    PresenterAnimListener(SlidePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onAnimationRepeat(Animation anim) {
    }
}
