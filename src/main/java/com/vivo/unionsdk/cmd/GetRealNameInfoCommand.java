/*
 * Command 10015, built from its id alone and carrying no parameters.
 */
package com.vivo.unionsdk.cmd;

/** 查询实名信息。 */
public class GetRealNameInfoCommand extends BaseCommand {

    public GetRealNameInfoCommand() {
        super(10015);
    }
}
