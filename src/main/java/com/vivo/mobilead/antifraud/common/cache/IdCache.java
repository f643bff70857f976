package com.vivo.mobilead.antifraud.common.cache;

import java.util.HashMap;
import java.util.Map;

/** Keeps the body of the last device-id request that failed for good, per request tag. */
public final class IdCache {
    private static final IdCache INSTANCE = new IdCache();
    private final Map<String, String> bodies = new HashMap<>();

    public static IdCache getInstance() {
        return INSTANCE;
    }

    public synchronized void save(String body, String tag) {
        // One body is kept per tag, so a later failure under the same tag replaces the earlier
        // body.
        bodies.put(tag, body);
    }
}
