/*
 * A Runnable whose run each subclass must supply; it adds nothing else.
 */
package tiny.lib.misc.payload;

/**
 * Work that a fragment runs off the main thread while its loading view shows.
 */
public abstract class LazyTask implements Runnable {
    @Override
    public abstract void run();
}
