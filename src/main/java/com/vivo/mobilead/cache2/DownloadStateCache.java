/*
 * Maps each download url to an int state in one shared thread-safe map, where put replaces the old
 * value. A null or unknown url reads as state 0.
 */
package com.vivo.mobilead.cache2;

import java.util.concurrent.ConcurrentHashMap;

/** Download state of an ad app (0 none), by download url. */
public class DownloadStateCache {
    private static final DownloadStateCache INSTANCE = new DownloadStateCache();
    private final ConcurrentHashMap<String, Integer> values = new ConcurrentHashMap<>();

    public static DownloadStateCache getInstance() {
        return INSTANCE;
    }

    public void put(String key, int value) {
        // Null keys are skipped because ConcurrentHashMap does not accept them.
        if (key != null) {
            values.put(key, value);
        }
    }

    public int getState(String key) {
        Integer value = key == null ? null : values.get(key);
        return value == null ? 0 : value;
    }
}
