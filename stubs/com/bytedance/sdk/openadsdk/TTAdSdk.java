// Stand-in for the Pangle (ByteDance) ad SDK's entry class: no ad SDK is bundled, so its manager reports a stand-in version and its ad loader loads no ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public String getSDKVersion() {
            // Fixed text, not Pangle's version.
            return "0.0.0-standin";
        }

        @Override
        public TTAdNative createAdNative(Context context) {
            return new TTAdNative();
        }
    };

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
