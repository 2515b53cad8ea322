package tiny.lib.misc.animation;

import java.util.ArrayList;


/**
 * Object animator (legacy): animates an int property of a target between the given values. i
 * holds the update listeners.
 */
public final class i extends ab {
    public ArrayList<ai> i;
    private Object target;
    private c<Object, Integer> property;
    private int[] values;

    @SuppressWarnings("unchecked")
    public static i a(Object target, c property, int[] values) {
        i animator = new i();
        animator.target = target;
        animator.property = property;
        animator.a(values);
        return animator;
    }

    /**
     * Sets the start and end values.
     */
    public void a(int[] values) {
        this.values = values;
    }

    /**
     * Sets the duration to 350 ms.
     */
    public void d() {
        this.duration = 350L;
    }

    @Override
    void animateValue(float fraction) {
        int from = this.values[0];
        int to = this.values[this.values.length - 1];
        this.property.a(this.target, Integer.valueOf(Math.round(from + (to - from) * fraction)));
        if (this.i != null) {
            for (ai listener : new ArrayList<ai>(this.i)) {
                listener.a();
            }
        }
    }
}
