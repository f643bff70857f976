/*
 * Command 10004 carrying the login time and the silent flag, both as strings such as "true".
 */
package com.vivo.unionsdk.cmd;

/** 登录完成通知。 */
public class ClientLoginCommand extends BaseCommand {

    public ClientLoginCommand() {
        super(10004);
    }

    public void setCommandParams(long loginTime, boolean silent) {
        addParam("loginTime", String.valueOf(loginTime));
        addParam("silent", String.valueOf(silent));
    }
}
