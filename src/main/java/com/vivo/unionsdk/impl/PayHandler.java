/*
 * Contract shared by the two ways the SDK carries out game requests: GameSdkImpl and
 * OfflinePayHandler. It covers setup, account, payment, real-name, missed-order, community and
 * vibrate calls, plus lifecycle hooks. Its only code is the default getToken, which is built on
 * getPluginParams.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.plugin.PluginParams;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.pay.SdkController;

import java.util.List;

/**
 * SDK 功能的执行方：网页路线 {@link GameSdkImpl} 或服务应用路线 {@link OfflinePayHandler}。
 */
public interface PayHandler {

    /**
     * The app id given here is what getAppId later returns on the OfflinePayHandler route.
     */
    void init(Context context, String appId, boolean sandbox, VivoConfigInfo configInfo);

    String getAppId();

    PluginParams getPluginParams(String ssoid);

    /** 当前账号的令牌。 */
    default String getToken() {
        // The key is the package name held by the SdkController singleton, even when the
        // implementation is GameSdkImpl. A missing entry yields a null token instead of an
        // exception.
        PluginParams params = getPluginParams(SdkController.getPackageNameOf(SdkController.getInstance()));
        return params == null ? null : params.getToken();
    }

    void onStatusChanged(int status);

    void onError(int code);

    void showH5(Activity activity);

    void registerAccountCallback(Activity activity, VivoAccountCallback callback);

    void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    /**
     * Same as pay, but with an extra int that OfflinePayHandler passes on as the pay type.
     */
    void payWithCode(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int code);

    void startPayNotSupported(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback);

    void signPay(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback);

    void exit(Activity activity, VivoExitCallback callback);

    void fillRealName(Activity activity, FillRealNameCallback callback);

    void queryRealName(Activity activity, VivoRealNameInfoCallback callback);

    void jumpToGameCenter(Activity activity);

    void showJumpToast(VivoConstants.JumpType type);

    void reportRole(VivoRoleInfo roleInfo);

    /**
     * A second reporting form with separate role and server fields. OfflinePayHandler gives it an
     * empty body.
     */
    void reportRole(Activity activity, String roleId, String roleName, String serverId, String serverName);

    void initMissOrder(Context context, MissOrderEventHandler handler);

    void onOrderReceived(String response);

    /**
     * isManual tells apart reports made on request from others, and it is passed through
     * unchanged.
     */
    void sendCompleteOrders(List<String> completeOrders, boolean isManual);

    void initSecretary(Context context, SecretaryHandler handler);

    void initCommunity(Context context, String appId, String params, VivoCallback callback);

    void queryCommunity(VivoCommunityCallback callback);

    void registerVibrate(VibrateStatusCallback callback);

    void onPause();

    void onDestroy();
}
