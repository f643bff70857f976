/*
 * Command 10012 that carries a channel string under the key "channel".
 */
package com.vivo.unionsdk.cmd;

/** 发送渠道号。 */
public class SendChannelInfoCommand extends BaseCommand {

    public SendChannelInfoCommand() {
        super(10012);
    }

    public void setParams(String channel) {
        addParam("channel", channel);
    }
}
