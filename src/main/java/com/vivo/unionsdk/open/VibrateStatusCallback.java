/*
 * Callback for the vibration capability query; VibrateRunnable sends 3 when the assistant helper
 * is unavailable.
 */
package com.vivo.unionsdk.open;

/** 振动能力查询回调。 */
public interface VibrateStatusCallback {
    void onReceivedVibrateStatus(int status);
}
