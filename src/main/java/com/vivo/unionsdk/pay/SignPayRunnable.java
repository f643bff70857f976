/*
 * Runs a sign-pay request once login is ready; otherwise it stores the request under pending
 * action 5 and shows progress. When login is ready, info that fails its check gets callback result
 * -3. If the assistant helper is not ready for sign-pay, the result is -1. Both failures pass null
 * data. Otherwise the callback is registered under the agreement number. A missing uid is filled
 * from the plugin registered for the controller's package, and jump command 49 is sent.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.sdkplugin.plugin.PluginParams;
import com.vivo.sdkplugin.plugin.PluginRegistry;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.utils.Logger;

import util.text.codec.strings.runtime.UsageTracker;

public class SignPayRunnable implements Runnable {

    public final Activity activity;
    public final SignPayResultCallback callback;
    public final SignPayInfo signPayInfo;
    public final SdkController manager;

    public SignPayRunnable(SdkController manager, SignPayInfo signPayInfo, SignPayResultCallback signPayResultCallback, Activity activity) {
        this.manager = manager;
        this.signPayInfo = signPayInfo;
        this.callback = signPayResultCallback;
        this.activity = activity;
    }

    @Override
    public void run() {
        String str;
        int resultCode;
        PluginParams findByPackage;
        if (SdkController.isLoginReadyFor(manager)) {
            SdkController.setPendingAction(manager, -1);
            // Invalid info is logged as a whole and reported as -3 without contacting the helper.
            if (!signPayInfo.check()) {
                str = signPayInfo.toString();
                Logger.info(UsageTracker.decode(new byte[]{}, 220), str);
                resultCode = -3;
            } else if (SdkController.getAssistantHelper(manager).isSignPayReady(activity)) {
                // Registered before the command is sent, keyed by the agreement number.
                SdkController.getSignPayCallbacks(manager).put(signPayInfo.getCpAgreementNo(), callback);
                // The uid is filled only when it is empty and a plugin is found for the package.
                // Otherwise the request goes out with the uid it had.
                if (TextUtils.isEmpty(signPayInfo.getUid()) && (findByPackage = PluginRegistry.getInstance().findByPackage(SdkController.getPackageNameOf(manager))) != null) {
                    signPayInfo.setUid(findByPackage.getDisplayName2());
                }
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), new JumpCommand(activity, 49, signPayInfo.toMapParams()));
                return;
            } else {
                resultCode = -1;
            }
            // Shared exit for both failure codes. The callback is not registered in this case.
            callback.onSignPayResult(resultCode, null);
            return;
        }
        // Pending action 5 stores the sign-pay request with its activity and callback.
        SdkController.setPendingAction(manager, 5);
        SdkController.setPendingActivity(manager, activity);
        SdkController.setPendingSignInfo(manager, signPayInfo);
        SdkController.setSignPayCallback(manager, callback);
        SdkController.showProgressFor(manager, activity);
    }
}
