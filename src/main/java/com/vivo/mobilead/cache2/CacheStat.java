/*
 * Keeps one int per key in a single shared thread-safe map. put overwrites the value and does not
 * add to it, so callers store the new total themselves. A null or unknown key reads as 0.
 */
package com.vivo.mobilead.cache2;

import java.util.concurrent.ConcurrentHashMap;

/** How often each conversion type was seen, by type. */
public class CacheStat {
    private static final CacheStat INSTANCE = new CacheStat();
    private final ConcurrentHashMap<String, Integer> values = new ConcurrentHashMap<>();

    public static CacheStat getInstance() {
        return INSTANCE;
    }

    public void put(String key, int value) {
        // Null keys are dropped because ConcurrentHashMap rejects them.
        if (key != null) {
            values.put(key, value);
        }
    }

    public int getCount(String key) {
        Integer value = key == null ? null : values.get(key);
        return value == null ? 0 : value;
    }
}
