package com.vivo.mobilead.manager;

/**
 * Global ad settings pushed by the ad responses (config expiry, close and dismiss behaviour) and read by the
 * requests, reports and caches. Settings the config server would send keep their defaults here.
 */
public class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    /**
     * 0 means no settings yet, so isSdkReady stays false until setExpire gets a positive value.
     */
    private volatile long expireAt = 0;
    private volatile int closeAction = 0;
    /**
     * Default 3 * 60 = 180, kept until onDismiss sets another value.
     */
    private volatile int dismissTime = 3 * 60;

    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    /** Validity of the received settings in seconds; a value of 0 or less leaves the current one. */
    public void setExpire(long expireSeconds) {
        if (expireSeconds > 0) {
            // For example, 600 seconds received at time t gives expireAt = t + 600000 ms.
            expireAt = System.currentTimeMillis() + expireSeconds * 1000;
        }
    }

    /** Whether settings that are still valid have been received, so materials may load at once. */
    public boolean isSdkReady() {
        return System.currentTimeMillis() < expireAt;
    }

    public void onClose(int closeAction) {
        this.closeAction = closeAction;
    }

    public void onDismiss(int dismissTime) {
        this.dismissTime = dismissTime;
    }

    /** Bit set of the typed report kinds that are switched on: the held SDK config's (none until a config arrives). */
    public int getReportFlags() {
        com.vivo.mobilead.model.AdInfo config = AdManager.getInstance().getAdInfo();
        // 0 means every typed report kind is off.
        return config == null ? 0 : config.reportFlags;
    }

    public int getConfigValue() {
        return 0;
    }

    public boolean isCacheEnabled() {
        return true;
    }

    public boolean isVideoCacheEnabled() {
        return true;
    }

    public boolean isExternalCacheEnabled() {
        return false;
    }

    public boolean isEnabled() {
        return false;
    }

    public String getToken() {
        return "";
    }

    public String getUrlToken() {
        return "";
    }

    public String getHeaderValue() {
        return "";
    }

    public String getFallbackId() {
        return "";
    }

    /** The SDK's settings store (see {@link SettingsManager#getSettings()}), or null before the SDK has a context. */
    public static android.content.SharedPreferences getPreferences() {
        return SettingsManager.getSettings();
    }
}
