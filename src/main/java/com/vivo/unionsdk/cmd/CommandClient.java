/*
 * Eagerly created singleton that sends commands to the service app through the AIDL service of the
 * current install strategy. init keeps the application context from its first call only, and
 * onInvokerChanged swaps the strategy. Only a NativeInstaller yields a service, so with any other
 * strategy, or none, every send and every ability check returns false. A RemoteException from
 * either remote call is logged and reported as false.
 */
package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.install.InstallStrategy;
import com.vivo.unionsdk.install.NativeInstaller;
import com.vivo.unionsdk.utils.Logger;

/**
 * 命令发送端：经当前的接入方式（服务应用的 AIDL 连接）把命令交给服务应用。
 */
public class CommandClient {
    private static final String TAG = "CommandClient";
    /**
     * This value is sent with every doCommand call as the caller's SDK version.
     */
    private static final int SDK_VERSION = 4741;

    private static final CommandClient INSTANCE = new CommandClient();

    private Context context;
    private InstallStrategy invoker;

    private CommandClient() {
    }

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (this.context == null) {
            // Calls to init after the first one keep the first context.
            this.context = context.getApplicationContext();
        }
    }

    public void onInvokerChanged(InstallStrategy strategy) {
        this.invoker = strategy;
    }

    private ExecuteServiceAIDL getService() {
        if (invoker instanceof NativeInstaller) {
            return ((NativeInstaller) invoker).getService();
        }
        return null;
    }

    /** 发命令给服务应用；没有连接时命令作废。 */
    public boolean sendCommandToServer(String packageName, BaseCommand command) {
        if (command == null) {
            return false;
        }
        ExecuteServiceAIDL service = getService();
        if (service == null) {
            Logger.w(TAG, "no service app connected, command dropped: " + command.getCommandKey());
            return false;
        }
        try {
            // Sends the string key, the JSON parameters and the given package name to the service.
            service.doCommand(command.getCommandKey(), command.getJsonArg(), packageName, SDK_VERSION);
            return true;
        } catch (RemoteException e) {
            Logger.e(TAG, "doCommand failed", e);
            return false;
        }
    }

    /** 服务应用是否具备某项能力；没有连接时为否。 */
    public boolean checkApkAbility(String ability) {
        ExecuteServiceAIDL service = getService();
        // The check needs a context for the package name, so calling it before init returns false.
        if (service == null || context == null) {
            return false;
        }
        try {
            return service.checkApkAbility(context.getPackageName(), ability, null);
        } catch (RemoteException e) {
            Logger.e(TAG, "checkApkAbility failed", e);
            return false;
        }
    }
}
