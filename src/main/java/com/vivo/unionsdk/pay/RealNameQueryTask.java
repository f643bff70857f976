/*
 * Runnable that does nothing until the controller reports login ready. Then it stores the caller's
 * real-name callback on the controller and reads a size value from the device. Depending on that
 * value it either fails the callback at once or sends a GetRealNameInfoCommand to the server for
 * the activity's package.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.utils.DeviceUtils;

import util.text.codec.strings.decode.StringDecoder;

public class RealNameQueryTask implements Runnable {

    public final SdkController manager;
    public final VivoRealNameInfoCallback callback;
    public final Activity activity;

    public RealNameQueryTask(SdkController pManager, VivoRealNameInfoCallback pCallback, Activity activity) {
        this.manager = pManager;
        this.callback = pCallback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkController.isLoginReadyFor(manager)) {
            // The callback is stored first because the failure branch below reads it back from the
            // controller instead of using the field.
            SdkController.setRealNameInfoCallback(manager, callback);
            int size = DeviceUtils.getSizeOf(activity, StringDecoder.decodeBytes(new byte[]{}, 155));
            // Values in (0, 640) fail the query at once instead of asking the server.
            if (size > 0 && size < 640) {
                if (SdkController.getRealNameInfoCallbackOf(manager) != null) {
                    SdkController.getRealNameInfoCallbackOf(manager).onGetRealNameInfoFailed();
                    // Clearing the stored callback after reporting means this path reports the
                    // failure only once.
                    SdkController.setRealNameInfoCallback(manager, null);
                }
            } else {
                // On this branch the callback stays stored on the controller while the command is
                // sent.
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), new GetRealNameInfoCommand());
            }
        }
    }
}
