/*
 * Command 10005 whose only parameter is the error number as text.
 */
package com.vivo.unionsdk.cmd;

/** 请求登出。 */
public class ClientRequestLogoutCommand extends BaseCommand {

    public ClientRequestLogoutCommand() {
        super(10005);
    }

    public void setCommandParams(int errno) {
        addParam("errno", String.valueOf(errno));
    }
}
