/*
 * Drives a value from 0 to 1 over a duration by posting frames to a Handler on the main looper.
 * start() queues the first frame, each nextFrame() maps the elapsed time through a cosine curve
 * into animateValue(), and the last frame calls end(). The first frame moves the animator from
 * pending to RUNNING and records the start time, so the clock starts when the main thread first
 * runs a frame, not when start() is called.
 */
package tiny.lib.misc.animation;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

/**
 * Value animator (legacy, for API levels below 14): start() starts it, and it steps its value on
 * the main thread until the duration has passed, with an accelerate-decelerate curve.
 * playingState is STOPPED or RUNNING, started tells that it has been started and not ended,
 * listeners holds the end/cancel listeners. pendingAnimations lists the animations started but
 * not yet running, delayedAnimations the delayed ones (none here).
 */
public abstract class LegacyAnimator {
    public static final int STOPPED = 0;
    public static final int RUNNING = 1;

    /**
     * Each thread gets its own list through initialValue, so get() never returns null.
     */
    public static final ThreadLocal<ArrayList<LegacyAnimator>> pendingAnimations = new ThreadLocal<ArrayList<LegacyAnimator>>() {
        @Override
        protected ArrayList<LegacyAnimator> initialValue() {
            return new ArrayList<LegacyAnimator>();
        }
    };
    public static final ThreadLocal<ArrayList<LegacyAnimator>> delayedAnimations = new ThreadLocal<ArrayList<LegacyAnimator>>() {
        @Override
        protected ArrayList<LegacyAnimator> initialValue() {
            return new ArrayList<LegacyAnimator>();
        }
    };

    public ArrayList<AnimatorListener> listeners;
    public int playingState;
    public boolean started;

    /**
     * Package-private so that subclasses in this package, such as LegacyIntAnimator, can set it;
     * the value is in milliseconds and is compared against differences of
     * SystemClock.uptimeMillis.
     */
    long duration = 300L;
    private long startTime;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            nextFrame();
        }
    };

    /**
     * Starts the animation.
     */
    public void start() {
        this.started = true;
        pendingAnimations.get().add(this);
        this.handler.post(this.frame);
    }

    private void nextFrame() {
        // Only the first frame after start() or end() sees STOPPED; that frame leaves the pending
        // list and fixes the start time.
        if (this.playingState == STOPPED) {
            pendingAnimations.get().remove(this);
            this.playingState = RUNNING;
            this.startTime = SystemClock.uptimeMillis();
        }
        // Example with duration 300: 75 ms in gives t = 0.25, and the curve gives cos(1.25π)/2 +
        // 0.5 ≈ 0.146. t = 0 gives 0, t = 0.5 gives 0.5, and the clamp makes the last frame give
        // exactly 1.
        float t = Math.min(1f, (SystemClock.uptimeMillis() - this.startTime) / (float) this.duration);
        animateValue((float) (Math.cos((t + 1) * Math.PI) / 2) + 0.5f);
        if (t >= 1f) {
            end();
        } else {
            // The next frame comes at least 10 ms later; because the curve uses real elapsed time,
            // late frames do not stretch the animation.
            this.handler.postDelayed(this.frame, 10L);
        }
    }

    /**
     * Ends the animation at once: the end value is set and the listeners' onAnimationEnd() is
     * called.
     */
    public void end() {
        // The queued frame is dropped first, so a frame that is already posted cannot run after
        // the end value is set.
        this.handler.removeCallbacks(this.frame);
        pendingAnimations.get().remove(this);
        animateValue(1f);
        this.playingState = STOPPED;
        this.started = false;
        if (this.listeners != null) {
            // A copy is iterated so that a listener can remove itself from listeners during
            // onAnimationEnd.
            for (AnimatorListener listener : new ArrayList<AnimatorListener>(this.listeners)) {
                listener.onAnimationEnd();
            }
        }
    }

    /**
     * Sets the value for the given fraction (0 to 1) of the change.
     */
    abstract void animateValue(float fraction);
}
