/*
 * Command 10002 carrying the channel and the device type as decimal text.
 */
package com.vivo.unionsdk.cmd;

/** 游戏启动通知。 */
public class ClientLaunchCommand extends BaseCommand {

    public ClientLaunchCommand() {
        super(10002);
    }

    public void setParams(String channel, int deviceType) {
        addParam("channel", channel);
        addParam("deviceType", String.valueOf(deviceType));
    }
}
