/*
 * Keeps the application context, app id and config given to init, and replays them into a freshly
 * reset pay handler when start is called, then sends one report event. The single instance is
 * reached through getInstance. init has to run before start, because start reads the stored
 * context and would fail on a null one. The started flag that start sets is read back only through
 * resolveStarted.
 */
package com.vivo.unionsdk.pay;

import android.content.Context;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import util.strings.codec.decoder.runtime.StringDecoder;
import util.strings.codec.decoder.runtime.StringDecoder2;

public class AuthConfig {
    private String appId;
    private VivoConfigInfo configInfo;
    private Context appContext;
    /**
     * Stays false until start runs. After that nothing in this class sets it back.
     */
    private boolean started = false;

    private AuthConfig() {
    }

    public static AuthConfig getInstance() {
        return AuthConfig.InstanceHolder.instance;
    }

    public void start() {
        this.started = true;
        Logger.info(StringDecoder.decodeBytes(new byte[]{}, 83), StringDecoder.decodeBytes(new byte[]{}, 245));
        SdkInitializer.getInstance().resetPayHandler().init(this.appContext, this.appId, false, this.configInfo);
        HashMap params = new HashMap();
        params.put(StringDecoder2.decodeBytes(new byte[]{}, 184), StringDecoder2.decodeBytes(new byte[]{}, 227));
        ReportHelper.report(params, this.appContext, 1, this.appContext.getPackageName(), null);
    }

    public void init(Context context, String appId, VivoConfigInfo configInfo) {
        // The application context is stored so the long-lived singleton does not keep an Activity
        // alive.
        this.appContext = context.getApplicationContext();
        this.appId = appId;
        this.configInfo = configInfo;
    }

    public boolean resolveStarted(boolean detectionEnabled) {
        // On a non-pad device with detectionEnabled false, the result is the started flag. In
        // every other case the result is detectionEnabled itself. For example, a pad with
        // detectionEnabled false returns false even after start.
        return !DeviceUtils.isPad() && !detectionEnabled ? this.started : detectionEnabled;
    }

    /**
     * The instance is created when the holder class is first initialized, which happens on the
     * first getInstance call.
     */
    public static class InstanceHolder {
        public static AuthConfig instance = new AuthConfig();
    }
}
