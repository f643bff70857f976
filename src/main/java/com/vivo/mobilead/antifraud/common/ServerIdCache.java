package com.vivo.mobilead.antifraud.common;

/** The device id last handed out by the server (or read back from local storage). */
public final class ServerIdCache {
    /**
     * Static and without a lock; null until an id is stored.
     */
    public static String cachedId;
}
