/*
 * Vertical LinearLayout whose children grow in and shrink out by animating their LayoutParams
 * height over 350 ms. addView measures the child's full height, sets it to 0 and animates it up;
 * removeView animates it down to 0, and the end listener posts the real detach through
 * removeViewSuper. API 14+ uses ObjectAnimator with HeightProperty, and older platforms use the
 * legacy animator with PreIcsHeightProperty. Either way the running animator is stored as the
 * child's tag, which lets a re-add cancel it and lets the removal runnable check it is still
 * current. While an animation runs, the optional SmartUpdateFrame neighbour is layout-locked.
 */
package fennevio.apps.undelete.ui.widgets;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import tiny.lib.misc.animation.AnimatorListener;
import tiny.lib.misc.animation.LegacyAnimator;
import tiny.lib.misc.animation.LegacyIntAnimator;
import tiny.lib.misc.animation.LegacyProperty;

@TargetApi(value=Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class GrowingLayout
extends LinearLayout {
    /**
     * Built on first use by the getters below and shared by every GrowingLayout.
     */
    private static Property<ViewGroup.LayoutParams, Integer> animPropertyIcs = null;
    private static LegacyProperty<ViewGroup.LayoutParams, Integer> animPropertyPreIcs = null;
    /**
     * The frame locked while a child animates; null means nothing is locked.
     */
    SmartUpdateFrame neighbourView;

    public GrowingLayout(Context context) {
        super(context);
        // Every constructor sets vertical orientation, so the animated heights stack children one
        // under another.
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public GrowingLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public GrowingLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.setOrientation(LinearLayout.VERTICAL);
    }

    private static Property<ViewGroup.LayoutParams, Integer> getAnimPropertyIcs() {
        if (animPropertyIcs == null) {
            animPropertyIcs = new HeightProperty(Integer.class, "height");
        }
        return animPropertyIcs;
    }

    private static LegacyProperty<ViewGroup.LayoutParams, Integer> getAnimPropertyPreICS() {
        if (animPropertyPreIcs == null) {
            animPropertyPreIcs = new PreIcsHeightProperty(Integer.class, "height");
        }
        return animPropertyPreIcs;
    }

    @Override
    public void addView(View view, int index, ViewGroup.LayoutParams layoutParams) {
        // The child stays GONE while it is measured and collapsed, and is made visible only after
        // its height is set to 0.
        view.setVisibility(View.GONE);
        // A child still shrinking from an earlier removeView is still attached. Its animation is
        // stopped and it is detached, so it can be inserted again at index.
        if (view.getParent() == this) {
            Object object;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                object = view.getTag();
                // cancel() reports cancel and then end to LayoutAnimatorListener. The end posts a
                // detach, but the new animator set as the tag below makes that runnable skip it.
                if (object != null && object instanceof ObjectAnimator && ((ObjectAnimator)object).isRunning()) {
                    ((ObjectAnimator)object).cancel();
                }
            } else {
                object = view.getTag();
                if (object != null && object instanceof LegacyIntAnimator) {
                    // stop the pending legacy animation and notify its listeners
                    LegacyAnimator animator = (LegacyIntAnimator)object;
                    if (animator.playingState == LegacyAnimator.RUNNING || animator.started) {
                        if (animator.playingState != LegacyAnimator.STOPPED || LegacyAnimator.pendingAnimations.get().contains(animator) || LegacyAnimator.delayedAnimations.get().contains(animator)) {
                            if (animator.started && animator.listeners != null) {
                                // Listeners are notified from a clone of the list, so one may
                                // change the list while it is being called.
                                for (AnimatorListener listener : (ArrayList<AnimatorListener>)animator.listeners.clone()) {
                                    listener.onAnimationCancel();
                                }
                            }
                            animator.end();
                        }
                    }
                }
            }
            // super.removeView detaches at once, bypassing the animated removeView override.
            super.removeView(view);
        }
        // Locks the neighbour before the children change, and after a cancelled shrink has
        // unlocked it, so it skips layout until the animation ends or is cancelled.
        if (this.neighbourView != null) {
            this.neighbourView.setLayoutLocked(true);
        }
        super.addView(view, index, layoutParams);
        Resources resources = this.getResources();
        // This layout's inner width once it has one, else the screen width.
        int width = this.getWidth() > 0 ? this.getWidth() - this.getPaddingLeft() - this.getPaddingRight() : resources.getDisplayMetrics().widthPixels;
        // Measures at that exact width with an unspecified height to find the full height the
        // child wants.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // A child measuring 120 px thus animates from 0 to 120 over 350 ms.
        int fullHeight = view.getMeasuredHeight();
        // The animator writes to this LayoutParams object, so this same instance changes every
        // frame.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            animateHeight(fullHeight, view, false);
        } else {
            animateHeightLegacy(fullHeight, view, false);
        }
    }

    /**
     * Detaches without animation; the removal runnables call it once a shrink has ended.
     */
    void removeViewSuper(View view) {
        super.removeView(view);
    }

    @Override
    public void removeView(View view) {
        // Views that are not children are ignored. A shrinking child stays attached until its
        // animation ends, so calling this again starts a new shrink from its current height.
        if (view.getParent() == this) {
            if (this.neighbourView != null) {
                this.neighbourView.setLayoutLocked(true);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                animateHeight(0, view, true);
            } else {
                animateHeightLegacy(0, view, true);
            }
        }
    }

    public void setNeighbourView(SmartUpdateFrame smartUpdateFrame) {
        this.neighbourView = smartUpdateFrame;
    }

    @TargetApi(value=Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void animateHeight(int height, View view, boolean removing) {
        // Start and end are set by setIntValues below, from the child's current height to the
        // target.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(view.getLayoutParams(), GrowingLayout.getAnimPropertyIcs(), new int[]{0, 0});
        // The tag marks the view's current animator: addView reads it to cancel a shrink, and the
        // removal runnable compares against it.
        view.setTag(objectAnimator);
        // Writing LayoutParams.height alone does not relayout, so each frame must request it.
        LayoutAnimatorUpdateListener layoutAnimatorUpdateListener = new LayoutAnimatorUpdateListener(this, view);
        objectAnimator.addUpdateListener(layoutAnimatorUpdateListener);
        objectAnimator.setIntValues(new int[]{view.getLayoutParams().height, height});
        objectAnimator.setDuration(350L);
        // removing decides whether the end of the animation detaches the child.
        LayoutAnimatorListener layoutAnimatorListener = new LayoutAnimatorListener(this, view, removing, objectAnimator);
        objectAnimator.addListener(layoutAnimatorListener);
        objectAnimator.start();
    }

    private void animateHeightLegacy(int height, View view, boolean removing) {
        LegacyIntAnimator animator = LegacyIntAnimator.ofInt(view.getLayoutParams(), GrowingLayout.getAnimPropertyPreICS(), new int[]{0, 0});
        view.setTag(animator);
        RequestLayoutListener requestLayoutListener = new RequestLayoutListener(this, view);
        // The legacy animator's listener lists may be null, so they are created before adding.
        if (animator.updateListeners == null) {
            animator.updateListeners = new ArrayList<>();
        }
        animator.updateListeners.add(requestLayoutListener);
        animator.setIntValues(new int[]{view.getLayoutParams().height, height});
        animator.setDuration(350L);
        // Drops any end listeners already on the animator, so only the callback below handles end
        // and cancel.
        if (animator.listeners != null) {
            animator.listeners.clear();
            animator.listeners = null;
        }
        PendingRemovalCallback pendingRemovalCallback = new PendingRemovalCallback(this, removing, view, animator);
        if (animator.listeners == null) {
            animator.listeners = new ArrayList<>();
        }
        animator.listeners.add(pendingRemovalCallback);
        animator.start();
    }
}
