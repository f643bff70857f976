/*
 * Command 10007 whose parameters are a delay and a flag, both sent as strings.
 */
package com.vivo.unionsdk.cmd;

/** 隐藏悬浮球。 */
public class HideAssitViewCommand extends BaseCommand {

    public HideAssitViewCommand() {
        super(10007);
    }

    public void setCommandParams(long delay, String flag) {
        // The long delay is sent in decimal text form, and the flag string is passed on as given.
        addParam("delay", String.valueOf(delay));
        addParam("flag", flag);
    }
}
