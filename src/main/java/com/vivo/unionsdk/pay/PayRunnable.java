/*
 * Carries out a payment request through SdkController. When the controller is ready, it clears the
 * pending action, checks the activity and the pay environment, stores the pay callback under the
 * payInfo's key, and sends a jump command. The command type depends on the order and the client
 * version: 45 for withhold pay, 3 when an ext uid or access openid is present, 27 for clients
 * below version 1500, and 39 otherwise. When the controller is not ready, it stores action 1 with
 * the activity, payInfo and callback so the payment can run later.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.install.InstallStrategy;
import com.vivo.unionsdk.install.NativeInstaller;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.DeviceUtils;

import java.util.Map;

import stringcodec.core.internal.runtime.decoder.StringDecoder;

public class PayRunnable implements Runnable {

    public final SdkController manager;
    public final VivoPayInfo payInfo;
    public final Activity activity;
    public final VivoPayCallback callback;

    public PayRunnable(SdkController manager, VivoPayInfo payInfo, Activity activity, VivoPayCallback callback) {
        this.manager = manager;
        this.payInfo = payInfo;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (SdkController.isLoginReadyFor(this.manager)) {
            // Clears the pending action before sending, as in LoginRunnable.
            SdkController.setPendingAction(this.manager, -1);
            if (SdkController.isShowingLoading(this.manager)) {
                Toast.makeText(SdkController.getContext(this.manager), Constants.getString(StringDecoder.decodeBytes(new byte[]{}, 91)), 1).show();
            }

            // checkActivity runs only when payInfo has a second number; otherwise the activity
            // check is skipped.
            if (!this.payInfo.hasSecondNum() || SdkController.getAssistantHelper(this.manager).checkActivity(this.activity)) {
                if (SdkController.getAssistantHelper(this.manager).checkPayEnvironment(this.activity, this.payInfo, this.callback, SdkController.getAppType2(this.manager))) {
                    SdkController.sendStartupNoticeFor(this.manager);
                    // The callback is stored before the command is sent, so it is already in place
                    // when a reply needs it.
                    SdkController.getPendingPayCallbacks(this.manager).put(this.payInfo.getCallbackKey(), this.callback);
                    JumpCommand command = null;
                    // Version code of the package named by the decoded string; the branches below
                    // compare it with 1500.
                    int clientVersion = DeviceUtils.getVersionCode(SdkController.getContext(this.manager), StringDecoder.decodeBytes(new byte[]{}, 146));
                    // Withhold pay is checked first, so it wins even when an ext uid or openid is
                    // set.
                    if (this.payInfo.isWithHoldPay()) {
                        command = new JumpCommand(this.activity, 45, SdkController.buildPayParamsFor(this.manager, this.payInfo));
                    } else if (!TextUtils.isEmpty(this.payInfo.getExtUid()) || !TextUtils.isEmpty(this.payInfo.getAccessOpenid())) {
                        // Clients below version 1500 need the install strategy told the app type first
                        if (clientVersion < 1500) {
                            // Defaults to 1 and takes the controller's app type unless that is -1;
                            // an app type of 0 is passed on as 0.
                            int appType = 1;
                            if (SdkController.getAppType2(this.manager) != -1) {
                                appType = SdkController.getAppType2(this.manager);
                            }

                            InstallStrategy strategy = SdkController.getInstallHelper(this.manager).getStrategy();
                            if (strategy instanceof NativeInstaller) {
                                NativeInstaller installer = (NativeInstaller)strategy;
                                installer.setAppType(appType);
                            }
                        }

                        Map params = SdkController.buildPayParamsFor(this.manager, this.payInfo);
                        command = new JumpCommand(this.activity, 3, params);
                    } else if (clientVersion < 1500) {
                        // unitConvert runs on payInfo before toMapParams builds the map from it.
                        this.payInfo.unitConvert();
                        InstallStrategy strategy = SdkController.getInstallHelper(this.manager).getStrategy();
                        // The type 27 command is created only inside this check.
                        if (strategy instanceof NativeInstaller) {
                            NativeInstaller installer = (NativeInstaller)strategy;
                            installer.setAppType(0);
                            command = new JumpCommand(this.activity, 27, this.payInfo.toMapParams());
                        }
                    } else {
                        // Reached for clients at version 1500 or later with no withhold flag and
                        // no ext uid or openid.
                        command = new JumpCommand(this.activity, 39, this.payInfo.toMapParams());
                    }

                    // Logging, sending and the pay report follow whichever branch chose the
                    // command.
                    SdkController.logPayInfoFor(this.manager, this.payInfo);
                    CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), command);
                    ReportHelper.reportPay(this.activity, this.payInfo);
                }
            }
        } else {
            // 1 marks a pending payment; all four inputs are saved so the request can be rebuilt
            // later.
            SdkController.setPendingAction(this.manager, 1);
            SdkController.setPendingActivity(this.manager, this.activity);
            SdkController.setPendingPayInfo(this.manager, this.payInfo);
            SdkController.setPayCallback(this.manager, this.callback);
            SdkController.showProgressFor(this.manager, this.activity);
        }

    }
}
