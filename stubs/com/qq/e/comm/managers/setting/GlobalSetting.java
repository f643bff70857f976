// Stand-in for the GDT (Tencent) ad SDK's global settings: no privacy agreement is given here, so privacy-gated collection stays off.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    private static final boolean agreePrivacyStrategy = false;

    public static boolean isAgreePrivacyStrategy() {
        return agreePrivacyStrategy;
    }
}
