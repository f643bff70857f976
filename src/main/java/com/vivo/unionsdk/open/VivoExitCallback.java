/*
 * Exit dialog callbacks: one for a cancelled exit and one for a confirmed exit.
 */
package com.vivo.unionsdk.open;

/** 退出确认回调。 */
public interface VivoExitCallback {
    void onExitCancel();

    void onExitConfirm();
}
