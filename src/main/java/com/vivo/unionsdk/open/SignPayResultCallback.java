/*
 * Callback for an agreement payment result, given as a code and a message.
 */
package com.vivo.unionsdk.open;

/** 签约支付结果回调。 */
public interface SignPayResultCallback {
    void onSignPayResult(int code, String msg);
}
