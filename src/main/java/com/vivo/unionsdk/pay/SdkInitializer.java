/*
 * Process-wide singleton that initialises the SDK and chooses the pay handler. initSdk must run on
 * the main looper with a non-null config. In a process other than the configured one it only sets
 * processMismatch. Otherwise it sets up supporting libraries and caches, computes localMode and
 * initialises the pay handler. localMode decides whether getPayHandler builds GameSdkImpl or
 * OfflinePayHandler. Two independent debounce checks report calls repeated within one or two
 * seconds.
 */
package com.vivo.unionsdk.pay;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelPreferences;
import com.vivo.unionsdk.SdkStarter;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.config.ConfigCache;
import com.vivo.unionsdk.impl.GameSdkImpl;
import com.vivo.unionsdk.impl.OfflinePayHandler;
import com.vivo.unionsdk.impl.PayHandler;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.InitHelper;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MiitHelper;

import util.text.codec.strings.runtime.StringDecoder;
import util.text.codec.strings.runtime.UsageTracker;

public class SdkInitializer {

    private static SdkInitializer instance;
    /**
     * Timestamps of the last call accepted by each debounce check; 0 until the first call.
     */
    private long lastCallTime = 0;
    private long lastCallTimeLong = 0;
    /**
     * Selects GameSdkImpl when true and OfflinePayHandler when false, on the first getPayHandler
     * call.
     */
    private boolean localMode;
    private PayHandler payHandler;
    private boolean processMismatch;

    private SdkInitializer() {
    }

    public static synchronized SdkInitializer getInstance() {
        SdkInitializer sdkInitializer;
        synchronized (SdkInitializer.class) {
            if (instance == null) {
                instance = new SdkInitializer();
            }
            sdkInitializer = instance;
        }
        return sdkInitializer;
    }

    /**
     * On a pad the stored preference is taken as is; on other devices it is inverted. Each device
     * kind uses its own preference key and setting key.
     */
    private void initConfig(Context context, VivoConfigInfo vivoConfigInfo) {
        String settingKey;
        if (DeviceUtils.isPad()) {
            this.localMode = ChannelPreferences.getInstance(context).getBoolean(UsageTracker.decode(new byte[]{}, 104));
            settingKey = UsageTracker.decode(new byte[]{}, 216);
        } else {
            this.localMode = !ChannelPreferences.getInstance(context).getBoolean(UsageTracker.decode(new byte[]{}, 71));
            settingKey = UsageTracker.decode(new byte[]{}, 187);
        }
        fetchConfig(context, settingKey);
        Logger.info(StringDecoder.decode(new byte[]{}, 185), UsageTracker.decode(new byte[]{}, 150) + DeviceUtils.isPad()
                + UsageTracker.decode(new byte[]{}, 36) + this.localMode);
        // App type 2 forces localMode off. AuthConfig then receives the value and its result is
        // final.
        if (vivoConfigInfo.getAppType() == 2) {
            this.localMode = false;
        }
        this.localMode = AuthConfig.getInstance().resolveStarted(this.localMode);
    }

    private void fetchConfig(Context context, String settingKey) {
        // A null context skips the fetch silently.
        if (context == null) {
            return;
        }
        ConfigCache.getInstance().loadConfig(context.getPackageName(), new ConfigLoadCallback(this, settingKey, context));
    }

    public PayHandler getPayHandler() {
        // The handler type is fixed on the first call. Later changes to localMode don't replace
        // it; only resetPayHandler does.
        if (this.payHandler == null) {
            this.payHandler = this.localMode ? new GameSdkImpl() : new OfflinePayHandler();
        }
        return this.payHandler;
    }

    /**
     * Returns true when called less than 1000 ms after the last accepted call, without moving the
     * stamp, so the window counts from the last false return. Example: accepted at 5000 ms, a call
     * at 5600 returns true, and a call at 6000 returns false and stores 6000. If the clock reads
     * at or before the stamp, the call is accepted.
     */
    public boolean isRepeatWithin1s() {
        long currentTimeMillis = System.currentTimeMillis();
        long lastTime = this.lastCallTime;
        if (currentTimeMillis > lastTime && currentTimeMillis - lastTime < 1000) {
            return true;
        }
        this.lastCallTime = currentTimeMillis;
        return false;
    }

    /**
     * Same rule as isRepeatWithin1s, with a 2000 ms window and its own stamp.
     */
    public boolean isRepeatWithin2s() {
        long currentTimeMillis = System.currentTimeMillis();
        long lastTime = this.lastCallTimeLong;
        if (currentTimeMillis > lastTime && currentTimeMillis - lastTime < 2000) {
            return true;
        }
        this.lastCallTimeLong = currentTimeMillis;
        return false;
    }

    public boolean getLocalMode() {
        return this.localMode;
    }

    public PayHandler resetPayHandler() {
        // Always installs a new GameSdkImpl, whatever localMode is.
        this.payHandler = new GameSdkImpl();
        return this.payHandler;
    }

    public boolean isProcessMismatch() {
        return this.processMismatch;
    }

    /**
     * Lighter entry point. It only starts a config fetch with a device-specific key, and leaves
     * localMode and the pay handler untouched. A null context logs a warning and returns.
     */
    public void init(Context context) {
        String settingKey;
        if (context == null) {
            Logger.warn(UsageTracker.decode(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 57));
            return;
        }
        if (DeviceUtils.isPad()) {
            settingKey = UsageTracker.decode(new byte[]{}, 159);
        } else {
            settingKey = UsageTracker.decode(new byte[]{}, 164);
        }
        fetchConfig(context, settingKey);
        Logger.info(StringDecoder.decode(new byte[]{}, 64), UsageTracker.decode(new byte[]{}, 99) + DeviceUtils.isPad());
    }

    public void initSdk(Context context, String appId, boolean sandbox, VivoConfigInfo vivoConfigInfo) {
        // The thread check runs before any other check.
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(UsageTracker.decode(new byte[]{}, 221));
        } else if (vivoConfigInfo == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 129));
        } else {
            // Runs before the process check, so statistics are configured even in a process that
            // is not the configured one. It receives the app type before the -1 default below is
            // applied.
            StatisticsReporter.getInstance().configure(vivoConfigInfo.isPassPrivacy(), vivoConfigInfo.getAppType());
            String processName = vivoConfigInfo.getProcessName();
            // An empty configured process name defaults to the package name.
            if (TextUtils.isEmpty(processName)) {
                processName = context.getPackageName();
            }
            if (vivoConfigInfo.getAppType() == -1) {
                vivoConfigInfo.setAppType(1);
            }
            // The SDK is only initialised in the configured process
            if (!processName.equals(DeviceUtils.getProcessName(context))) {
                StringBuilder sb = new StringBuilder();
                sb.append(UsageTracker.decode(new byte[]{}, 211));
                sb.append(processName);
                sb.append(UsageTracker.decode(new byte[]{}, 207));
                sb.append(DeviceUtils.getProcessName(context));
                Logger.info(UsageTracker.decode(new byte[]{}, 169), sb.toString());
                // Nothing else is initialised in this case, and appId is not validated.
                this.processMismatch = true;
            } else if (TextUtils.isEmpty(appId)) {
                throw new IllegalArgumentException(UsageTracker.decode(new byte[]{}, 223));
            } else if (context != null) {
                Wave.init();
                MiitHelper.initMiitLibrary();
                // An InitHelper failure is logged and initialisation continues.
                try {
                    InitHelper.init(context);
                } catch (Exception e) {
                    Logger.error(UsageTracker.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 27));
                }
                SdkStarter.start(context);
                ChannelInfoManager.getInstance().init(context);
                // ConfigCache is initialised before initConfig, whose fetchConfig loads through
                // it.
                ConfigCache.getInstance().init(context);
                initConfig(context, vivoConfigInfo);
                // Runs after initConfig because the handler type is chosen from localMode.
                getPayHandler().init(context, appId, sandbox, vivoConfigInfo);
            } else {
                throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 127));
            }
        }
    }
}
