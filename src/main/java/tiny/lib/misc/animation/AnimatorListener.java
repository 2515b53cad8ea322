/*
 * Callbacks that LegacyAnimator calls when an animation finishes or stops early.
 */
package tiny.lib.misc.animation;

/**
 * Listener of a legacy animation: onAnimationEnd() when it ends, onAnimationCancel() when it is
 * cancelled.
 */
public interface AnimatorListener {
    void onAnimationEnd();

    void onAnimationCancel();
}
