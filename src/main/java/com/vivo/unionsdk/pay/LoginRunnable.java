/*
 * Carries out a login request through SdkController. When the controller is ready, it clears the
 * pending action, may show a toast, checks the login environment, and sends a type 2 jump command
 * with a flag map to the server through CommandClient. When the controller is not ready, it
 * records pending action 0 and the activity and shows progress, which leaves the request stored in
 * the controller.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.ChannelPreferences;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.TimeRecorder;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import stringcodec.core.internal.runtime.decoder.StringDecoder;
import stringcodec.core.internal.runtime.decoder.UsageTracker;

public class LoginRunnable implements Runnable {

    /**
     * The controller whose state this runnable reads and writes through its static accessors.
     */
    public final SdkController manager;
    public final Activity activity;

    public LoginRunnable(SdkController manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Readiness decides between sending now and parking the request in the controller.
        if (SdkController.isLoginReadyFor(this.manager)) {
            // -1 clears any pending action, so a parked request is not carried out twice.
            SdkController.setPendingAction(this.manager, -1);
            if (SdkController.isShowingLoading(this.manager)) {
                Toast.makeText(SdkController.getContext(this.manager), Constants.getString(UsageTracker.decodeBytes(new byte[]{}, 33)), 1).show();
            }

            // If the environment check fails, nothing is sent, although the pending action has
            // already been cleared.
            if (SdkController.getAssistantHelper(this.manager).checkLoginEnvironment(this.activity, SdkController.getAppType2(this.manager))) {
                HashMap params = new HashMap();
                // The first flag always starts as false; the channel flag is added as true only
                // when ChannelPreferences holds true for the activity's package name.
                String falseValue = String.valueOf(false);
                String firstKey = StringDecoder.decodeBytes(new byte[]{}, 251);
                params.put(firstKey, falseValue);
                String timestamp = TimeRecorder.getInstance(SdkController.getContext(this.manager)).getTimestamp();
                String timestampKey = StringDecoder.decodeBytes(new byte[]{}, 216);
                params.put(timestampKey, timestamp);
                if (ChannelPreferences.getInstance(this.activity).getBoolean(this.activity.getPackageName(), false)) {
                    String logTag = StringDecoder.decodeBytes(new byte[]{}, 174);
                    String logMessage = StringDecoder.decodeBytes(new byte[]{}, 183);
                    Logger.info(logTag, logMessage);
                    
                    String trueValue = String.valueOf(true);
                    String channelKey = StringDecoder.decodeBytes(new byte[]{}, 59);
                    params.put(channelKey, trueValue);
                }

                Context context = SdkController.getContext(this.manager);
                String eventName = StringDecoder.decodeBytes(new byte[]{}, 252);
                ReportHelper.reportEvent(context, eventName, new String[0]);
                // Command type 2 carries the login request; PayRunnable uses other types for
                // payments.
                JumpCommand command = new JumpCommand(this.activity, 2, params);
                CommandClient.getInstance().sendCommandToServer(this.activity.getPackageName(), command);
            }
        } else {
            // 0 marks a pending login, while PayRunnable stores 1 for a pending payment.
            SdkController.setPendingAction(this.manager, 0);
            SdkController.setPendingActivity(this.manager, this.activity);
            SdkController.showProgressFor(this.manager, this.activity);
            String logTag = UsageTracker.decodeBytes(new byte[]{}, 225);
            String logMessage = StringDecoder.decodeBytes(new byte[]{}, 19);
            Logger.info(logTag, logMessage);
        }

    }
}
