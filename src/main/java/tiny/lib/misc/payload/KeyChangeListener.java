/*
 * Listener that Events.subscribe wraps; the posted event name arrives as key.
 */
package tiny.lib.misc.payload;

/**
 * Told on the main thread when an event key it subscribed to is posted.
 */
public interface KeyChangeListener {
    void onKeyChanged(String key);
}
