package com.xiuzol;

/** Key lookup for the ad slots: the cache key is the slot id as it stands (keys are not decoded here). */
public final class NativeBridge {
    private NativeBridge() {
    }

    /**
     * Returns its argument as is; null stays null.
     */
    public static String decodeKey(String key) {
        return key;
    }
}
