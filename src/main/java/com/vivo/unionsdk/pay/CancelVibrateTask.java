/*
 * Asks the server side, through CommandClient, to stop phone vibration for the game's package. It
 * does nothing until login is ready, and it logs an error instead of sending when the assistant
 * helper reports that it is unavailable.
 */
package com.vivo.unionsdk.pay;

import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.utils.Logger;

import util.text.codec.strings.decode.StringDecoder;
import util.text.codec.strings.decode.StringDecoder2;

/**
 * 取消手机振动任务
 */
public class CancelVibrateTask implements Runnable {

    public final SdkController controller;

    public CancelVibrateTask(final SdkController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // When login is not ready the task exits silently, with no log and no retry.
        if (SdkController.isLoginReadyFor(controller)) {
            if (!SdkController.getAssistantHelper(controller).isAvailable()) {
                Logger.error(StringDecoder2.decodeBytes(new byte[]{}, 173), StringDecoder.pageConfig(new byte[]{}, 214));
                return;
            }

            CancelVibrateCommand cmd = new CancelVibrateCommand();
            // The package name of the controller's context is what identifies the sender of the
            // command.
            CommandClient.getInstance().sendCommandToServer(SdkController.getContext(controller).getPackageName(), cmd);
        }
    }
}
