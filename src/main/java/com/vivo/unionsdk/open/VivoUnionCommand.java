/*
 * Generic command that carries a key and a parameter string to the service app; every instance
 * uses the fixed command id 10019.
 */
package com.vivo.unionsdk.open;

import com.vivo.unionsdk.cmd.BaseCommand;

/** 游戏经 SDK 转给服务应用的通用命令。 */
public class VivoUnionCommand extends BaseCommand {

    public VivoUnionCommand() {
        super(10019);
    }

    /**
     * Both go in as plain params, and callers such as CommunityRunnable pass null for params when
     * the key alone is enough.
     */
    public void setCommandParams(String key, String params) {
        addParam("key", key);
        addParam("params", params);
    }
}
