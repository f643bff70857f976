/*
 * Opens the secretary page by sending a jump command with id 26 for the current Activity.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;

/** 打开小秘书页。 */
public class SecretaryRunnable implements Runnable {
    public final SdkController manager;

    public SecretaryRunnable(SdkController manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Activity activity = SdkController.getCurrentActivityOf(manager);
        // Needs both a current Activity and a ready login; otherwise the request is dropped
        // without a callback.
        if (activity == null || !SdkController.isLoginReadyFor(manager)) {
            return;
        }
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), new JumpCommand(activity, 26, null));
    }
}
