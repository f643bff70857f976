/*
 * PayHandler implementation that keeps context, a main-looper Handler, appId, startTime and a
 * MissOrderManager, and answers SDK calls from that state. init must come first, since it fills
 * context, mainHandler, appId and startTime; initMissOrder then needs context and creates
 * pluginManager, which onOrderReceived and sendCompleteOrders depend on. Pay and account calls go
 * on to PayManager and AccountManager, while several other calls answer at once with fixed values.
 * Helper classes in this package read the private state through the static accessors.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.sdkplugin.plugin.PluginParams;
import com.vivo.unionsdk.TaskExecutor;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cookie.WebCookieUtils;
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
import com.vivo.unionsdk.pay.AccountManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.request.HttpRequest;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapUtils;
import com.vivo.unionsdk.order.PayManager;
import com.vivo.unionsdk.Constants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import protect.strings.codec.runtime.core.StringDecoder;
import protect.strings.codec.runtime.core.TextDecoder;

public class GameSdkImpl implements PayHandler {
    /**
     * Set only by init; initMissOrder throws while it is null.
     */
    private Context context;
    /**
     * Created by init on the context's main looper; until then postToMainThread drops tasks.
     */
    private Handler mainHandler;
    private String appId;
    /**
     * Session start recorded by init and read by ExitClickListener to compute how long the session
     * lasted.
     */
    private long startTime;
    /**
     * Created by initMissOrder; onOrderReceived throws and sendCompleteOrders returns early while
     * it is null.
     */
    private MissOrderManager pluginManager;

    public GameSdkImpl() {

    }

    // Accessors used by the listener and task classes of this package
    public static Context getContext(GameSdkImpl impl) {
        return impl.context;
    }

    public static String getAppId(GameSdkImpl impl) {
        return impl.appId;
    }

    public static MissOrderManager getPluginManager(GameSdkImpl impl) {
        return impl.pluginManager;
    }

    public static long getStartTime(GameSdkImpl impl) {
        return impl.startTime;
    }

    @Override
    public PluginParams getPluginParams(String ssoid) {
        // The ssoid argument is ignored; the current login info from AccountManager is returned
        // for any value.
        return AccountManager.getInstance().getLoginInfo();
    }

    @Override
    public void onStatusChanged(int status) {
    }

    @Override
    public void onError(int code) {
    }

    @Override
    public void jumpToGameCenter(final Activity activity) {
        Map<String, String> args = new HashMap<>();
        args.put(TextDecoder.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 25));
        // The activity's package name goes under two separate keys and is also passed directly to
        // JumpUtils.
        args.put(TextDecoder.decode(new byte[]{}, 244), activity.getPackageName());
        args.put(StringDecoder.decode(new byte[]{}, 161), activity.getPackageName());
        args.put(StringDecoder.decode(new byte[]{}, 73), TextDecoder.decode(new byte[]{}, 109));
        args.put(TextDecoder.decode(new byte[]{}, 54), StringDecoder.decode(new byte[]{}, 145));
        JumpUtils.jumpToGameCenter(activity, TextDecoder.decode(new byte[]{}, 151), activity.getPackageName(), args);
    }

    @Override
    public void reportRole(VivoRoleInfo vivoRoleInfo) {
    }

    @Override
    public void onOrderReceived(String response) {
        // Orders are refused with a RuntimeException until initMissOrder has run, so the call
        // order is init, then initMissOrder, then this.
        if(pluginManager == null) {
            throw new RuntimeException(TextDecoder.decode(new byte[]{}, 179));
        }

        // If init never created mainHandler the ReportRunnable is dropped, but the event below is
        // still reported.
        postToMainThread(new ReportRunnable(this, response));
        String[] content = {StringDecoder.decode(new byte[]{}, 131)};
        ReportHelper.reportEvent(context, StringDecoder.decode(new byte[]{}, 21), content);
    }

    @Override
    public void showJumpToast(VivoConstants.JumpType type) {
        // The type is ignored; every jump type shows the same short toast.
        Toast.makeText(context, TextDecoder.decode(new byte[]{}, 142), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void startPayNotSupported(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        // Logs an error and returns without calling vivoPayCallback.
        Logger.error(TextDecoder.decode(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 214));
    }

    @Override
    public void sendCompleteOrders(List<String> completeOrders, boolean isManual) {
        // Unlike onOrderReceived, a missing pluginManager makes this a silent no-op: nothing is
        // posted or reported.
        if(pluginManager == null) {
            return;
        }

        postToMainThread(new CompleteOrdersTask(this, completeOrders));
        // The separator goes only between items: three ids a, b, c give a, separator, b,
        // separator, c, with none after c.
        StringBuilder stringBuilder = new StringBuilder();
        for(int index = 0; index < completeOrders.size(); index++) {
            stringBuilder.append(completeOrders.get(index));
            if(index < completeOrders.size() - 1) {
                stringBuilder.append(StringDecoder.decode(new byte[]{}, 194));
            }
        }

        // An empty list, or one holding only empty strings, gives an empty string and no event;
        // isManual only chooses which of two values is reported.
        if(!TextUtils.isEmpty(stringBuilder.toString())) {
            ReportHelper.reportEvent(context, TextDecoder.decode(new byte[]{}, 15),
                    isManual ? TextDecoder.decode(new byte[]{}, 225) : TextDecoder.decode(new byte[]{}, 107),
                    stringBuilder.toString());
        }
    }

    @Override
    public void signPay(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {
        // Only logs; the SignPayResultCallback is never invoked.
        Logger.error(TextDecoder.decode(new byte[]{}, 202), TextDecoder.decode(new byte[]{}, 143));
    }

    @Override
    public void fillRealName(Activity activity, FillRealNameCallback callback) {
        // Real-name status is fixed at 5; the same value is reported and then passed to the
        // callback.
        ReportHelper.reportEvent(context, TextDecoder.decode(new byte[]{}, 154), String.valueOf(5));
        callback.onRealNameStatus(5);
    }

    @Override
    public void showH5(Activity activity) {
        // Posts through TaskExecutor rather than the private postToMainThread, so it does not
        // depend on mainHandler.
        TaskExecutor.postToMainThread(new WebLoginTask(this, activity));
    }

    @Override
    public void onPause() {

    }

    @Override
    public void reportRole(Activity activity, String roleId, String roleName, String serverId, String serverName) {
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void initMissOrder(Context context, MissOrderEventHandler handler) {
        // Checks the field set by init, not the context parameter, which this method never reads.
        if(this.context == null) {
            throw new RuntimeException(TextDecoder.decode(new byte[]{}, 207));
        }

        // Each call replaces any earlier MissOrderManager and sets PayManager sandbox mode to
        // true.
        pluginManager = new MissOrderManager(this.context, handler);
        PayManager.getInstance().setSandbox(true);
    }

    @Override
    public void initSecretary(Context context, SecretaryHandler handler) {
        // A null handler is rejected; otherwise it is told at once that the secretary is disabled,
        // with code 4.
        if(handler == null) {
            throw new RuntimeException(TextDecoder.decode(new byte[]{}, 227));
        }
        handler.onSecretaryEnable(false, 4);
    }

    @Override
    public void initCommunity(Context context, String appId, String params, VivoCallback vivoCallback) {
    }

    @Override
    public void init(Context context, String appId, boolean sandbox, VivoConfigInfo vivoConfigInfo) {
        // AccountManager receives all four arguments; only context and appId are kept on this
        // object.
        AccountManager.getInstance().init(context, appId, sandbox, vivoConfigInfo);
        this.context = context;
        this.mainHandler = new Handler(this.context.getMainLooper());
        this.appId = appId;
        // Calling init again resets the start time that the exit report measures from.
        startTime = System.currentTimeMillis();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(TextDecoder.decode(new byte[]{}, 179), String.valueOf(startTime));
        paramMap.put(StringDecoder.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 244));
        paramMap.put(TextDecoder.decode(new byte[]{}, 238), StringDecoder.decode(new byte[]{}, 188));
        ReportHelper.reportWithPackage(paramMap, context, 1, context.getPackageName(), null);
    }

    @Override
    public void queryRealName(Activity activity, VivoRealNameInfoCallback callback) {
        Map<String, String> paramMap = new HashMap<>();
        // When no account info comes back, the request carries only device info, without openId
        // and sign.
        PluginParams pluginParams = WebCookieUtils.createAccountInfo(Constants.DEFAULT_KEY);
        if(pluginParams != null) {
            String openId = pluginParams.getOpenId();
            paramMap.put(StringDecoder.decode(new byte[]{}, 161), openId);
            String sign = pluginParams.getSign();
            paramMap.put(StringDecoder.decode(new byte[]{}, 245), sign);
        }

        MapUtils.fillDeviceInfo(activity, paramMap);
        // The listener and the parser are handed to HttpRequest together, so the callback gets
        // what RealNameInfoParser builds.
        RealNameCallback listener = new RealNameCallback(this, callback);
        RealNameInfoParser parser = new RealNameInfoParser(this);
        HttpRequest.request(StringDecoder.decode(new byte[]{}, 100), paramMap, listener, parser);
    }

    @Override
    public void registerVibrate(VibrateStatusCallback statusCallback) {
        // Vibrate status is answered at once with the fixed value 3.
        statusCallback.onReceivedVibrateStatus(3);
    }

    @Override
    public void queryCommunity(VivoCommunityCallback vivoCommunityCallback) {
        // Always reports the community as unavailable, with empty strings for both text values.
        vivoCommunityCallback.onCommunityResult(false, "", "");
    }

    @Override
    public void registerAccountCallback(Activity activity, final VivoAccountCallback callback) {
        AccountManager.getInstance().registerCallback(activity, callback);
    }

    @Override
    public void pay(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        PayManager.getInstance().startPay(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public void payWithCode(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int i) {
        PayManager.getInstance().startPayWithCode(activity, vivoPayInfo, vivoPayCallback, i);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo vivoRechargeInfo, VivoPayCallback vivoPayCallback) {
        // Recharge is answered at once with code -11 and null data; PayManager is not involved.
        vivoPayCallback.onVivoPayResult(-11, null);
    }

    @Override
    public void exit(Activity activity, VivoExitCallback exitCallback) {
        // A null activity or callback skips the dialog, and the callback is never told anything.
        if(activity == null || exitCallback == null) {
            return;
        }

        // Back and outside touches cannot close the dialog, so only its two buttons end it; both
        // listeners get this instance and the same callback.
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(TextDecoder.decode(new byte[]{}, 134))
                .setNegativeButton(TextDecoder.decode(new byte[]{}, 129), new ExitCancelListener(this, exitCallback))
                .setPositiveButton(TextDecoder.decode(new byte[]{}, 60), new ExitClickListener(this, exitCallback))
                .setCancelable(false).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public String getAppId() {
        return appId;
    }

    /**
     * Tasks are dropped, not queued, while mainHandler is null.
     */
    private void postToMainThread(Runnable task) {
        if(this.mainHandler != null) {
            mainHandler.post(task);
        }
    }
}
