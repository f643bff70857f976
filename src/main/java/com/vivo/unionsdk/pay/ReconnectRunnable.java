/*
 * Starts the install helper again with startInstall(true) when one exists; with no helper, nothing
 * happens.
 */
package com.vivo.unionsdk.pay;

/** 服务应用装上或更新后重新接入。 */
public class ReconnectRunnable implements Runnable {
    public final SdkController manager;

    public ReconnectRunnable(SdkController manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (SdkController.getInstallHelper(manager) != null) {
            SdkController.getInstallHelper(manager).startInstall(true);
        }
    }
}
