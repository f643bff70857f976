// Stand-in for the GDT (Tencent) ad SDK's interstitial feature switch: no server setting enables it.
package com.qq.e.comm.plugin.intersitial3;

public class InterstitialFeature {
    public static boolean isEnabled(String placementId) {
        return false;
    }
}
