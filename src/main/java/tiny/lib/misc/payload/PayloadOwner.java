/*
 * Events.register wraps it so that each posted event name reaches perform.
 */
package tiny.lib.misc.payload;

/**
 * Receives, on the main thread, the events it was registered for.
 */
public interface PayloadOwner {
    void perform(String event);
}
