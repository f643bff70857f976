package app.tracking;

import app.cache.asset.PrefsStore;
import app.util.util.internal.internal.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;

public class UsageTracker {
    public static UsageTracker instance;

    public static UsageTracker getInstance() {
        if (instance == null) {
            instance = new UsageTracker();
        }
        return instance;
    }

    public void dispatchEvent(String eventName, HashMap<String, String> params) {
        EventTracker.getInstance().dispatch(eventName, params);
    }

    public void register(EventListener listener) {
        EventTracker.getInstance().addListener(listener);
    }

    public void saveList(ArrayList<String> value) {
        EventTracker.getInstance().storeList(value);
    }

    public long readLong(String key) {
        return PrefsStore.getLong(StringDecoder.decode(new byte[]{}, 13) + key, -1L);
    }

    public int readInt(String key) {
        return PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 47) + key, 0);
    }

    public int readCount(String key) {
        return PrefsStore.getInt(StringDecoder.decode(new byte[]{}, 66) + key, 0);
    }

    public boolean readBoolean(String key) {
        return PrefsStore.getBoolean(StringDecoder.decode(new byte[]{}, 229) + key, false);
    }

    public interface EventListener {
        void onEvent(String eventName, HashMap<String, String> payload);
    }
}
