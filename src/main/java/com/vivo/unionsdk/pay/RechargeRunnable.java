/*
 * Runs a recharge once login is ready; otherwise it stores the activity, recharge info and
 * callback on the controller and shows progress. When login is ready, it assigns a fresh serial as
 * the transaction number and registers the callback under it. It then either sends jump command 13
 * or, when the installed plugin version is below 622, reports result -1 through notifyPayResult
 * and drops the callback.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;

import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.utils.DeviceUtils;

import java.util.Map;

import util.text.codec.strings.runtime.StringDecoder;
import util.text.codec.strings.runtime.UsageTracker;

public class RechargeRunnable implements Runnable {

    public final Activity activity;
    public final VivoPayCallback callback;
    public final VivoRechargeInfo rechargeInfo;
    public final SdkController manager;

    public RechargeRunnable(SdkController manager, VivoRechargeInfo vivoRechargeInfo, VivoPayCallback vivoPayCallback,
            Activity activity) {
        this.manager = manager;
        this.rechargeInfo = vivoRechargeInfo;
        this.callback = vivoPayCallback;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SdkController.isLoginReadyFor(manager)) {
            SdkController.setPendingAction(manager, -1);
            // Set first, because the callback map key on the next lines is read back with
            // getTransNo().
            rechargeInfo.setTransNo(String.valueOf(SdkController.nextSerial()));
            Map<String, String> mapParams = rechargeInfo.toMapParams();
            SdkController.getPendingPayCallbacks(manager).put(rechargeInfo.getTransNo(), callback);
            // Adds a flag with the value "true" to the command parameters.
            mapParams.put(StringDecoder.decode(new byte[]{}, 233), String.valueOf(true));
            // Older plugin versions cannot handle recharge, so fail the order right away
            if (DeviceUtils.getVersionCode(activity, UsageTracker.decode(new byte[]{}, 14)) < 622) {
                // The failure path fetches the callback back from the pending map by transNo and
                // passes it to notifyPayResult. It then removes the entry, so no callback stays
                // registered for an order that was never sent.
                String transNo = rechargeInfo.getTransNo();
                manager.notifyPayResult(-1, new OrderResultInfo.Builder().transNo(transNo).build(),
                        (VivoPayCallback) SdkController.getPendingPayCallbacks(manager).get(transNo));
                SdkController.getPendingPayCallbacks(manager).remove(transNo);
                return;
            }
            // Command 13 carries the recharge parameters. The callback stays in the pending map
            // under transNo.
            CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), new JumpCommand(activity, 13, mapParams));
            return;
        }
        SdkController.setPendingActivity(manager, activity);
        SdkController.setPendingRechargeInfo(manager, rechargeInfo);
        SdkController.setPayCallback(manager, callback);
        SdkController.showProgressFor(manager, activity);
    }
}
