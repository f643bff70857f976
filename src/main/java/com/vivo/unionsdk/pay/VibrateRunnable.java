/*
 * Queries vibration capability. The callback is stored before anything else so that the reply, or
 * the immediate answer 3, reaches it through onVibrateStatus.
 */
package com.vivo.unionsdk.pay;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoUnionCommand;

/** 查询振动能力；服务应用不支持时答 3（不支持）。 */
public class VibrateRunnable implements Runnable {
    public final SdkController manager;
    public final VibrateStatusCallback callback;

    public VibrateRunnable(SdkController manager, VibrateStatusCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        SdkController.setVibrateCallback(manager, callback);
        // When the assistant helper is unavailable, no command is sent and the answer is given at
        // once.
        if (!SdkController.getAssistantHelper(manager).isAvailable()) {
            manager.onVibrateStatus(3);
            return;
        }
        VivoUnionCommand command = new VivoUnionCommand();
        command.setCommandParams("vibrateStatus", null);
        CommandClient.getInstance().sendCommandToServer(SdkController.getPackageNameOf(manager), command);
    }
}
