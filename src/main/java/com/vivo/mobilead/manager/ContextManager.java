package com.vivo.mobilead.manager;

import android.content.Context;

/**
 * Holds the application context of the ad SDK, the media's app id and which third-party ad SDKs the media
 * lets it use. {@link #init} is called by the SDK's start.
 */
public class ContextManager {

    private static final ContextManager INSTANCE = new ContextManager();

    private volatile Context context;
    private volatile String appIdentifier;
    /**
     * The default allows no third-party SDK. A null config passed to setSdkConfig is ignored.
     */
    private volatile SdkConfig sdkConfig = new SdkConfig(false, false, false, false);

    public static ContextManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        // Keeps the application context so no activity is held, and falls back to the given
        // context when it has none. A null context throws here.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appIdentifier = appId;
    }

    public void setSdkConfig(SdkConfig sdkConfig) {
        if (sdkConfig != null) {
            this.sdkConfig = sdkConfig;
        }
    }

    public Context getContext() {
        return context;
    }

    public boolean isInitialized() {
        // True once init has stored a context.
        return context != null;
    }

    public String getAppIdentifier() {
        return appIdentifier;
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    /** Which third-party ad SDKs may be used: none until the media's settings say so. */
    public static class SdkConfig {
        private final boolean gdt;
        private final boolean ks;
        private final boolean tt;
        private final boolean third;

        public SdkConfig(boolean gdt, boolean ks, boolean tt, boolean third) {
            this.gdt = gdt;
            this.ks = ks;
            this.tt = tt;
            this.third = third;
        }

        public boolean isGdt() {
            return gdt;
        }

        public boolean isKs() {
            return ks;
        }

        public boolean isTt() {
            return tt;
        }

        /** Whether third-party ad SDKs are allowed at all. */
        public boolean isThird() {
            return third;
        }
    }
}
