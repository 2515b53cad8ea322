/*
 * Keeps a process-wide map from event name to callbacks and dispatches posts to them through
 * GlobalHooks.post. subscribe and register add callbacks; register wraps a PayloadOwner in an
 * OwnedCallback so that unsubscribe can later find it by its owner. post copies the list under the
 * map's lock and queues one runnable per callback. All state is static; the single instance exists
 * only for the KeyChangeListener overload.
 */
package tiny.lib.misc.payload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import tiny.lib.misc.GlobalHooks;

/**
 * Named events inside the process. Subscribers are told on the main thread, each by its own
 * posted runnable, in subscription order. A payload given with an event is not passed on.
 */
public final class Events {
    private static final Events INSTANCE = new Events();
    /**
     * Doubles as the lock for every read and write of the lists. Lists emptied by unsubscribe stay
     * in the map.
     */
    private static final HashMap<String, ArrayList<EventCallback>> subscribers = new HashMap<String, ArrayList<EventCallback>>();

    private Events() {
    }

    public static Events get() {
        return INSTANCE;
    }

    public static void subscribe(EventCallback callback, String event) {
        synchronized (subscribers) {
            ArrayList<EventCallback> list = subscribers.get(event);
            if (list == null) {
                list = new ArrayList<EventCallback>();
                subscribers.put(event, list);
            }
            // contains compares by equals, so a callback equal to one already listed is kept only
            // once per event.
            if (!list.contains(callback)) {
                list.add(callback);
            }
        }
    }

    public void subscribe(final KeyChangeListener listener, String key) {
        subscribe(new EventCallback() {
            @Override
            public void onEvent(String event) {
                listener.onKeyChanged(event);
            }
        }, key);
    }

    /**
     * Subscribes the owner to event and to each of moreEvents.
     */
    public static void register(final PayloadOwner owner, String event, String[] moreEvents) {
        // One callback serves every event, so register(owner, "a", {"a"}) adds it to "a" once.
        // Registering the same owner twice makes two callbacks, so each post reaches the owner
        // twice until unsubscribe(owner) removes both.
        EventCallback callback = new OwnedCallback(owner) {
            @Override
            public void onEvent(String e) {
                owner.perform(e);
            }
        };
        subscribe(callback, event);
        for (String e : moreEvents) {
            subscribe(callback, e);
        }
    }

    /**
     * Removes callback from every event; given the owner of callbacks made by register or
     * EventBus.subscribe, removes those.
     */
    public static void unsubscribe(Object callback) {
        synchronized (subscribers) {
            for (ArrayList<EventCallback> list : subscribers.values()) {
                for (Iterator<EventCallback> i = list.iterator(); i.hasNext(); ) {
                    EventCallback c = i.next();
                    if (c == callback || c instanceof OwnedCallback && ((OwnedCallback) c).subscriber == callback) {
                        i.remove();
                    }
                }
            }
        }
    }

    /** A callback that tells subscriber, made for it by register or EventBus.subscribe. */
    public abstract static class OwnedCallback implements EventCallback {
        final Object subscriber;

        public OwnedCallback(Object subscriber) {
            this.subscriber = subscriber;
        }
    }

    public static void post(final String event) {
        ArrayList<EventCallback> list;
        synchronized (subscribers) {
            list = subscribers.get(event);
            if (list == null) {
                return;
            }
            // Copied under the lock so that subscriptions changing during dispatch cannot disturb
            // the loop. A callback removed after this point still receives the event already
            // queued for it.
            list = new ArrayList<EventCallback>(list);
        }
        for (final EventCallback callback : list) {
            GlobalHooks.post(new Runnable() {
                @Override
                public void run() {
                    callback.onEvent(event);
                }
            });
        }
    }

    public static void fire(String event) {
        post(event);
    }

    public static void fire(String event, Object payload) {
        post(event);
    }
}
