/*
 * Sends a light effect command at a given level for the game's package to the server through
 * CommandClient. It acts only once login is ready, and it checks isSupported rather than
 * isAvailable as the vibration tasks do, logging an error and returning when that check fails.
 */
package com.vivo.unionsdk.pay;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.utils.Logger;

import util.text.codec.strings.decode.StringDecoder;
import util.text.codec.strings.decode.StringDecoder2;

/**
 * 按等级发送灯效命令的任务
 */
public class ShowCoolLightTask implements Runnable {

    public final SdkController controller;
    public final int level;

    public ShowCoolLightTask(final SdkController controller, int level) {
        this.controller = controller;
        this.level = level;
    }

    @Override
    public void run() {
        // Without login readiness the task returns without sending or logging.
        if (SdkController.isLoginReadyFor(controller)) {
            if (!SdkController.getAssistantHelper(controller).isSupported()) {
                Logger.error(StringDecoder.pageConfig(new byte[]{}, 174), StringDecoder2.decodeBytes(new byte[]{}, 67));
                return;
            }

            ShowCoolLightCommand cmd = new ShowCoolLightCommand();
            // level is forwarded unchanged, and no range is enforced here.
            cmd.setLevel(level);
            CommandClient.getInstance().sendCommandToServer(SdkController.getContext(controller).getPackageName(), cmd);
        }
    }
}
