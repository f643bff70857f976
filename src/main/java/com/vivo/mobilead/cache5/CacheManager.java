/*
 * Keeps one process-wide disk cache behind a singleton: init builds a CacheStore once, choosing
 * its directory from storage permissions and an ad config flag, and the instance methods forward
 * puts, lookups, removals and clears to it. The store and the init flag are static, so every
 * caller shares them. Until init has run, each forwarding method does nothing or returns null, an
 * empty string or zero.
 */
package com.vivo.mobilead.cache5;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.vivo.mobilead.diskcache.CacheCallback;
import com.vivo.mobilead.diskcache.CacheEntry;
import com.vivo.mobilead.diskcache.CacheStore;
import com.vivo.mobilead.manager.AdConfigManager;

import java.io.File;

import util.strings.codec.text.decode.StringDecoder;
import util.strings.codec.text.decode.UsageTracker;

public class CacheManager {

    /**
     * Null until the first init call, which sets it under the init lock.
     */
    private static CacheStore cacheStore;
    private static boolean init;

    public static CacheManager getInstance() {
        return Holder.get();
    }

    /**
     * INSTANCE is created once, when this holder class is first used, so getInstance always yields
     * the same object.
     */
    public static class Holder {
        private static final CacheManager INSTANCE = new CacheManager();

        public static CacheManager get() {
            return INSTANCE;
        }
    }

    /**
     * Returns null before init has run, and afterwards the store that init built.
     */
    public static CacheStore getCacheStore() {
        if(!init) {
            return null;
        }
        return cacheStore;
    }

    /**
     * Only the first call has an effect: later calls keep the first store, even with other size or
     * lifetime values. Synchronized so that two threads cannot both see init as false and build
     * two stores.
     */
    public synchronized void init(Context context, int size, int lifetime) {
        if(!init) {
            init = true;
            context.getApplicationContext();
            cacheStore = buildCacheStore(context, size, lifetime);
        }
    }

    public void putEntry(String key, CacheCallback callback) {
        // A null callback is dropped without being stored.
        if(cacheStore != null && callback != null) {
            cacheStore.put(key, callback);
        }
    }

    public CacheEntry getEntry(String key) {
        if(cacheStore != null) {
            return cacheStore.getEntry(key);
        }
        return null;
    }

    public void removeEntry(String key) {
        if(cacheStore != null) {
            cacheStore.remove(key);
        }
    }

    public String getValue(String key) {
        if(cacheStore != null) {
            return cacheStore.getValue(key, true);
        }
        // An empty string, not null, is what callers get when no store exists.
        return "";
    }

    public void clear() {
        if(cacheStore != null) {
            cacheStore.clear();
        }
    }

    /**
     * A zero or negative size or age leaves the builder's default in place; for example
     * init(context, 0, 3600) sets only maxAge, to 3600.
     */
    private static CacheStore buildCacheStore(Context context, int size, int maxAge) {
        CacheStore.Builder builder = new CacheStore.Builder(context).cacheDir(createCacheDir(context));
        if(size > 0) {
            builder.maxSize(size);
        }
        if(maxAge > 0) {
            builder.maxAge((long) maxAge);
        }
        return builder.build();
    }

    // The external cache is used only with storage access and when the config allows it
    private static File createCacheDir(Context context) {
        File cacheDir;
        boolean storageAccess = false;
        // Before Android M, permissions are granted at install time, so access is assumed.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            storageAccess = true;
        }
        else {
            if(context.checkSelfPermission(StringDecoder.pageConfig(new byte[]{}, 62)) == PackageManager.PERMISSION_GRANTED &&
                    context.checkSelfPermission(StringDecoder.pageConfig(new byte[]{}, 251)) == PackageManager.PERMISSION_GRANTED) {
                storageAccess = true;
            }
            // On R and later this overwrites the permission result: with both permissions granted
            // but no all-files access, storageAccess ends false and the internal directory is
            // used.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)  {
                storageAccess = Environment.isExternalStorageManager();
            }
        }

        // Even with storage access, the external directory is used only when the config flag is
        // on.
        boolean useExternal = storageAccess && AdConfigManager.getInstance().isExternalCacheEnabled();

        try {
            if(useExternal) {
                cacheDir = new File(context.getExternalCacheDir(), StringDecoder.pageConfig(new byte[]{}, 102));
            }
            else {
                cacheDir = new File(context.getCacheDir(), StringDecoder.pageConfig(new byte[]{}, 253));
            }
        } catch (Exception e) {
            // Any failure while building the path falls back to the app's internal cache
            // directory.
            cacheDir = new File(context.getCacheDir(), UsageTracker.decodeString(new byte[]{}, 131));
        }

        return cacheDir;
    }

    /** How much of the url the cache holds: 0 nothing, 1 part, 2 all of it. */
    public int queryCount(String key) {
        CacheEntry entry = getEntry(key);
        // A missing entry counts as 0, the same as nothing cached.
        return entry == null ? 0 : entry.state;
    }
}
