/*
 * Maps the animator's 0-to-1 fraction onto an int between the first and last of its values, writes
 * that int through a LegacyProperty, then notifies the update listeners.
 */
package tiny.lib.misc.animation;

import java.util.ArrayList;

/**
 * Object animator (legacy): animates an int property of a target between the given values.
 * updateListeners holds the update listeners.
 */
public final class LegacyIntAnimator extends LegacyAnimator {
    public ArrayList<AnimatorUpdateListener> updateListeners;
    private Object target;
    private LegacyProperty<Object, Integer> property;
    private int[] values;

    /**
     * The raw property is stored through an unchecked cast, so the caller must pass one that
     * accepts an Integer for this target.
     */
    @SuppressWarnings("unchecked")
    public static LegacyIntAnimator ofInt(Object target, LegacyProperty property, int[] values) {
        LegacyIntAnimator animator = new LegacyIntAnimator();
        animator.target = target;
        animator.property = property;
        animator.setIntValues(values);
        return animator;
    }

    /**
     * Sets the start and end values.
     */
    public void setIntValues(int[] values) {
        this.values = values;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    void animateValue(float fraction) {
        // Only the first and last values are used, and values needs at least one element. Example:
        // {0, 100} at fraction 0.146 gives 14.6, which rounds to 15.
        int from = this.values[0];
        int to = this.values[this.values.length - 1];
        this.property.set(this.target, Integer.valueOf(Math.round(from + (to - from) * fraction)));
        if (this.updateListeners != null) {
            // A copy is iterated so that listeners can change updateListeners during the callback.
            for (AnimatorUpdateListener listener : new ArrayList<AnimatorUpdateListener>(this.updateListeners)) {
                listener.onAnimationUpdate();
            }
        }
    }
}
