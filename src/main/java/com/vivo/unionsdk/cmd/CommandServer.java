/*
 * Singleton dispatcher for incoming commands. The constructor registers handler classes by command
 * key. onReceive creates a fresh instance of the matching class for each command, loads its JSON
 * parameters and runs doExec with remote set to true. It also keeps a per-caller map of app types.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.sdkplugin.callback.LogCallback;
import com.vivo.sdkplugin.callback.PayInfoCallback;

import java.util.HashMap;

/**
 * 命令接收端：服务应用发回的命令按命令号找到本端的处理类执行。
 */
public class CommandServer {
    private static CommandServer instance;

    private final Context context;
    private final HashMap<String, Class<? extends Callback>> callbacks = new HashMap<>();
    private final HashMap<String, Integer> appTypes = new HashMap<>();

    private CommandServer(Context context) {
        this.context = context.getApplicationContext();
        register(new LogCallback());
        register(new PayInfoCallback());
    }

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer(context);
        }
        return instance;
    }

    private void register(Callback callback) {
        // Only the class is kept and the sample instance is discarded, so each handler needs an
        // accessible no-argument constructor for newInstance.
        callbacks.put(callback.getCommandKey(), callback.getClass());
    }

    public void setAppType(String callerPkg, int appType) {
        appTypes.put(callerPkg, appType);
    }

    /** 调用方登记的接入类型，未登记为 -1。 */
    public int getAppType(String callerPkg) {
        Integer type = appTypes.get(callerPkg);
        // Returns -1 for a caller that has not been registered.
        return type == null ? -1 : type;
    }

    /** 执行服务应用发来的命令；不认识的命令号返回 false。 */
    public boolean onReceive(String commandKey, String jsonArg) {
        Class<? extends Callback> type = callbacks.get(commandKey);
        if (type == null) {
            return false;
        }
        try {
            // Each command gets a new handler instance, so no parameters carry over between
            // commands.
            Callback callback = type.newInstance();
            callback.readJsonArg(jsonArg);
            callback.doExec(context, true);
            return true;
        } catch (Exception e) {
            // Instantiation errors and exceptions thrown by doExec both end here as false.
            return false;
        }
    }
}
