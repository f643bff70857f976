/*
 * Runs one plugin install and tracks its outcome as an int state, starting at 1. start sets state
 * 2 and calls startInstall, which picks NativeInstaller or PlainInstaller from a version code and
 * the plugin type. The chosen strategy reports back through onResult, whose result code becomes
 * the state via setState.
 */
package com.vivo.unionsdk.install;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.Toast;

import java.util.HashMap;

import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.check.Starter;
import com.vivo.unionsdk.pay.AuthConfig;
import com.vivo.unionsdk.pay.SdkController;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;

import util.text.codec.strings.decode.StringDecoder;
import util.text.codec.strings.decode.UsageTracker;

public class PluginInstaller implements InstallStrategy.ResultListener, AssetCopier.Listener {
    private Context context;
    private int type;
    private String name;
    private boolean silent = false;
    private InstallStrategy strategy;
    private AssetCopier loader;
    private boolean useDirect = false;
    private int state = 1;


    public PluginInstaller(Context context, String name, int type, boolean silent) {
        this.context = context.getApplicationContext();
        this.name = name;
        this.type = type;
        this.silent = silent;
        this.loader = new AssetCopier(context, this);
    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    /**
     * All state changes except the move to 2 in start pass through here, so only those reach
     * SdkController, the toast check and the report.
     */
    private void setState(int state) {
        this.state = state;
        //执行启动sdk
        SdkController.getInstance().startSdk(this.state);

        // The toast shows for states 3 and 4 only, unless toasts are disabled on the device.
        if ((state == 3 || state == 4)) {
            if (!DeviceUtils.isToastDisabled()) {
                Toast.makeText(context, Constants.getString(UsageTracker.decode(new byte[]{}, 36)), Toast.LENGTH_SHORT).show();
            }
        }

        HashMap<String, String> rptMap = new HashMap<>();
        rptMap.put(StringDecoder.pageConfig(new byte[]{}, 243), UsageTracker.decode(new byte[]{}, 98));
        rptMap.put(StringDecoder.pageConfig(new byte[]{}, 113), String.valueOf(this.state));
        ReportHelper.report(rptMap, context, type,
                context.getPackageName(), null);
    }

    public InstallStrategy getStrategy() {
        return strategy;
    }

    public String getLoaderPath() {
        return loader.getPath();
    }

    public int getState() {
        return state;
    }

    public void start() {
        // A repeat call while state is 2 only logs and returns.
        if (this.state == 2) {
            Logger.i(StringDecoder.pageConfig(new byte[]{}, 221),
                    UsageTracker.decode(new byte[]{}, 93));
            return;
        }
        this.state = 2;
        startInstall(true);
    }

    @Override
    public void onResult(int result) {
        // A zero result keeps the strategy, still reachable through getStrategy; any other code
        // drops it and starts AuthConfig.
        if (result != 0) {
            strategy = null;
            AuthConfig.getInstance().start();
        }
        setState(result);
    }

    public void startInstall(boolean wait) {
        Logger.d(UsageTracker.decode(new byte[]{}, 40), StringDecoder.pageConfig(new byte[]{}, 187) + wait);

        // No installer is created here; state jumps straight to 5.
        if (!wait) {
            setState(5);
            return;
        }

        if (strategy != null) {
            strategy.cancel();
        }

        int sdkInt = DeviceUtils.getVersionCode(context, UsageTracker.decode(new byte[]{}, 213));
        // A negative version always picks PlainInstaller. For example, type 2 at 550 or type 0 at
        // 8 goes plain, while type 1 at 550 or type 0 at 9 goes native.
        if (sdkInt < 0 || ((type == 0 && sdkInt < 9) ||
                (type == 2 && sdkInt < 600))) {
            useDirect = false;
        } else {
            useDirect = true;
        }

        // For one specific host package, versions below 600 force PlainInstaller whatever the
        // type.
        if (context.getPackageName().equals(UsageTracker.decode(new byte[]{}, 147)) && sdkInt < 600) {
            useDirect = false;
        }
        strategy = useDirect ? new NativeInstaller(context, name, type, sdkInt, this)
                : new PlainInstaller(context, name, type, this);
        Starter.startLoad(context);
        strategy.install();
    }
}
