package com.vivo.mobilead.manager;

import android.app.Application;
import android.text.TextUtils;

import com.vivo.mobilead.cache.CacheDbManager;
import com.vivo.mobilead.cache4.ImageCache;
import com.vivo.mobilead.cache5.CacheManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.messages.ErrorMessages;
import com.vivo.mobilead.util.AntiFraudManager;
import com.vivo.mobilead.util.DeviceInfo;

/**
 * Entry of the ad SDK for the media: starts the SDK's parts (context and media id, device info, the ad
 * database, the material cache, the anti-fraud device ids and the app download manager) once, then the unified ads can load.
 */
public class VivoAdManager {
    /** Answer to a second start: the SDK already runs. */
    public static final int ERROR_REPEATED_INIT = 402133;
    /** Answer to a start without application or media id, as to a load without a position id. */
    public static final int ERROR_INIT_PARAMS = 40218;

    private static final VivoAdManager INSTANCE = new VivoAdManager();

    private volatile boolean started;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application, VAdConfig config, VInitCallback callback) {
        if (started) {
            notifyFailed(callback, ERROR_REPEATED_INIT);
            return;
        }
        if (application == null || config == null || TextUtils.isEmpty(config.getMediaId())) {
            notifyFailed(callback, ERROR_INIT_PARAMS);
            return;
        }
        ContextManager.getInstance().init(application, config.getMediaId());
        DeviceInfo.init(application);
        CacheDbManager.getInstance().init(application);
        CacheManager.getInstance().init(application, 0, 0);
        ImageCache.getInstance().initCaches(application);
        AntiFraudManager.getInstance().setCustomController(config.getCustomController());
        AntiFraudManager.getInstance().init(application);
        com.vivo.ic.dm.DownloadManager.getInstance().init(application);
        started = true;
        if (callback != null) {
            callback.suceess();
        }
    }

    private static void notifyFailed(VInitCallback callback, int code) {
        if (callback != null) {
            callback.failed(new VivoAdError(code, ErrorMessages.getMessage(code)));
        }
    }
}
