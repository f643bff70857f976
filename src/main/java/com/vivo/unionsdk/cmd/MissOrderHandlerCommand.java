/*
 * Command 10009, built from its id alone and carrying no parameters.
 */
package com.vivo.unionsdk.cmd;

/** 注册漏单处理。 */
public class MissOrderHandlerCommand extends BaseCommand {

    public MissOrderHandlerCommand() {
        super(10009);
    }
}
