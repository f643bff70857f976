/*
 * Receives the outcome of a paid-game ownership check: success, or failure with a code.
 */
package com.vivo.unionsdk.open;

/** 付费游戏正版校验结果。 */
public interface AuthenticCallback {
    void verifyOk();

    void verifyFailed(int code);
}
