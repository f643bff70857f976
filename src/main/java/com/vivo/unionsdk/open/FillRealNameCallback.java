/*
 * Callback that reports the outcome of the real-name fill flow as one integer status.
 */
package com.vivo.unionsdk.open;

/** 补充实名的结果回调。 */
public interface FillRealNameCallback {
    void onRealNameStatus(int status);
}
