package com.vivo.unionsdk.open;

/** 支付结果回调。 */
public interface VivoPayCallback {
    /**
     * Payment result callback, giving a code and the matching OrderResultInfo.
     */
    void onVivoPayResult(int code, OrderResultInfo info);
}
