/*
 * Signals that a cookie sync has ended; no result is passed.
 */
package com.vivo.unionsdk.pay;

/** cookie 同步结束。 */
public interface CookieSyncCallback {
    void onFinish();
}
