/*
 * Receives single-pay results from the plugin's AIDL stub, logs the trade number and result, and
 * posts a SinglePayResultTask through the owning NativeInstaller's handler, so reporting happens
 * when that task runs rather than inside the callback.
 */
package com.vivo.unionsdk.install;

import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.unionsdk.utils.Logger;

import util.text.codec.strings.decode.StringDecoder;

/**
 * 插件单机充值支付结果回调
 */
public class SinglePayCallback extends ISinglePayCallBack.Stub {

    public final NativeInstaller manager;

    public SinglePayCallback(NativeInstaller manager) {
        this.manager = manager;
    }

    @Override
    public void payResult(String tradeNo, boolean payIntercepted, String result, String paySdkVersion, String sign) {
        Logger.info(StringDecoder.pageConfig(new byte[]{}, 253), StringDecoder.pageConfig(new byte[]{}, 14) + tradeNo + StringDecoder.pageConfig(new byte[]{}, 236) + result);
        // Unlike PayAndRechargeCallback, this path has no recharge variant, and its task checks
        // for failure against its own fixed string.
        NativeInstaller.getHandler(this.manager).post(new SinglePayResultTask(this, tradeNo, payIntercepted, result));
    }
}
