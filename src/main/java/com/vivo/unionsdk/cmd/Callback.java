/*
 * Abstract command that must implement doExec; CommandServer instantiates these and runs them
 * locally.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

/**
 * 服务应用发回本端执行的命令。
 */
public abstract class Callback extends BaseCommand {

    public Callback(int commandKey) {
        super(commandKey);
    }

    @Override
    public abstract void doExec(Context context, boolean remote);
}
