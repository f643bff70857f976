/*
 * Static entry point for the game. initSdk hands setup to SdkInitializer and starts statistics
 * reporting only after privacy consent. Account callbacks go to whichever pay handler
 * SdkInitializer returns, so the results of its initSdk setup decide where they end up.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.pay.SdkInitializer;
import com.vivo.unionsdk.pay.StatisticsReporter;

/**
 * SDK 对游戏的公开入口：初始化交给 {@link SdkInitializer}，其余交给它选定的执行方
 * （网页路线 GameSdkImpl 或服务应用路线 SdkController）。
 */
public class VivoUnionSDK {

    /** 初始化；玩家已同意隐私政策时随即放开上报与服务应用接入。 */
    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        SdkInitializer.getInstance().initSdk(context, appId, debug, configInfo);
        // A null configInfo, or one whose passPrivacy was never set to true, skips
        // StatisticsReporter.start entirely.
        if (configInfo != null && configInfo.isPassPrivacy()) {
            StatisticsReporter.getInstance().start(context);
        }
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        // getPayHandler is called each time, so the callback goes to whichever handler
        // SdkInitializer holds at that moment.
        SdkInitializer.getInstance().getPayHandler().registerAccountCallback(activity, callback);
    }
}
