/*
 * Callback that LegacyIntAnimator calls once per frame, after it writes the property.
 */
package tiny.lib.misc.animation;

/**
 * Update listener of a legacy animation: onAnimationUpdate() after each new value.
 */
public interface AnimatorUpdateListener {
    void onAnimationUpdate();
}
