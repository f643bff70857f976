/*
 * Sends a vibration effect command for the game's package to the server through CommandClient. It
 * runs only once login is ready, and it logs an error without sending when the assistant helper is
 * unavailable.
 */
package com.vivo.unionsdk.pay;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.utils.Logger;

import util.text.codec.strings.decode.StringDecoder;

/**
 * 手机振动任务
 */
public class GameVibrateTask implements Runnable {

    public final SdkController controller;
    public final int effectId;

    public GameVibrateTask(final SdkController controller, int effectId) {
        this.controller = controller;
        this.effectId = effectId;
    }

    @Override
    public void run() {
        // If login is not ready, nothing is sent or logged.
        if (SdkController.isLoginReadyFor(controller)) {
            if (!SdkController.getAssistantHelper(controller).isAvailable()) {
                Logger.error(StringDecoder.pageConfig(new byte[]{}, 34), StringDecoder.pageConfig(new byte[]{}, 206));
                return;
            }

            GameVibrateCommand cmd = new GameVibrateCommand();
            // effectId is copied into the command as given, with no range check in this task.
            cmd.setEffectID(effectId);
            CommandClient.getInstance().sendCommandToServer(SdkController.getContext(controller).getPackageName(), cmd);
        }
    }
}
