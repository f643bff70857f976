/*
 * Runnable that acts only once login is ready. It checks a size value read from the device and
 * either answers the callback at once or registers it under the app key. In the second case it
 * sends a VivoUnionCommand carrying the key and parameters to the server for the context's
 * package.
 */
package com.vivo.unionsdk.pay;

import android.content.Context;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoUnionCommand;
import com.vivo.unionsdk.utils.DeviceUtils;

import util.text.codec.strings.decode.StringDecoder;

public class UnionCommandTask implements Runnable {

    public final SdkController manager;
    public final Context context;
    public final VivoCallback callback;
    public final String appKey;
    public final String params;

    public UnionCommandTask(SdkController pManager, Context context, VivoCallback callback, String appKey, String params) {
        this.manager = pManager;
        this.context = context;
        this.callback = callback;
        this.appKey = appKey;
        this.params = params;
    }

    @Override
    public void run() {
        if (SdkController.isLoginReadyFor(manager)) {
            int size = DeviceUtils.getSizeOf(context, StringDecoder.decodeBytes(new byte[]{}, 78));
            // Unlike the real-name check, zero and negative sizes also answer at once: sizes 0 and
            // 640 return here, while 641 sends the command. The answer carries the app key, a
            // fixed decoded string and an empty string.
            if (size <= 640) {
                callback.onCallbackResult(appKey, StringDecoder.decodeBytes(new byte[]{}, 127), "");
                return;
            }
            // The callback is registered under the app key before the command is sent.
            SdkController.getCommandCallbacks(manager).put(appKey, callback);
            VivoUnionCommand command = new VivoUnionCommand();
            command.setCommandParams(appKey, params);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        }
    }
}
