package com.vivo.mobilead.util;

/** State of the Kuaishou ad SDK in this app. */
public class KsSdkUtil {

    /** Whether the SDK is bundled, of the expected version and enabled by the config, so it can load ads. */
    public static boolean isInitialized() {
        // The answer comes wholly from AdSdkDetector.isKsPrimaryAvailable.
        return AdSdkDetector.isKsPrimaryAvailable();
    }
}
