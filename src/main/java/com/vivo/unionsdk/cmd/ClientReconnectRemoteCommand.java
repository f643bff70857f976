/*
 * Parameterless command with key 10003.
 */
package com.vivo.unionsdk.cmd;

/** 重连服务端。 */
public class ClientReconnectRemoteCommand extends BaseCommand {

    public ClientReconnectRemoteCommand() {
        super(10003);
    }
}
