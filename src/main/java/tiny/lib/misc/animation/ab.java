package tiny.lib.misc.animation;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

/**
 * Value animator (legacy, for API levels below 14): a() starts it, and it steps its value on the
 * main thread until the duration has passed, with an accelerate-decelerate curve. f is the state
 * (1 while running), g tells that it has been started and not ended, a holds the end/cancel
 * listeners. d lists the animations started but not yet running, e the delayed ones (none here).
 */
public abstract class ab {
    public static final ThreadLocal<ArrayList<ab>> d = new ThreadLocal<ArrayList<ab>>() {
        @Override
        protected ArrayList<ab> initialValue() {
            return new ArrayList<ab>();
        }
    };
    public static final ThreadLocal<ArrayList<ab>> e = new ThreadLocal<ArrayList<ab>>() {
        @Override
        protected ArrayList<ab> initialValue() {
            return new ArrayList<ab>();
        }
    };

    public ArrayList<b> a;
    public int f;
    public boolean g;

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
    public void a() {
        this.g = true;
        d.get().add(this);
        this.handler.post(this.frame);
    }

    private void nextFrame() {
        if (this.f == 0) {
            d.get().remove(this);
            this.f = 1;
            this.startTime = SystemClock.uptimeMillis();
        }
        float t = Math.min(1f, (SystemClock.uptimeMillis() - this.startTime) / (float) this.duration);
        animateValue((float) (Math.cos((t + 1) * Math.PI) / 2) + 0.5f);
        if (t >= 1f) {
            f();
        } else {
            this.handler.postDelayed(this.frame, 10L);
        }
    }

    /**
     * Ends the animation at once: the end value is set and the listeners' a() is called.
     */
    public void f() {
        this.handler.removeCallbacks(this.frame);
        d.get().remove(this);
        animateValue(1f);
        this.f = 0;
        this.g = false;
        if (this.a != null) {
            for (b listener : new ArrayList<b>(this.a)) {
                listener.a();
            }
        }
    }

    /**
     * Sets the value for the given fraction (0 to 1) of the change.
     */
    abstract void animateValue(float fraction);
}
