package com.vivo.mobilead.diskcache;

/**
 * Told by the media cache how far a url it caches has come.
 */
public interface CacheCallback {
    /**
     * percent runs 0 to 100; CacheStore only ever sends 100, for a file already present.
     */
    void onCacheProgress(String url, int percent);
}
