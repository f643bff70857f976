/*
 * Parameterless command with key 10013.
 */
package com.vivo.unionsdk.cmd;

/** 取消振动。 */
public class CancelVibrateCommand extends BaseCommand {

    public CancelVibrateCommand() {
        super(10013);
    }
}
