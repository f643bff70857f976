/*
 * Command 10010, built from its id alone and carrying no parameters.
 */
package com.vivo.unionsdk.cmd;

/** 注册小秘书。 */
public class RegisterSecretaryCommand extends BaseCommand {

    public RegisterSecretaryCommand() {
        super(10010);
    }
}
