// Stand-in for the GDT (Tencent) ad SDK's status class: no ad SDK is bundled, so it reports a stand-in version.
package com.qq.e.comm.managers.status;

public class SDKStatus {
    /** Version of the (absent) ad SDK: a stand-in value that matches no real release. */
    public static String getSDKVersion() {
        return "0.0.0-standin";
    }
}
