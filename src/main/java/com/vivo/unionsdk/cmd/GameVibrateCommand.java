/*
 * Command 10014 that carries a vibration effect id as the string parameter "effectId".
 */
package com.vivo.unionsdk.cmd;

/** 游戏振动。 */
public class GameVibrateCommand extends BaseCommand {

    public GameVibrateCommand() {
        super(10014);
    }

    public void setEffectID(int effectId) {
        // The int is sent in decimal text form.
        addParam("effectId", String.valueOf(effectId));
    }
}
