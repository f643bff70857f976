/*
 * Starts the community query. The callback is stored in SdkController before the command goes out,
 * so a reply that arrives through notifyCommunityResult finds it.
 */
package com.vivo.unionsdk.pay;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoUnionCommand;

/** 查询社区：经服务应用查询，结果由 notifyCommunityResult 送回；发不出去时即告失败。 */
public class CommunityRunnable implements Runnable {
    public final SdkController manager;
    public final VivoCommunityCallback callback;

    public CommunityRunnable(SdkController manager, VivoCommunityCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Must come before sending, so the failure report below and a later reply both reach this
        // callback.
        SdkController.setCommunityCallback(manager, callback);
        VivoUnionCommand command = new VivoUnionCommand();
        command.setCommandParams("community", null);
        // The command carries the key "community" and a null params value. If sendCommandToServer
        // returns false, failure is reported at once with empty message and extra.
        if (!CommandClient.getInstance().sendCommandToServer(SdkController.getPackageNameOf(manager), command)) {
            manager.notifyCommunityResult(false, "", "");
        }
    }
}
