/*
 * Callback receiving the posted key.
 */
package tiny.lib.misc.events;

/**
 * Told on the main thread when an event key it subscribed to is posted.
 */
public interface EventListener {
    void onMediaChanged(String key);
}
