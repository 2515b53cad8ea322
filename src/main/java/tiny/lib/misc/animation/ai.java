package tiny.lib.misc.animation;

/**
 * Update listener of an animation (legacy animator): a() after each new value.
 */
public interface ai {
    void a();
}
