/*
 * PayHandler for the service-app route. It forwards almost every call to the SdkController
 * singleton, and the plugin parameters come from PluginRegistry. The controller is looked up again
 * on each call, so this class keeps no state of its own. The status, error, pause and destroy
 * hooks and the five-argument reportRole have empty bodies here, so only the forwarded calls reach
 * the controller.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.plugin.PluginParams;
import com.vivo.sdkplugin.plugin.PluginRegistry;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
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
 * 服务应用路线：各功能交给 {@link SdkController}，由它经服务应用完成。
 */
public class OfflinePayHandler implements PayHandler {

    /**
     * The singleton is fetched on every call instead of stored in a field.
     */
    private SdkController controller() {
        return SdkController.getInstance();
    }

    @Override
    public void init(Context context, String appId, boolean sandbox, VivoConfigInfo configInfo) {
        controller().initSdk(context, appId, sandbox, configInfo);
    }

    @Override
    public String getAppId() {
        return controller().getAppId();
    }

    @Override
    public PluginParams getPluginParams(String ssoid) {
        // The argument is looked up as a package name in PluginRegistry. PayHandler.getToken
        // passes the controller's package name here.
        return PluginRegistry.getInstance().findByPackage(ssoid);
    }

    @Override
    public void onStatusChanged(int status) {
    }

    @Override
    public void onError(int code) {
    }

    @Override
    public void showH5(Activity activity) {
        // On this route the H5 entry opens the login page through the controller.
        controller().openLoginPage(activity);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        controller().registerAccountCallback(activity, callback);
    }

    @Override
    public void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        controller().startPayFlow(activity, payInfo, callback);
    }

    @Override
    public void payWithCode(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int code) {
        // The extra code is handed to startPayWithType as the pay type.
        controller().startPayWithType(activity, payInfo, callback, code);
    }

    @Override
    public void startPayNotSupported(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // No payment starts. The callback gets a result of -1 together with an OrderResultInfo
        // built from the pay info.
        controller().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        // Recharge is shown as a dialog by the controller, and the outcome goes to the given pay
        // callback.
        controller().openRechargeDialog(activity, rechargeInfo, callback);
    }

    @Override
    public void signPay(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {
        controller().startSignPay(activity, signPayInfo, callback);
    }

    @Override
    public void exit(Activity activity, VivoExitCallback callback) {
        controller().exit(activity, callback);
    }

    @Override
    public void fillRealName(Activity activity, FillRealNameCallback callback) {
        controller().fillRealName(activity, callback);
    }

    @Override
    public void queryRealName(Activity activity, VivoRealNameInfoCallback callback) {
        // Real-name queries go to getRealNameInfo, which reports to the callback itself.
        controller().getRealNameInfo(activity, callback);
    }

    @Override
    public void jumpToGameCenter(Activity activity) {
        controller().openGameCenter(activity);
    }

    @Override
    public void showJumpToast(VivoConstants.JumpType type) {
        // The jump type is passed to the controller's jumpTo.
        controller().jumpTo(type);
    }

    @Override
    public void reportRole(VivoRoleInfo roleInfo) {
        // Only this overload, which takes a role object, reaches the controller.
        controller().onSubmitRoleInfo(roleInfo);
    }

    @Override
    public void reportRole(Activity activity, String roleId, String roleName, String serverId, String serverName) {
    }

    @Override
    public void initMissOrder(Context context, MissOrderEventHandler handler) {
        // The missed-order handler is registered with the controller together with the context.
        controller().registerMissOrderEventHandler(context, handler);
    }

    @Override
    public void onOrderReceived(String response) {
        // The raw response string is passed on for the controller to update missed orders.
        controller().updateMissOrder(response);
    }

    @Override
    public void sendCompleteOrders(List<String> completeOrders, boolean isManual) {
        // The isManual flag is passed through to reportOrderComplete unchanged.
        controller().reportOrderComplete(completeOrders, isManual);
    }

    @Override
    public void initSecretary(Context context, SecretaryHandler handler) {
        controller().registerSecretaryHandler(context, handler);
    }

    @Override
    public void initCommunity(Context context, String appId, String params, VivoCallback callback) {
        // The community setup is sent as a command through invokeCommand, with the params string
        // passed as given.
        controller().invokeCommand(context, appId, params, callback);
    }

    @Override
    public void queryCommunity(VivoCommunityCallback callback) {
        controller().queryCommunity(callback);
    }

    @Override
    public void registerVibrate(VibrateStatusCallback callback) {
        // Vibrate registration asks the controller for the current vibrate status and reports it
        // to the callback.
        controller().tryGetVibrateStatus(callback);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }
}
