/*
 * Command 10016 that carries an int level in decimal text form under the key "level".
 */
package com.vivo.unionsdk.cmd;

/** 炫光效果。 */
public class ShowCoolLightCommand extends BaseCommand {

    public ShowCoolLightCommand() {
        super(10016);
    }

    public void setLevel(int level) {
        addParam("level", String.valueOf(level));
    }
}
