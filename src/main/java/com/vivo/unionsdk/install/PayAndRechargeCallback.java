/*
 * Receives pay and recharge results through the plugin's AIDL callback stub and hands each one, as
 * a PayResultTask or RechargeResultTask, to NativeInstaller.getHandler for the owning installer.
 * Each method logs first and then posts, so no reporting to SdkController happens inside the
 * callback itself; it happens when the posted task runs.
 */
package com.vivo.unionsdk.install;

import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.unionsdk.utils.Logger;

import util.text.codec.strings.decode.StringDecoder;
import util.text.codec.strings.decode.StringDecoder2;

public class PayAndRechargeCallback extends IPayAndRechargeCallBack.Stub {

    public final NativeInstaller manager;

    public PayAndRechargeCallback(NativeInstaller manager) {
        this.manager = manager;
    }

    @Override
    public void payResult(String tradeNo, boolean payIntercepted, String result, String paySdkVersion, String sign) {
        Logger.info(StringDecoder.pageConfig(new byte[]{}, 203), StringDecoder2.decodeBytes(new byte[]{}, 238) + tradeNo + StringDecoder.pageConfig(new byte[]{}, 153) + result);
        // The task carries this callback plus the three values it branches on, and the reporting
        // to SdkController is deferred until the posted task runs.
        NativeInstaller.getHandler(this.manager).post(new PayResultTask(this, tradeNo, payIntercepted, result));
    }

    @Override
    public void rechargeResult(String partnerID, boolean recharged, String result, String pluginSDKVersion, String shouldSendRewardVideo) {
        Logger.info(StringDecoder.pageConfig(new byte[]{}, 245), StringDecoder.pageConfig(new byte[]{}, 202) + result);
        // Only recharged and result reach the task, so the order reported later carries no trade
        // number or partner ID.
        NativeInstaller.getHandler(this.manager).post(new RechargeResultTask(this, recharged, result));
    }
}
