/*
 * Reports one plugin recharge result to the SdkController singleton once PayAndRechargeCallback
 * posts it, using the same three-way cancelled, failed or result split as pay results but without
 * any order info.
 */
package com.vivo.unionsdk.install;

import com.vivo.unionsdk.pay.SdkController;

import util.text.codec.strings.decode.StringDecoder2;

/**
 * 插件充值结果回调任务
 */
public class RechargeResultTask implements Runnable {

    public final PayAndRechargeCallback callback;
    public final boolean recharged;
    public final String result;

    public RechargeResultTask(final PayAndRechargeCallback callback, boolean recharged, String result) {
        this.callback = callback;
        this.recharged = recharged;
        this.result = result;
    }

    @Override
    public void run() {
        // Every branch passes null as the order info, so SdkController receives no trade number
        // for recharges.
        if (recharged) {
            SdkController.getInstance().onPayOrderCancelled(null, false);
        } else {
            // A result equal to this fixed string counts as failure, while a null result falls
            // through to onPayOrderResult instead of throwing.
            if (StringDecoder2.decodeBytes(new byte[]{}, 46).equals(this.result)) {
                SdkController.getInstance().onPayOrderFailed(null, false, false);
            } else {
                SdkController.getInstance().onPayOrderResult(null, this.result, false);
            }
        }
    }
}
