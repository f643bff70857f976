/*
 * Runs one authentication flow at a time. authenticate records the caller, token and plugin info,
 * publishes them in params, and then either opens a connection to a local service (local mode) or
 * runs AuthenticTask at once. In local mode the connection reports back through
 * onConnectionResult, which then runs the task. The verify callbacks forward the outcome to the
 * caller's callback, send a report and reset the per-flow state. Commands and ability checks go to
 * the bound service in local mode and to CommandClient otherwise.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.AuthenticTask;
import com.vivo.sdkplugin.plugin.PluginParams;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.impl.PayHandler;
import com.vivo.unionsdk.install.NativeInstaller;
import com.vivo.unionsdk.install.listener.ConnectionListener;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import util.strings.codec.decoder.runtime.StringDecoder;
import util.strings.codec.decoder.runtime.StringDecoder2;

public class AuthManager implements ConnectionListener {
    private AuthenticCallback callback;
    private Handler handler;
    /**
     * Set true by authenticate. Within this class it is cleared only through the static
     * setInProgress. Until then, further authenticate calls do nothing.
     */
    private boolean inProgress = false;
    private NativeInstaller serviceConnection;
    private Activity activity;
    private String clientId;
    private String token;
    private String pluginName;
    private String pluginVersion;
    /**
     * A single map reused across flows. fillParams overwrites its three entries each time, and
     * getParams hands out this same live map.
     */
    private HashMap params = new HashMap();

    private AuthManager() {
        // The Handler is bound to the looper of the thread that first touches the holder. The
        // delayed task posted in authenticate runs on that thread.
        handler = new Handler();
    }

    /**
     * Reads the current token and plugin fields, so it must run after loadPluginInfo. Null values
     * are stored as they are.
     */
    private void fillParams() {
        params.put(StringDecoder2.decodeBytes(new byte[]{}, 5), this.token);
        params.put(StringDecoder2.decodeBytes(new byte[]{}, 99), this.pluginName);
        params.put(StringDecoder.decodeBytes(new byte[]{}, 114), this.pluginVersion);
    }

    /**
     * The command is dropped without notice when no service is bound. A RemoteException is logged
     * and swallowed.
     */
    private void dispatchCommand(String packageName, BaseCommand cmd) {
        try {
            ExecuteServiceAIDL remoteService = this.getRemoteService();
            if (remoteService != null) {
                remoteService.doCommand(cmd.getCommandKey(), cmd.getJsonArg(), packageName, 4741);
            }
        } catch (RemoteException e) {
            Logger.error(StringDecoder.decodeBytes(new byte[]{}, 91), StringDecoder.decodeBytes(new byte[]{}, 234), e);
        }

    }

    /**
     * Returns false when no service is bound or when the remote call throws.
     */
    private boolean checkApkAbilityRemote(String caller) {
        boolean ability = false;
        ExecuteServiceAIDL remoteService = this.getRemoteService();
        if (remoteService != null) {
            try {
                ability = remoteService.checkApkAbility(caller, null, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return ability;
    }

    /**
     * If no plugin params are found, pluginName and pluginVersion keep whatever values an earlier
     * flow left in them.
     */
    private void loadPluginInfo(String callingApp) {
        PayHandler payHandler = SdkInitializer.getInstance().getPayHandler();
        PluginParams pluginParams = payHandler.getPluginParams(callingApp);
        if (pluginParams != null) {
            this.pluginName = pluginParams.getDisplayName2();
            this.pluginVersion = pluginParams.getVersion();
        }

    }

    /**
     * Clears only the activity, connection, callback and the SdkController listeners. clientId,
     * token, plugin fields, params and inProgress are left unchanged.
     */
    private void reset() {
        this.activity = null;
        this.serviceConnection = null;
        this.callback = null;
        SdkController.getInstance().clearOrderListener();
        SdkController.getInstance().clearPayListener();
    }

    private ExecuteServiceAIDL getRemoteService() {
        // Yields the service only when a connection exists and is currently bound. Otherwise it
        // returns null, and callers treat null as "no service".
        return this.serviceConnection != null && this.serviceConnection.getService() != null ? this.serviceConnection.getService() : null;
    }

    public static AuthManager getInstance() {
        return AuthManager.InstanceHolder.instance;
    }

    /**
     * In local mode the NativeInstaller gets this manager as its listener, so its result arrives
     * in onConnectionResult. Outside local mode the connection is set to null, which makes
     * authenticate run the task itself.
     */
    private void initConnection(Context context) {
        if (this.isEnabled()) {
            int configValue = DeviceUtils.getIntConfig(context, StringDecoder.decodeBytes(new byte[]{}, 29));
            String serviceName = StringDecoder.decodeBytes(new byte[]{}, 28);
            this.serviceConnection = new NativeInstaller(context, serviceName, -1, configValue, this);
            this.serviceConnection.start();
            CommandClient.getInstance().init(context);
        } else {
            this.serviceConnection = null;
        }

    }

    public void onVerifySuccess() {
        Logger.info(StringDecoder2.decodeBytes(new byte[]{}, 210), StringDecoder.decodeBytes(new byte[]{}, 112));
        if (this.callback != null) {
            this.callback.verifyOk();
        }

        // The activity is read for the report before reset nulls it. Reversing these steps would
        // report with a null activity.
        Activity reportActivity = this.activity;
        String[] eventArgs = new String[]{StringDecoder.decodeBytes(new byte[]{}, 239)};
        ReportHelper.reportEvent(reportActivity, StringDecoder2.decodeBytes(new byte[]{}, 9), eventArgs);
        this.reset();
    }

    public void onVerifyFailure(int code) {
        // After reset the callback is null, so a repeated failure call only logs and reports.
        String message = StringDecoder2.decodeBytes(new byte[]{}, 45) + code;
        Logger.info(StringDecoder.decodeBytes(new byte[]{}, 248), message);
        if (this.callback != null) {
            this.callback.verifyFailed(code);
        }

        Activity reportActivity = this.activity;
        String[] eventArgs = new String[]{String.valueOf(code)};
        ReportHelper.reportEvent(reportActivity, StringDecoder2.decodeBytes(new byte[]{}, 147), eventArgs);
        this.reset();
    }

    public boolean isEnabled() {
        return SdkInitializer.getInstance().getLocalMode();
    }

    public Map getParams() {
        return this.params;
    }

    @Override
    public void onConnectionResult(int resultCode) {
        // A nonzero result drops the connection, so later commands and ability checks see no
        // service. The task still runs in both cases.
        if (resultCode != 0) {
            this.serviceConnection = null;
        }

        AuthenticTask.newTask(this.callback, this.activity, this.clientId, this.token, this.pluginName, this.pluginVersion).execute();
    }

    public void authenticate(AuthenticCallback callback, Activity activity, String clientId) {
        // Repeated calls are ignored while an authentication is in progress
        if (!this.inProgress) {
            String message = StringDecoder2.decodeBytes(new byte[]{}, 146) + activity.getPackageName();
            Logger.info(StringDecoder.decodeBytes(new byte[]{}, 100), message);
            // Schedules a DelayedAuthTask holding this manager to run 1000 ms later on the
            // handler's thread.
            this.handler.postDelayed(new DelayedAuthTask(this), 1000L);
            this.inProgress = true;
            // These fields are set before initConnection because the connection callback reads
            // them when it builds the task.
            this.callback = callback;
            this.activity = activity;
            this.clientId = clientId;
            // The token is taken from the pay handler at call time and is not refreshed later in
            // the flow.
            this.token = SdkInitializer.getInstance().getPayHandler().getToken();
            this.loadPluginInfo(activity.getPackageName());
            this.fillParams();
            Activity reportActivity = this.activity;
            String[] eventArgs = new String[0];
            ReportHelper.reportEvent(reportActivity, StringDecoder.decodeBytes(new byte[]{}, 15), eventArgs);
            this.initConnection(activity);
            // Without a local service the authentication runs directly
            if (this.serviceConnection == null) {
                AuthenticTask.newTask(callback, activity, clientId, this.token, this.pluginName, this.pluginVersion).execute();
            }
        }

    }

    /**
     * Routes to the bound service in local mode. Otherwise the command goes to CommandClient's
     * server path.
     */
    public void sendCommand(String packageName, BaseCommand cmd) {
        if (this.isEnabled()) {
            this.dispatchCommand(packageName, cmd);
        } else {
            CommandClient.getInstance().sendCommandToServer(packageName, cmd);
        }

    }

    public boolean checkApkAbility2(String caller) {
        return this.isEnabled() ? this.checkApkAbilityRemote(caller) : CommandClient.getInstance().checkApkAbility(caller);
    }

    /**
     * Returns the value just assigned, because an assignment expression yields its value.
     */
    public static boolean setInProgress(AuthManager _this, boolean inProgress) {
        return _this.inProgress = inProgress;
    }

    public static class InstanceHolder {
        public static AuthManager instance = new AuthManager();
    }
}
