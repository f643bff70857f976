package com.vivo.mobilead.cache2;

import android.text.TextUtils;

import com.vivo.ad.model.AdItem;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Which ad apps are queued for download and which are already downloaded, by package. The click routing asks it
 * before it starts a download or installs a downloaded app; a queued app's download goes to its
 * {@link AdDownloadController} (one per package).
 */
public class CacheManager {
    private static final int PENDING = 1;
    private static final int CACHED = 2;
    private static final CacheManager INSTANCE = new CacheManager();
    private final ConcurrentHashMap<String, Integer> states = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, AdDownloadController> controllers = new ConcurrentHashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * True for both queued and downloaded packages.
     */
    public boolean hasCache(String pkg) {
        return !TextUtils.isEmpty(pkg) && states.containsKey(pkg);
    }

    public boolean isPending(String pkg) {
        Integer state = TextUtils.isEmpty(pkg) ? null : states.get(pkg);
        return state != null && state == PENDING;
    }

    /** The ad's app file is downloaded already. */
    public void cacheAd(AdItem ad) {
        // CACHED replaces PENDING. The package's controller stays in the map.
        String pkg = packageOf(ad);
        if (pkg != null) {
            states.put(pkg, CACHED);
        }
    }

    /**
     * Queues the ad's app for download from the given slot and hands it to the app's download controller, which
     * starts, pauses or resumes it; confirmed is 1 when the user agreed in a dialog.
     */
    public void cacheAd(AdItem ad, int slotIndex, int confirmed) {
        String pkg = packageOf(ad);
        if (pkg != null) {
            Integer state = states.get(pkg);
            // A downloaded app stays CACHED: it is not queued again and no controller is called.
            if (state == null || state != CACHED) {
                states.put(pkg, PENDING);
                // One controller per package. It is made on the first queueing and kept, so later
                // calls for the same package reach it.
                AdDownloadController controller = controllers.get(pkg);
                if (controller == null) {
                    controller = new AdDownloadController(ad);
                    controllers.put(pkg, controller);
                }
                controller.handleStatusChange(slotIndex, confirmed);
            }
        }
    }

    /**
     * Ads without a download config or package name are ignored by both cacheAd methods.
     */
    private static String packageOf(AdItem ad) {
        if (ad == null || ad.getDownloadConfig() == null || TextUtils.isEmpty(ad.getDownloadConfig().getPackageName())) {
            return null;
        }
        return ad.getDownloadConfig().getPackageName();
    }
}
