/*
 * Start-up step that records the package name, initializes the command client, and creates the
 * command server singleton with the given context.
 */
package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;

/**
 * 初始化时备好命令收发两端，并记下当前应用。
 */
public class SdkStarter {

    public static void start(Context context) {
        SdkConfig.sCurrentApp = context.getPackageName();
        CommandClient.getInstance().init(context);
        CommandServer.getInstance(context);
    }
}
