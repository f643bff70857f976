package com.vivo.mobilead.diskcache;

import android.content.Context;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The media (video) cache: a directory of files named by the hash of their url. A url whose file is
 * there is played from the file; any other url is played from the network. Nothing here writes those files, so
 * the cache trims and clears no files: its folder ({@code getCacheDir()} here, the folder name being hidden) holds other parts' files.
 */
public class CacheStore {

    private final File cacheDir;
    private final Map<String, CacheCallback> callbacks = new ConcurrentHashMap<>();

    private CacheStore(Builder builder) {
        this.cacheDir = builder.cacheDir;
        // The folder is created when missing. If it still doesn't exist, no file is found and
        // every url plays from the network.
        if (!cacheDir.isDirectory()) {
            cacheDir.mkdirs();
        }
    }

    private File fileFor(String url) {
        // Files are named by url.hashCode(), which may be negative (e.g. "-42"). Two urls with
        // equal hashes map to the same file.
        return new File(cacheDir, String.valueOf(url.hashCode()));
    }

    public void put(String url, CacheCallback callback) {
        if (url != null && callback != null) {
            // The callback is kept until remove or clear. It is called here with 100 only when the
            // file already exists; otherwise nothing here calls it.
            callbacks.put(url, callback);
            File file = fileFor(url);
            if (file.isFile()) {
                callback.onCacheProgress(url, 100);
            }
        }
    }

    /** The cache state of the url, or null when nothing of it is cached. */
    public CacheEntry getEntry(String url) {
        if (url == null) {
            return null;
        }
        File file = fileFor(url);
        if (!file.isFile()) {
            return null;
        }
        CacheEntry entry = new CacheEntry();
        // Only a whole file is ever found, so a non-null entry always has state 2 and type 1.
        entry.state = 2;
        entry.type = 1;
        return entry;
    }

    /** Where to play the url from: its cached file when allowed and present, else the url itself. */
    public String getValue(String url, boolean allowCached) {
        if (url == null) {
            // A null url gives an empty string, never null.
            return "";
        }
        File file = fileFor(url);
        if (allowCached && file.isFile()) {
            // Each cached play resets the file's modified time to now.
            file.setLastModified(System.currentTimeMillis());
            return file.getAbsolutePath();
        }
        return url;
    }

    public void remove(String url) {
        if (url != null) {
            callbacks.remove(url);
        }
    }

    /**
     * Only the callbacks are dropped; files on disk stay.
     */
    public void clear() {
        callbacks.clear();
    }

    public static class Builder {
        private File cacheDir;

        public Builder(Context context) {
            // The default folder is media-cache under the app's cache dir; cacheDir() replaces it.
            this.cacheDir = new File(context.getCacheDir(), "media-cache");
        }

        /**
         * dir must not be null: build dereferences it.
         */
        public Builder cacheDir(File dir) {
            this.cacheDir = dir;
            return this;
        }

        /** The size bound of the cache: the store writes no files, so it has nothing to trim to it. */
        public Builder maxSize(int size) {
            return this;
        }

        /** Maximum age of a cached file, in seconds: as with the size, nothing is written that could age. */
        public Builder maxAge(long seconds) {
            return this;
        }

        public CacheStore build() {
            return new CacheStore(this);
        }
    }
}
