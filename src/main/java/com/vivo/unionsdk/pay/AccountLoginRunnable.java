/*
 * Continues payment of an existing order by sending a jump command built from params to the
 * service app, addressed by the Activity's package name. run reads only params and activity.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;

import com.vivo.sdkplugin.plugin.PluginParams;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;

/** 续付已有订单：把订单信息交给服务应用的支付页。 */
public class AccountLoginRunnable implements Runnable {
    public final SdkController manager;
    public final PluginParams params;
    public final String orderNo;
    public final String cpOrderNo;
    public final String cpOrderNumber;
    public final String cpOrderContent;
    public final Activity activity;

    public AccountLoginRunnable(SdkController manager, PluginParams params, String orderNo, String cpOrderNo,
                                String cpOrderNumber, String cpOrderContent, Activity activity) {
        this.manager = manager;
        this.params = params;
        this.orderNo = orderNo;
        this.cpOrderNo = cpOrderNo;
        this.cpOrderNumber = cpOrderNumber;
        this.cpOrderContent = cpOrderContent;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Without an Activity there is nothing to build the JumpCommand from, so nothing is sent.
        if (activity == null) {
            return;
        }
        // params must be non-null, because toMap is called on it directly.
        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), new JumpCommand(activity, 39, params.toMap()));
    }
}
