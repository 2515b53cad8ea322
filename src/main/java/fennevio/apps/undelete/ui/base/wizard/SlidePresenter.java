/*
 * FrameLayout that swaps one child for another with a paired slide-out and slide-in animation;
 * Wizard uses one for titles and one for content. The constructor loads four default animations
 * from layout attributes and copies them into the active slots. displayView stores the new view as
 * pending, starts both animations and sets the animating flag. PresenterAnimListener, attached to
 * the in animations, finishes the hand-over when the slide-in ends, and until then further
 * displayView calls return false.
 */
package fennevio.apps.undelete.ui.base.wizard;

import a.d_2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import fennevio.apps.undelete.R;

import tiny.lib.misc.layout.LayoutHelper;

public class SlidePresenter extends FrameLayout {
    public static final a.e.a.a.c LOG = a.e.a.a.a_2.a(SlidePresenter.class);

    /**
     * The getters and setters below pick these names by index 0 to 7, so this order must stay
     * matched to them.
     */
    private static final a.v[] animProps;

    static {
        a.v[] props = new a.v[]{new a.w("inAnim"), new a.w("inAnimReversed"), new a.w("outAnim"), new a.w("outAnimReversed"), new a.w("defInAnimation"), new a.w("defInAnimationReversed"), new a.w("defOutAnimation"), new a.w("defOutAnimationReversed")};
        animProps = props;
    }

    /**
     * Set to the pending view by the listener when a slide-in ends, and removed from the layout
     * when the next one ends.
     */
    private View currentView = null;

    private View pendingView = null;

    /**
     * Set by displayView and cleared by clearAnimating from the listener. While it is true,
     * overlapping transitions are refused.
     */
    private boolean animating = false;

    private d_2<? extends a.aa> endClosure = (d_2) DefaultEndClosure.INSTANCE;

    /**
     * Active forward in animation. Each of the seven slots below follows the same pattern, read
     * and written through its own property holder from a.d.c.a().
     */
    private final a.d.k<? super Object, Animation> inAnimProp;

    private final a.d.k<? super Object, Animation> inAnimReversedProp;

    private final a.d.k<? super Object, Animation> outAnimProp;

    private final a.d.k<? super Object, Animation> outAnimReversedProp;

    /**
     * The four default slots are written only by the constructor and are copied back into the
     * active slots by resetAnimations.
     */
    private final a.d.k<? super Object, Animation> defInAnimProp;

    private final a.d.k<? super Object, Animation> defInAnimReversedProp;

    private final a.d.k<? super Object, Animation> defOutAnimProp;

    private final a.d.k<? super Object, Animation> defOutAnimReversedProp;

    /**
     * One listener serves both in animations, so forward and reversed slides end the same way.
     */
    private final PresenterAnimListener animListener;

    private final Animation getDefInAnimation() {
        return (Animation) defInAnimProp.a(this, animProps[4]);
    }

    private final Animation getDefInAnimationReversed() {
        return (Animation) defInAnimReversedProp.a(this, animProps[5]);
    }

    private final Animation getDefOutAnimation() {
        return (Animation) defOutAnimProp.a(this, animProps[6]);
    }

    private final Animation getDefOutAnimationReversed() {
        return (Animation) defOutAnimReversedProp.a(this, animProps[7]);
    }

    private final void setDefInAnimation(Animation newValue) {
        defInAnimProp.a(this, newValue);
    }

    private final void setDefInAnimationReversed(Animation newValue) {
        defInAnimReversedProp.a(this, newValue);
    }

    private final void setDefOutAnimation(Animation newValue) {
        defOutAnimProp.a(this, newValue);
    }

    private final void setDefOutAnimationReversed(Animation newValue) {
        defOutAnimReversedProp.a(this, newValue);
    }

    public final Animation getInAnim() {
        return (Animation) this.inAnimProp.a(this, animProps[0]);
    }

    public final Animation getInAnimReversed() {
        return (Animation) this.inAnimReversedProp.a(this, animProps[1]);
    }

    public final Animation getOutAnim() {
        return (Animation) this.outAnimProp.a(this, animProps[2]);
    }

    public final Animation getOutAnimReversed() {
        return (Animation) this.outAnimReversedProp.a(this, animProps[3]);
    }

    /**
     * These plain setters only replace a slot. An in animation set here carries no animListener,
     * so its end would neither run the end closure nor clear the animating flag.
     */
    public final void setInAnim(Animation animation) {
        this.inAnimProp.a(this, animation);
    }

    public final void setInAnimReversed(Animation animation) {
        this.inAnimReversedProp.a(this, animation);
    }

    public final void setOutAnim(Animation animation) {
        this.outAnimProp.a(this, animation);
    }

    public final void setOutAnimReversed(Animation animation) {
        this.outAnimReversedProp.a(this, animation);
    }

    /**
     * getResourceId returns the given default when an attribute is absent, and a null TypedArray
     * reaches the same defaults through the null resourceId branch. Example: a layout that sets
     * only inAnimation keeps slide_from_left, slide_to_left and slide_to_right for the other three
     * slots.
     */
    public SlidePresenter(Context context, AttributeSet set) {
        super(context, set);
        this.inAnimProp = a.d.c.a();
        this.inAnimReversedProp = a.d.c.a();
        this.outAnimProp = a.d.c.a();
        this.outAnimReversedProp = a.d.c.a();
        this.defInAnimProp = a.d.c.a();
        this.defInAnimReversedProp = a.d.c.a();
        this.defOutAnimProp = a.d.c.a();
        this.defOutAnimReversedProp = a.d.c.a();
        this.animListener = new PresenterAnimListener(this);
        TypedArray attributes = context.obtainStyledAttributes(set, R.styleable.SlidePresenter);
        Integer resourceId;
        int inResource;
        if (attributes != null) {
            resourceId = attributes.getResourceId(R.styleable.SlidePresenter_inAnimation, R.anim.slide_from_right);
        } else {
            resourceId = null;
        }

        if (resourceId != null) {
            inResource = resourceId.intValue();
        } else {
            inResource = R.anim.slide_from_right;
        }

        if (attributes != null) {
            resourceId = attributes.getResourceId(R.styleable.SlidePresenter_inAnimationReversed, R.anim.slide_from_left);
        } else {
            resourceId = null;
        }

        int inReverse;
        if (resourceId != null) {
            inReverse = resourceId.intValue();
        } else {
            inReverse = R.anim.slide_from_left;
        }

        if (attributes != null) {
            resourceId = attributes.getResourceId(R.styleable.SlidePresenter_outAnimation, R.anim.slide_to_left);
        } else {
            resourceId = null;
        }

        int outResource;
        if (resourceId != null) {
            outResource = resourceId.intValue();
        } else {
            outResource = R.anim.slide_to_left;
        }

        if (attributes != null) {
            resourceId = attributes.getResourceId(R.styleable.SlidePresenter_outAnimationReversed, R.anim.slide_to_right);
        } else {
            resourceId = null;
        }

        int outReverse;
        if (resourceId != null) {
            outReverse = resourceId.intValue();
        } else {
            outReverse = R.anim.slide_to_right;
        }

        Context ownContext = this.getContext();
        if (ownContext == null) {
            a.c.a.d.a();
        }

        // Each id is loaded into its own Animation. The defaults must be stored before
        // setInAnimations and setOutAnimations read them back below.
        Animation animation = AnimationUtils.loadAnimation(ownContext, inResource);
        if (animation == null) {
            a.c.a.d.a();
        }

        this.setDefInAnimation(animation);
        ownContext = this.getContext();
        if (ownContext == null) {
            a.c.a.d.a();
        }

        animation = AnimationUtils.loadAnimation(ownContext, inReverse);
        if (animation == null) {
            a.c.a.d.a();
        }

        this.setDefInAnimationReversed(animation);
        ownContext = this.getContext();
        if (ownContext == null) {
            a.c.a.d.a();
        }

        animation = AnimationUtils.loadAnimation(ownContext, outResource);
        if (animation == null) {
            a.c.a.d.a();
        }

        this.setDefOutAnimation(animation);
        ownContext = this.getContext();
        if (ownContext == null) {
            a.c.a.d.a();
        }

        animation = AnimationUtils.loadAnimation(ownContext, outReverse);
        if (animation == null) {
            a.c.a.d.a();
        }

        this.setDefOutAnimationReversed(animation);
        this.setInAnimations(this.getDefInAnimation(), this.getDefInAnimationReversed());
        this.setOutAnimations(this.getDefOutAnimation(), this.getDefOutAnimationReversed());
        // The TypedArray is recycled only after all four attributes have been read.
        if (attributes != null) {
            attributes.recycle();
        }

    }

    /**
     * Attaching animListener to both in animations is what lets a finished slide-in complete the
     * transition. The out animations need no listener, because the incoming view's end drives the
     * hand-over.
     */
    private void setInAnimations(Animation in, Animation inReverse) {
        this.setInAnim(in);
        this.setInAnimReversed(inReverse);
        this.getInAnim().setAnimationListener((Animation.AnimationListener) this.animListener);
        this.getInAnimReversed().setAnimationListener((Animation.AnimationListener) this.animListener);
    }

    private void setOutAnimations(Animation out, Animation outReverse) {
        this.setOutAnim(out);
        this.setOutAnimReversed(outReverse);
    }

    /**
     * Wizard calls this before each page change, so animations set on the presenter do not carry
     * into the next goToPage.
     */
    public final void resetAnimations() {
        this.setInAnimations(this.getDefInAnimation(), this.getDefInAnimationReversed());
        this.setOutAnimations(this.getDefOutAnimation(), this.getDefOutAnimationReversed());
    }

    public static boolean showPage(SlidePresenter presenter, View view, d_2 closure, boolean reversed) {
        return presenter.displayView(view, closure, reversed, null);
    }

    /**
     * Returns false and changes nothing while a transition runs; otherwise it starts one and
     * returns true. reversed picks the reversed in/out pair: with false, the new view gets inAnim
     * and the old one gets outAnim.
     */
    public final boolean displayView(View view, d_2<? extends a.aa> closure, boolean reversed, FrameLayout.LayoutParams params) {
        if (this.animating) {
            return false;
        } else {

            this.animating = true;
            Animation inAnim;
            if (reversed) {
                inAnim = this.getInAnimReversed();
            } else {
                inAnim = this.getInAnim();
            }

            Animation outAnim;
            if (reversed) {
                outAnim = this.getOutAnimReversed();
            } else {
                outAnim = this.getOutAnim();
            }

            // The listener reads both the closure and the pending view when the slide-in ends, so
            // they must be stored before the animations start.
            this.endClosure = closure;
            this.pendingView = view;
            outAnim.reset();
            inAnim.reset();
            // When a.c.a.d.a(view.getParent(), this) is false, the view is added using the
            // explicit params, else its own params, else LayoutHelper defaults, and the addView
            // override leaves it INVISIBLE. Otherwise it is hidden directly.
            if (!a.c.a.d.a(view.getParent(), this)) {
                ViewGroup.LayoutParams layoutParams;
                if (params != null) {
                    layoutParams = params;
                } else {
                    layoutParams = view.getLayoutParams();
                }
                this.addView(view, layoutParams == null ? (FrameLayout.LayoutParams) LayoutHelper.defaults().build() : layoutParams);
            } else {
                view.setVisibility(View.INVISIBLE);
            }

            // The same Animation objects are reused for every transition: reset above clears the
            // previous run, and -1 (Animation.START_ON_FIRST_FRAME) starts them on the next drawn
            // frame.
            inAnim.setStartTime(-1L);
            outAnim.setStartTime(-1L);
            // When a.c.a.d.a(currentView, pendingView) holds, currentView is cleared, so the
            // listener has no old view to remove when the slide-in ends. Otherwise the old view
            // gets outAnim.
            if (a.c.a.d.a(this.currentView, this.pendingView)) {
                this.currentView = null;
            } else {
                View current = this.currentView;
                if (current != null) {
                    current.setAnimation(outAnim);
                }
            }

            View pending = this.pendingView;
            if (pending != null) {
                pending.setAnimation(inAnim);
            }

            // The view is made visible here as well as in onAnimationStart, so it is drawn while
            // its in animation runs.
            pending = this.pendingView;
            if (pending != null) {
                pending.setVisibility(View.VISIBLE);
            }

            return true;
        }
    }

    /**
     * Shows child 0 as a forward slide with FirstChildEndClosure, so the layout needs at least one
     * child.
     */
    public static void showFirstChild(SlidePresenter presenter) {
        View child = presenter.getChildAt(0);
        if (child == null) {
            a.c.a.d.a();
        }

        showPage(presenter, child, (d_2) FirstChildEndClosure.INSTANCE, false);
    }

    // Added views stay hidden until their slide-in animation starts.
    @Override
    public void addView(View view, int index, ViewGroup.LayoutParams params) {
        // ViewGroup's two-argument addView and the inflater's child additions route through this
        // overload, so XML children and views added by displayView both start INVISIBLE.
        view.setVisibility(View.INVISIBLE);
        super.addView(view, index, params);
    }

    /**
     * Wizard checks this on both presenters before any navigation.
     */
    public final boolean getIsAnimating() {
        return this.animating;
    }

    public static final void setCurrentViewFor(SlidePresenter presenter, View currentView) {
        presenter.currentView = currentView;
    }

    public static final View getPendingViewOf(SlidePresenter presenter) {
        return presenter.pendingView;
    }

    public static final View getCurrentViewOf(SlidePresenter presenter) {
        return presenter.currentView;
    }

    public static final d_2<a.aa> getEndClosureOf(SlidePresenter presenter) {
        return (d_2<a.aa>) presenter.endClosure;
    }

    private final PresenterAnimListener getAnimListener() {
        return this.animListener;
    }

    private final boolean getAnimating() {
        return this.animating;
    }

    private final View getCurrentView() {
        return this.currentView;
    }

    private final d_2<a.aa> getEndClosure() {
        return (d_2<a.aa>) this.endClosure;
    }

    private final View getPendingView() {
        return this.pendingView;
    }

    private final void setAnimating(boolean animating) {
        this.animating = animating;
    }

    public static final void clearAnimating(SlidePresenter presenter) {
        presenter.animating = false;
    }

    private final void setCurrentView(View currentView) {
        this.currentView = currentView;
    }

    private final void setEndClosure(d_2<? extends a.aa> endClosure) {
        this.endClosure = endClosure;
    }

    private final void setPendingView(View pendingView) {
        this.pendingView = pendingView;
    }
}
