package com.vivo.mobilead.util;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/** State of, and entry to, the Pangle ad SDK in this app. */
public class ToutiaoSdkUtil {

    /** Whether the SDK is bundled, of the expected version and enabled by the config, so it can load ads. */
    public static boolean isAvailable() {
        return AdSdkDetector.isTtPrimaryAvailable();
    }

    /**
     * Check isAvailable() first: when the SDK isn't bundled, its classes can't be loaded.
     */
    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
