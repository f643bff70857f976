/*
 * Decides whether a login or payment request can go straight through, must send the user into an
 * installed client app, or must report failure, based on that client's version codes and
 * config-cache settings. checkLoginEnvironment, checkPayEnvironment and startPay first call
 * resetState, then store the activity, mode, pay info, callback and result code that later steps
 * read. When the client must be opened, jumpToClient launches it. The answer comes back through
 * onPayCallback, which launches the stored request, reports failure, or sets pendingResult so that
 * resumePendingPay launches it later. launchPay and handlePayFailure both end with resetState, so
 * the stored fields serve one request at a time. jumping and payPending make later login or pay
 * checks return true at once.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.TimeRecorder;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.config.ConfigCache;
import com.vivo.unionsdk.install.NativeInstaller;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapUtils;

import java.util.HashMap;

import guard.util.text.codec.impl.StringDecoder;
import guard.util.text.codec.impl.StringDecoder2;

public class PayController {
    /**
     * Jump type passed to jumpToClient by the version checks; value 0 makes jumpToClient use the
     * current session id.
     */
    private static final int JUMP_TYPE_ACCOUNT = 0;

    /**
     * Values of payMode, which launchPay and handlePayFailure switch on: 0 opens the login page, 1
     * runs the normal pay flow, 2 runs the pay flow with the stored resultCode.
     */
    private static final int PAY_TYPE_TRY_ACCOUNT = 0;
    private static final int PAY_TYPE_REDIRECT = 2;
    private static final int PAY_TYPE_START_PAY = 1;

    private Activity activity;
    /**
     * -1 means no request is stored; resetState puts it back to -1, and any value outside 0 to 2
     * makes launchPay and handlePayFailure do nothing but reset.
     */
    private int payMode = -1;
    /**
     * Set when a login check goes through gating; while it is set, checkLoginEnvironment returns
     * true without storing anything. Only clearPending, the login branch of handlePayFailure, and
     * resetState (on a version code of zero or less) clear it.
     */
    private boolean jumping;
    /**
     * Counterpart of jumping for checkPayEnvironment; cleared by clearPending and by the start-pay
     * branch of handlePayFailure.
     */
    private boolean payPending;
    /**
     * Set by onPayCallback when the launch is to happen later; resumePendingPay consumes it and
     * always clears it.
     */
    private boolean pendingResult;
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;
    /**
     * Extra code forwarded to startPayWithType in redirect mode; -1 when unset.
     */
    private int resultCode;

    private final Context appContext;

    /**
     * Keeps the application context so the controller does not hold the caller's context. Toasts
     * and most version lookups use it, while the stored activity is used only for launching
     * screens.
     */
    public PayController(Context context) {
        this.resultCode = -1;
        this.payPending = false;
        this.jumping = false;
        this.pendingResult = false;
        this.appContext = context.getApplicationContext();
    }

    // Sends a jump command (type 25) to the client service
    private void sendJumpCommand(Activity activity) {
        // Builds the command from the activity with a null extra and sends it under the activity's
        // own package name.
        CommandClient.getInstance().sendCommandToServer(
                activity.getPackageName(),
                new JumpCommand(activity, 25, null)
        );
    }

    /**
     * Hands the stored request to SdkController according to payMode, then clears it. A null
     * activity returns early without reset, so the stored fields and flags stay as they were.
     */
    private void launchPay() {
        String message = StringDecoder2.decode(new byte[]{}, 107) + this.payMode;
        Logger.d(StringDecoder.pageConfig(new byte[]{}, 148), message);
        if (this.activity == null) {
            Logger.e(StringDecoder2.decode(new byte[]{}, 97), StringDecoder.pageConfig(new byte[]{}, 193));
            return;
        }
        switch (this.payMode) {
            case PAY_TYPE_TRY_ACCOUNT:
                SdkController.getInstance().openLoginPage(this.activity);
                break;
            case PAY_TYPE_START_PAY:
                SdkController.getInstance().startPayFlow(this.activity, this.payInfo, this.payCallback);
                break;
            case PAY_TYPE_REDIRECT:
                SdkController.getInstance().startPayWithType(this.activity, this.payInfo, this.payCallback, this.resultCode);
                break;
        }
        resetState();
    }

    /**
     * Reports the stored request as failed: mode 0 cancels login, modes 1 and 2 send result -1
     * with the pay info. Each shows a short toast (duration 0 is Toast.LENGTH_SHORT). Only modes 0
     * and 1 clear their own in-progress flag; mode 2 leaves flags to resetState.
     */
    private void handlePayFailure() {
        switch (this.payMode) {
            case PAY_TYPE_TRY_ACCOUNT:
                SdkController.getInstance().onLoginCancel(StringDecoder.pageConfig(new byte[]{}, 14));
                this.jumping = false;
                Toast.makeText(this.appContext, StringDecoder.pageConfig(new byte[]{}, 234), 0).show();
                break;
            case PAY_TYPE_START_PAY:
                SdkController.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(this.payInfo), this.payCallback);
                this.payPending = false;
                Toast.makeText(this.appContext, StringDecoder2.decode(new byte[]{}, 1), 0).show();
                break;
            case PAY_TYPE_REDIRECT:
                SdkController.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(this.payInfo), this.payCallback);
                Toast.makeText(this.appContext, StringDecoder.pageConfig(new byte[]{}, 178), 0).show();
                break;
        }
        resetState();
    }

    /**
     * True only for a non-negative version code below 600 on a supported device. Example: code 450
     * on a supported device gives true, so checkLoginEnvironment skips its checks. A negative code
     * gives false.
     */
    private boolean isPayLocked() {
        int version = DeviceUtils.getVersionCode(this.appContext, StringDecoder.pageConfig(new byte[]{}, 170));
        if (version < 0) {
            return false;
        }
        return version < 600 && DeviceUtils.isDeviceSupported();
    }

    /**
     * Clears every per-request field but not pendingResult. The in-progress flags are cleared as
     * well only when the looked-up version code is zero or less.
     */
    private void resetState() {
        this.payMode = -1;
        this.payInfo = null;
        this.payCallback = null;
        this.resultCode = -1;
        this.activity = null;
        int version = DeviceUtils.getVersionCode(this.appContext, StringDecoder2.decode(new byte[]{}, 73));
        if (version <= 0) {
            clearPending();
        }
    }

    /**
     * True only for type 0 with a version code from 9 to 599 on a supported device. Example: type
     * 0, code 300, supported device gives true; type 1 always gives false.
     */
    private boolean isPaySupported(int type) {
        int version = DeviceUtils.getVersionCode(this.appContext, StringDecoder.pageConfig(new byte[]{}, 191));
        if (version < 0) {
            return false;
        }
        boolean supported = false;
        if (type == PAY_TYPE_TRY_ACCOUNT && version < 600 && version >= 9 && DeviceUtils.isDeviceSupported()) {
            supported = true;
        }
        return supported;
    }

    public void clearPending() {
        this.jumping = false;
        this.payPending = false;
    }

    /**
     * These three ability checks only ask CommandClient whether the installed client reports a
     * named ability; they touch no state.
     */
    public boolean isAvailable() {
        return CommandClient.getInstance().checkApkAbility(StringDecoder.pageConfig(new byte[]{}, 45));
    }

    /**
     * Stores the activity first because jumpToClient needs it. Below code 4200 it opens the client
     * with success true and returns false. If that activity is already finishing, the true flag
     * sends the stored mode through handlePayFailure.
     */
    public boolean checkActivity(Activity activity) {
        this.activity = activity;
        int version = DeviceUtils.getVersionCode(activity, StringDecoder.pageConfig(new byte[]{}, 31));
        if (version < 4200) {
            jumpToClient(JUMP_TYPE_ACCOUNT, true, null);
            return false;
        }
        return true;
    }

    public boolean isSupported() {
        return CommandClient.getInstance().checkApkAbility(StringDecoder.pageConfig(new byte[]{}, 14));
    }

    /**
     * Called after the client returns; launches the request only if onPayCallback deferred it.
     */
    public void resumePendingPay() {
        String message = StringDecoder.pageConfig(new byte[]{}, 12)
                + this.payMode + StringDecoder.pageConfig(new byte[]{}, 167) + this.pendingResult;
        Logger.d(StringDecoder2.decode(new byte[]{}, 18), message);
        if (this.pendingResult) {
            launchPay();
        }

        this.pendingResult = false;
    }

    /**
     * A non-finishing activity with type 0 or 101 opens a client screen. The URL parameters are a
     * fixed value 26, a session id (from SdkController for type 0, from data for 101) and the
     * success flag. Any other type, or a finishing activity, settles the request locally: true
     * runs handlePayFailure and false runs launchPay.
     */
    public void jumpToClient(int jumpType, boolean success, String data) {
        if (this.activity == null) {
            Logger.e(StringDecoder.pageConfig(new byte[]{}, 97), StringDecoder.pageConfig(new byte[]{}, 249));
            return;
        }
        boolean finishing = this.activity.isFinishing();
        String message = StringDecoder2.decode(new byte[]{}, 104)
                + jumpType + StringDecoder2.decode(new byte[]{}, 73)
                + success + StringDecoder2.decode(new byte[]{}, 163)
                + this.payMode + StringDecoder.pageConfig(new byte[]{}, 121)
                + finishing;
        Logger.d(StringDecoder2.decode(new byte[]{}, 177), message);
        if (!finishing && (jumpType == 0 || jumpType == 101)) {
            String sessionId = jumpType == 0 ? SdkController.getInstance().getSessionId() : data;
            HashMap params = new HashMap();
            params.put(StringDecoder.pageConfig(new byte[]{}, 69), String.valueOf(26));
            params.put(StringDecoder.pageConfig(new byte[]{}, 27), sessionId);
            params.put(StringDecoder.pageConfig(new byte[]{}, 208), String.valueOf(success));
            String extra = MapUtils.buildUrl(StringDecoder2.decode(new byte[]{}, 204), params);
            JumpUtils.jumpToClientActivity(this.activity, extra, this.appContext.getPackageName(), null);
        } else {
            if (success) {
                handlePayFailure();
            } else {
                launchPay();
            }
        }
    }

    /**
     * Receives the client's answer. If the pay is not to be started now, shouldSavePending picks
     * failure reporting, otherwise it launches, and the time is recorded only in the launch case.
     * If it is to be started, it launches at once only when the account info is a NativeInstaller.
     * pendingResult is set in either case, so resumePendingPay calls launchPay again, which now
     * finds no activity after the reset.
     */
    public void onPayCallback(boolean shouldStartPay, boolean shouldSavePending, int resultCode) {
        String nativeInstaller = StringDecoder2.decode(new byte[]{}, 185)
                + shouldStartPay + StringDecoder2.decode(new byte[]{}, 111) + shouldSavePending + StringDecoder2.decode(new byte[]{}, 129) + resultCode;
        Logger.d(StringDecoder2.decode(new byte[]{}, 38), nativeInstaller);
        if (!shouldStartPay) {
            if (shouldSavePending) {
                handlePayFailure();
            } else {
                launchPay();
            }
            if (!shouldSavePending) {
                TimeRecorder.getInstance(this.appContext).recordTime(System.currentTimeMillis());
            }
        } else {
            if (SdkController.getInstance().getAccountInfo() instanceof NativeInstaller) {
                launchPay();
            }
            this.pendingResult = true;
        }
    }

    public boolean isSecretarySupported() {
        return CommandClient.getInstance().checkApkAbility(StringDecoder2.decode(new byte[]{}, 43));
    }

    /**
     * Same flow as checkActivity with threshold 3370.
     */
    public boolean isSignPayReady(Activity activity) {
        this.activity = activity;
        int version = DeviceUtils.getVersionCode(activity, StringDecoder.pageConfig(new byte[]{}, 7));
        if (version < 3370) {
            jumpToClient(JUMP_TYPE_ACCOUNT, true, null);
            return false;
        }
        return true;
    }

    /**
     * Returns true when the caller may go on with login itself. It returns false when the client
     * was opened or sent a jump command. The reset comes first, so an earlier request's fields
     * never leak into this one.
     */
    public boolean checkLoginEnvironment(Activity activity, int resultCode) {
        String resultString = StringDecoder.pageConfig(new byte[]{}, 232) + resultCode;
        Logger.d(StringDecoder.pageConfig(new byte[]{}, 91), resultString);
        resetState();
        this.pendingResult = false;
        if (this.jumping || isPayLocked()) {
            return true;
        }
        this.jumping = true;
        this.payMode = PAY_TYPE_TRY_ACCOUNT;
        this.activity = activity;
        // The minimum version and lock flag come from the config cache. An empty or non-numeric
        // value leaves minVersion at -1, and an empty lock string parses as false, so by default
        // neither blocks.
        String apkVersion = StringDecoder2.decode(new byte[]{}, 54);
        int apkVerCode = DeviceUtils.getVersionCode(this.appContext, apkVersion);
        String apkVer = ConfigCache.getInstance().getSetting(StringDecoder.pageConfig(new byte[]{}, 243), "");
        String apkVerLocked = StringDecoder.pageConfig(new byte[]{}, 109);
        String trim = ConfigCache.getInstance().getSetting(apkVerLocked, "");
        boolean versionLocked = Boolean.parseBoolean(trim);
        int minVersion = -1;
        if (!TextUtils.isEmpty(apkVer)) {
            try {
                minVersion = Integer.parseInt(apkVer);
            } catch (Exception parseError) {
                String e = StringDecoder.pageConfig(new byte[]{}, 38);
                String e22 = StringDecoder2.decode(new byte[]{}, 28);
                Logger.e(e, e22, parseError);
            }
        }
        // Example: an unsupported device with code 700, minimum "800" and lock "true" fails only
        // the last clause (700 < 800 and locked), so the client is opened. resultCode 2 always
        // needs code 600 or more.
        boolean versionSatisfied =
                apkVerCode >= 0
                        && (resultCode != PAY_TYPE_TRY_ACCOUNT || apkVerCode >= 9)
                        && (resultCode != PAY_TYPE_REDIRECT || apkVerCode >= 600)
                        && (DeviceUtils.isDeviceSupported() || apkVerCode >= 600)
                        && (DeviceUtils.isDeviceSupported() || apkVerCode >= minVersion || !versionLocked);
        if (!versionSatisfied) {
            jumpToClient(PAY_TYPE_TRY_ACCOUNT, true, null);
            String tag = StringDecoder2.decode(new byte[]{}, 210);
            String reason = StringDecoder2.decode(new byte[]{}, 128);
            Logger.d(tag, reason);
            return false;
        } else {
            // After the checks pass, code 600 or more always takes the jump-command path and
            // returns false; only lower codes reach return true.
            if (apkVerCode < 600) {
                String tag = StringDecoder2.decode(new byte[]{}, 179);
                String reason = StringDecoder.pageConfig(new byte[]{}, 108);
                Logger.d(tag, reason);
            } else if (apkVerCode >= 600) {
                apkVer = StringDecoder2.decode(new byte[]{}, 69);
                String reason = StringDecoder2.decode(new byte[]{}, 7);
                Logger.d(apkVer, reason);
                this.sendJumpCommand(activity);
                return false;
            }

            return true;
        }
    }

    /**
     * Same gating as checkLoginEnvironment but for mode 1. It also stores payInfo and callback so
     * that launchPay or handlePayFailure can report to that callback later.
     */
    public boolean checkPayEnvironment(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int resultCode) {
        resetState();
        this.pendingResult = false;
        if (this.payPending || isPaySupported(resultCode)) {
            return true;
        }
        this.payPending = true;
        this.payMode = PAY_TYPE_START_PAY;
        this.activity = activity;
        this.payInfo = payInfo;
        this.payCallback = callback;
        String apkVersionKey = StringDecoder.pageConfig(new byte[]{}, 183);
        int apkVersionCode = DeviceUtils.getVersionCode(this.appContext, apkVersionKey);
        String payMinVideKey = StringDecoder.pageConfig(new byte[]{}, 66);
        String payMinVideoCode = ConfigCache.getInstance().getSetting(payMinVideKey, "");
        String payLaunchLockKey = StringDecoder2.decode(new byte[]{}, 108);
        String payLaunchLock = ConfigCache.getInstance().getSetting(payLaunchLockKey, "");
        boolean payLaunchLockValue = Boolean.parseBoolean(payLaunchLock);
        int minVersion = -1;
        if (!TextUtils.isEmpty(payMinVideoCode)) {
            try {
                minVersion = Integer.parseInt(payMinVideoCode);
            } catch (Exception parseError) {
                String e = StringDecoder.pageConfig(new byte[]{}, 131);
                String e2 = StringDecoder.pageConfig(new byte[]{}, 138);
                Logger.e(e, e2, parseError);
            }
        }

        // Orders with a cp order number or withhold pay need a newer client
        boolean orderUnsupported = payInfo != null
                && (!TextUtils.isEmpty(payInfo.getCpOrderNo()) && apkVersionCode < 1800
                || payInfo.isWithHoldPay() && apkVersionCode < 2110);
        if (orderUnsupported) {
            jumpToClient(PAY_TYPE_TRY_ACCOUNT, true, null);
            return false;
        }

        boolean isSupported =
                apkVersionCode >= 0
                        && (resultCode != PAY_TYPE_TRY_ACCOUNT || apkVersionCode >= 9)
                        && (resultCode != PAY_TYPE_REDIRECT || apkVersionCode >= 600)
                        && (DeviceUtils.isDeviceSupported() || apkVersionCode >= 600)
                        && (DeviceUtils.isDeviceSupported() || apkVersionCode >= minVersion || !payLaunchLockValue);
        if (!isSupported) {
            jumpToClient(PAY_TYPE_TRY_ACCOUNT, true, null);
            String tag = StringDecoder.pageConfig(new byte[]{}, 192);
            String text = StringDecoder.pageConfig(new byte[]{}, 162);
            Logger.d(tag, text);
            return false;
        } else {
            if (apkVersionCode < 600) {
                String tag = StringDecoder2.decode(new byte[]{}, 78);
                String text = StringDecoder.pageConfig(new byte[]{}, 116);
                Logger.d(tag, text);
            } else if (apkVersionCode >= 600) {
                apkVersionKey = StringDecoder2.decode(new byte[]{}, 113);
                payMinVideKey = StringDecoder2.decode(new byte[]{}, 133);
                Logger.d(apkVersionKey, payMinVideKey);
                this.sendJumpCommand(activity);
                return false;
            }

            return true;
        }
    }

    /**
     * Returns true to let the caller pay directly. Any of these makes the request an error: order
     * number below 1800, code below 21, code below 600 on an unsupported device, or required login
     * below 1500. An error stores redirect mode and opens the client from SdkController's current
     * activity. If there is no current activity, an error still returns true and only logs.
     */
    public boolean startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int resultCode, int extra, boolean requireLogin) {
        this.resetState();
        this.pendingResult = false;
        int apkVersion = DeviceUtils.getVersionCode(this.appContext, StringDecoder.pageConfig(new byte[]{}, 146));
        String empty = StringDecoder2.decode(new byte[]{}, 144);
        String formatstr = empty + apkVersion;
        Logger.d(StringDecoder2.decode(new byte[]{}, 7), formatstr);
        boolean error = payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo()) && apkVersion < 1800;
        if (apkVersion < 21) {
            error = true;
        }

        if (apkVersion < 600 && !DeviceUtils.isDeviceSupported()) {
            error = true;
        }

        if (requireLogin && apkVersion < 1500) {
            error = true;
        }

        Activity currentActivity = SdkController.getInstance().getCurrentActivity();
        if (error && currentActivity != null) {
            this.payMode = PAY_TYPE_REDIRECT;
            this.activity = activity;
            this.payInfo = payInfo;
            this.payCallback = callback;
            this.resultCode = resultCode;
            HashMap params = new HashMap();
            params.put(StringDecoder2.decode(new byte[]{}, 228), String.valueOf(26));
            params.put(StringDecoder2.decode(new byte[]{}, 196), SdkController.getInstance().getSessionId());
            params.put(StringDecoder2.decode(new byte[]{}, 225), String.valueOf(true));
            String param = MapUtils.buildUrl(StringDecoder2.decode(new byte[]{}, 160), params);
            JumpUtils.jumpToClientActivity(currentActivity, param, this.appContext.getPackageName(), null);
            return false;
        } else {
            String tag = StringDecoder2.decode(new byte[]{}, 192);
            Object[] formatargs = {StringDecoder2.decode(new byte[]{}, 34)};
            String formatstr2 = tag + error + formatargs[0] + currentActivity;
            Logger.i(StringDecoder2.decode(new byte[]{}, 58), formatstr2);
            return true;
        }
    }

    /**
     * Uses the given context rather than the stored one; true only from code 5320 upward.
     */
    public boolean isMissOrderSupported(Context context) {
        int sdkVerCode = DeviceUtils.getVersionCode(context, StringDecoder.pageConfig(new byte[]{}, 94));
        return sdkVerCode >= 5320;
    }
}
