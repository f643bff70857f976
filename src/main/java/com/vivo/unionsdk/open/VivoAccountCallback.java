/*
 * Account callbacks for login with name, openId and token, logout with a reason code, and
 * cancelled login.
 */
package com.vivo.unionsdk.open;

/** 账号登录、取消与登出的回调。 */
public interface VivoAccountCallback {
    void onVivoAccountLogin(String userName, String openId, String authToken);

    void onVivoAccountLogout(int reason);

    void onVivoAccountLoginCancel();
}
