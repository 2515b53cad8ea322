package tiny.lib.misc.b.a.a;

/**
 * Update listener of an animation (legacy animator): a() after each new value.
 */
public interface ai {
    void a();
}
