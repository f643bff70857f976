/*
 * Runs a payment of a given pay type once login is ready. If login isn't ready, it stores the
 * activity, pay info, callback and type on the controller under pending action 2 and shows
 * progress. When login is ready, it clears the pending action and asks the assistant helper to
 * start the payment. If that succeeds, it registers the callback and builds a jump command. The
 * command depends on whether an ext uid or access openid is present and on the installed version
 * of a package. It then logs, sends the command and reports the payment.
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

import util.text.codec.strings.runtime.StringDecoder;
import util.text.codec.strings.runtime.UsageTracker;

public class PayWithTypeRunnable implements Runnable {

    public final Activity activity;
    public final VivoPayCallback callback;
    public final VivoPayInfo payInfo;
    public final int payType;
    public final SdkController manager;

    public PayWithTypeRunnable(SdkController manager, VivoPayInfo vivoPayInfo, Activity activity, VivoPayCallback vivoPayCallback,
            int payType) {
        this.manager = manager;
        this.payInfo = vivoPayInfo;
        this.activity = activity;
        this.callback = vivoPayCallback;
        this.payType = payType;
    }

    @Override
    public void run() {
        Map<String, String> map;
        if (SdkController.isLoginReadyFor(manager)) {
            // -1 clears the pending action. The not-ready branch below sets 2 instead.
            SdkController.setPendingAction(manager, -1);
            if (SdkController.isShowingLoading(manager)) {
                Toast.makeText(SdkController.getContext(manager),
                        Constants.getMessage(StringDecoder.decode(new byte[]{}, 44)), 1).show();
            }
            // Passed to startPay as its last argument.
            boolean hasExtUid = !TextUtils.isEmpty(payInfo.getExtUid());
            // The activity check runs only when the pay info has a second number. If the check
            // fails or startPay returns false, the whole block is skipped: no callback is
            // registered, no command is sent and nothing is reported.
            if ((!payInfo.hasSecondNum() || SdkController.getAssistantHelper(manager).checkActivity(activity)) && SdkController
                    .getAssistantHelper(manager).startPay(activity, payInfo, callback, payType, SdkController.getAppType2(manager), hasExtUid)) {
                SdkController.sendStartupNoticeFor(manager);
                // Registered before the command is sent, keyed by the pay info's callback key.
                SdkController.getPendingPayCallbacks(manager).put(payInfo.getCallbackKey(), callback);
                // Stays null when the install strategy is not a NativeInstaller in the branches
                // that test it. sendCommandToServer then receives null.
                JumpCommand command = null;
                if (TextUtils.isEmpty(payInfo.getExtUid()) && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                    // Installed versions below 1500 take the unit-converted path with command 27.
                    // Version 1500 and above use command 39 without unitConvert.
                    if (DeviceUtils.getVersionCode(SdkController.getContext(manager), StringDecoder.decode(new byte[]{}, 111)) < 1500) {
                        // Mutates payInfo, so toMapParams on the next line sees the converted
                        // values.
                        payInfo.unitConvert();
                        Map<String, String> mapParams = payInfo.toMapParams();
                        mapParams.put(StringDecoder.decode(new byte[]{}, 99), String.valueOf(payType));
                        InstallStrategy strategy = SdkController.getInstallHelper(manager).getStrategy();
                        if (strategy instanceof NativeInstaller) {
                            ((NativeInstaller) strategy).setAppType(0);
                            command = new JumpCommand(activity, 27, mapParams);
                        }
                    } else {
                        Map<String, String> mapParams2 = payInfo.toMapParams();
                        mapParams2.put(UsageTracker.decode(new byte[]{}, 40), String.valueOf(payType));
                        command = new JumpCommand(activity, 39, mapParams2);
                    }
                } else {
                    // When an ext uid or access openid is present, the parameters come from the
                    // controller's buildPayParamsFor instead of toMapParams. Command 40 is built
                    // only for a NativeInstaller.
                    InstallStrategy strategy = SdkController.getInstallHelper(manager).getStrategy();
                    map = SdkController.buildPayParamsFor(manager, payInfo);
                    map.put(UsageTracker.decode(new byte[]{}, 150), String.valueOf(payType));
                    if (strategy instanceof NativeInstaller) {
                        command = new JumpCommand(activity, 40, map);
                    }
                }
                SdkController.logPayInfoFor(manager, payInfo);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                // Runs whenever startPay succeeded, whichever command branch was taken.
                ReportHelper.reportPay(activity, payInfo);
            }
        } else {
            // Pending action 2 stores everything needed to run this payment with its pay type.
            SdkController.setPendingAction(manager, 2);
            SdkController.setPendingActivity(manager, activity);
            SdkController.setPendingPayInfo(manager, payInfo);
            SdkController.setPayCallback(manager, callback);
            SdkController.setPendingPayType(manager, payType);
            SdkController.showProgressFor(manager, activity);
        }
    }
}
