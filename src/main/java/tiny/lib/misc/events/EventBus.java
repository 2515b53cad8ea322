/*
 * Bridges EventListener onto the Events bus.
 */
package tiny.lib.misc.events;

import tiny.lib.misc.payload.Events;

/**
 * Subscription to {@link Events} for EventListeners.
 */
public final class EventBus {
    private EventBus() {
    }

    public static void subscribe(final EventListener listener, String key) {
        // The callback is built with listener as its owner, the same object that unsubscribe later
        // passes to Events; each event key is forwarded to onMediaChanged.
        Events.subscribe(new Events.OwnedCallback(listener) {
            @Override
            public void onEvent(String event) {
                listener.onMediaChanged(event);
            }
        }, key);
    }

    /** Removes every subscription of listener. */
    public static void unsubscribe(EventListener listener) {
        Events.unsubscribe(listener);
    }
}
