/*
 * Real-name info query callback: success with a verified flag and an age, or failure with no
 * details.
 */
package com.vivo.unionsdk.open;

/** 实名信息查询回调。 */
public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean verified, int age);

    void onGetRealNameInfoFailed();
}
