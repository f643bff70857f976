// Stand-in for the GDT (Tencent) ad SDK's splash feature switch: no server setting enables it.
package com.qq.e.comm.plugin.splash;

import com.qq.e.comm.plugin.ad.AdRequestInfo;

public class SplashFeature {
    public static boolean isEnabled(AdRequestInfo info) {
        return false;
    }
}
