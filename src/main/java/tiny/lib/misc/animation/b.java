package tiny.lib.misc.animation;

/**
 * Listener of an animation (legacy animator): a() when it ends, b() when it is cancelled.
 */
public interface b {
    void a();

    void b();
}
