package com.vivo.mobilead.cache;

import java.util.concurrent.ConcurrentHashMap;

/** Last known state of the app behind a deep link (0 unknown), by link. */
public class AppStatusCache {
    private static final AppStatusCache INSTANCE = new AppStatusCache();
    private final ConcurrentHashMap<String, Integer> values = new ConcurrentHashMap<>();

    public static AppStatusCache getInstance() {
        return INSTANCE;
    }

    /**
     * Null keys are dropped, since ConcurrentHashMap rejects them. A null or unknown key reads as
     * 0.
     */
    public void put(String key, int value) {
        if (key != null) {
            values.put(key, value);
        }
    }

    public int getStatus(String key) {
        Integer value = key == null ? null : values.get(key);
        return value == null ? 0 : value;
    }
}
