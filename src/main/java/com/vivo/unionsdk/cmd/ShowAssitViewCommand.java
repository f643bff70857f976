/*
 * Command 10006 that carries a width, a height, an orientation flag and a flag string.
 */
package com.vivo.unionsdk.cmd;

/** 显示悬浮球。 */
public class ShowAssitViewCommand extends BaseCommand {

    public ShowAssitViewCommand() {
        super(10006);
    }

    public void setCommandParams(int width, int height, boolean portrait, String flag) {
        // All values are sent as text, and the boolean becomes "true" or "false".
        addParam("width", String.valueOf(width));
        addParam("height", String.valueOf(height));
        addParam("portrait", String.valueOf(portrait));
        addParam("flag", flag);
    }
}
