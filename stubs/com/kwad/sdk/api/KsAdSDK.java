// Stand-in for the Kuaishou ad SDK's entry class: no ad SDK is bundled, so it reports a stand-in version and its load manager loads no ad.
package com.kwad.sdk.api;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    /** Version of the (absent) ad SDK: a stand-in value that matches no real release. */
    public static String getSDKVersion() {
        return "0.0.0-standin";
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
