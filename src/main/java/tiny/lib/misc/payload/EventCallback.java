/*
 * Callback that Events calls with the name of the posted event.
 */
package tiny.lib.misc.payload;

/**
 * Told on the main thread when an event it subscribed to is posted.
 */
public interface EventCallback {
    void onEvent(String event);
}
