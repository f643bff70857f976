/*
 * Handles a game's exit request according to the controller's install strategy. The callback is
 * stored on the controller first. When the strategy is a NativeInstaller that is not installed, a
 * jump command goes to the server and the stored callback stays set. Otherwise onExitConfirm is
 * called at once and the stored callback is cleared.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.widget.Toast;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.install.InstallStrategy;
import com.vivo.unionsdk.install.NativeInstaller;
import com.vivo.unionsdk.open.VivoExitCallback;

import util.text.codec.strings.decode.StringDecoder2;

/**
 * 管理退出功能的任务
 */
public class ExitTask implements Runnable {

    public final SdkController controller;
    public final VivoExitCallback callback;
    public final Activity activity;

    public ExitTask(final SdkController controller, VivoExitCallback callback, Activity activity) {
        this.controller = controller;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The loading check only shows a toast and does not stop the exit from going ahead.
        if (SdkController.isShowingLoading(controller)) {
            Toast.makeText(SdkController.getContext(controller), com.vivo.unionsdk.Constants.getString(StringDecoder2.decodeBytes(new byte[]{}, 209)), Toast.LENGTH_LONG).show();
        }
        // Storing the callback before branching lets the confirm branches read it back through
        // getExitCallbackOf, and it leaves the callback set after this task returns on the jump
        // path.
        SdkController.setExitCallback(controller, this.callback);

        InstallStrategy strategy = SdkController.getInstallHelper(controller).getStrategy();
        if (strategy instanceof NativeInstaller) {
            final NativeInstaller installer = (NativeInstaller) strategy;
            if (installer.isInstalled()) {
                SdkController.getExitCallbackOf(controller).onExitConfirm();
                // Clearing right after the confirm means no callback stays stored once this path
                // finishes.
                SdkController.setExitCallback(controller, null);
            } else { // 否则交由服务端处理退出跳转
                // Jump type 31 is sent with no parameters, and activity must be non-null here
                // because its package name is read on the next line.
                JumpCommand jumpToCmd = new JumpCommand(activity, 31, null);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpToCmd);
            }
        } else {
            // Any strategy other than NativeInstaller confirms the exit directly, the same way an
            // installed native plugin does.
            SdkController.getExitCallbackOf(controller).onExitConfirm();
            SdkController.setExitCallback(controller, null);
        }
    }
}
