/*
 * Facade that hands events, listeners and lists to the EventTracker singleton and reads per-key
 * trigger and display state from Prefs. Each read builds its preference name from a decoded prefix
 * followed by the caller's key, so different prefixes keep the four kinds of value apart for the
 * same key.
 */
package app.tracking;

import app.cache.asset.util.common.Prefs;
import app.util.util.internal.internal.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;

public class EventMonitor {
    /**
     * Created lazily by getInstance on its first call and reused after that.
     */
    public static EventMonitor instance;

    public static EventMonitor getInstance() {
        if (instance == null) {
            instance = new EventMonitor();
        }
        return instance;
    }

    public void dispatchEvent(String eventName, HashMap<String, String> params) {
        EventTracker.getInstance().dispatch(eventName, params);
    }

    public void setListener(Listener listener) {
        EventTracker.getInstance().addListener(listener);
    }

    public void saveList(ArrayList<String> value) {
        EventTracker.getInstance().storeList(value);
    }

    public long readTriggerTime(String key) {
        // Returns -1 when nothing was stored under this name, so a missing time can be told apart
        // from a real one.
        return Prefs.getLong(StringDecoder.decode(new byte[]{}, 13) + key, -1L);
    }

    public int readDisplayCountIgnoringOutside(String key) {
        return Prefs.getInt(StringDecoder.decode(new byte[]{}, 47) + key, 0);
    }

    public int readDisplayCount(String key) {
        return Prefs.getInt(StringDecoder.decode(new byte[]{}, 66) + key, 0);
    }

    public boolean isTriggered(String key) {
        return Prefs.getBoolean(StringDecoder.decode(new byte[]{}, 229) + key, false);
    }

    public interface Listener {
        void onEvent(String eventName, HashMap<String, String> payload);
    }
}
