/*
 * Command 10008 that carries a jump type as its enum constant name.
 */
package com.vivo.unionsdk.cmd;

/** 间接跳转（论坛等）。 */
public class JumpIndirectCommand extends BaseCommand {

    public JumpIndirectCommand() {
        super(10008);
    }

    public void setParams(com.vivo.unionsdk.open.VivoConstants.JumpType type) {
        // name() sends the constant's identifier text, not its ordinal.
        addParam("jumpType", type.name());
    }
}
