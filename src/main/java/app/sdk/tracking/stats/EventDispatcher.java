/*
 * Holds one shared instance with a copy-on-write receiver list, so receivers may be added while an
 * event is being handed out. Until load sets the flag, dispatchEvent drops events instead of
 * queueing them. After that, each event name goes to every receiver in the order the receivers
 * were added. Only the name reaches receivers.
 */
package app.sdk.tracking.stats;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.scheduler.EventReceiver;

/**
 * Hands play-time events on to the registered receivers (tracker plugins); events are held back until {@link #load()}.
 */
public class EventDispatcher {
    public static EventDispatcher instance;

    public static EventDispatcher getInstance() {
        if (instance == null) {
            instance = new EventDispatcher();
        }
        return instance;
    }

    public final CopyOnWriteArrayList<EventReceiver> receivers = new CopyOnWriteArrayList<>();
    public boolean loaded;

    public void load() {
        loaded = true;
    }

    public void addReceiver(EventReceiver receiver) {
        // Null and duplicate receivers are ignored, so each receiver gets an event once.
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public void dispatchEvent(String eventName, HashMap<String, String> params) {
        if (!loaded || eventName == null) return;
        for (EventReceiver receiver : receivers) {
            receiver.receive(eventName);
        }
    }
}
