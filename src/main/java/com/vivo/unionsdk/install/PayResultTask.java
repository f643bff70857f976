/*
 * Reports one plugin pay result to the SdkController singleton after PayAndRechargeCallback posts
 * it. It wraps the trade number in an OrderResultInfo and chooses exactly one of three outcomes:
 * cancelled, failed or passed-through result.
 */
package com.vivo.unionsdk.install;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.pay.SdkController;

import util.text.codec.strings.decode.StringDecoder;

/**
 * 插件支付结果回调任务
 */
public class PayResultTask implements Runnable {

    public final PayAndRechargeCallback callback;
    public final String tradeNo;
    public final boolean payIntercepted;
    public final String result;

    public PayResultTask(final PayAndRechargeCallback callback, String tradeNo, boolean payIntercepted, String result) {
        this.callback = callback;
        this.tradeNo = tradeNo;
        this.payIntercepted = payIntercepted;
        this.result = result;
    }

    @Override
    public void run() {
        // Only the trade number is set on the info object, and every branch below reports this
        // same instance.
        final OrderResultInfo orderResultInfo = new OrderResultInfo.Builder().transNo(this.tradeNo).build();
        // Interception wins: an intercepted pay is reported as cancelled whatever result holds.
        if (payIntercepted) {
            SdkController.getInstance().onPayOrderCancelled(orderResultInfo, false);
        } else {
            // Calling equals on the fixed string rather than on result means a null result does
            // not throw and simply falls through to onPayOrderResult.
            if (StringDecoder.pageConfig(new byte[]{}, 165).equals(this.result)) {
                SdkController.getInstance().onPayOrderFailed(orderResultInfo, false, false);
            } else {
                SdkController.getInstance().onPayOrderResult(orderResultInfo, this.result, false);
            }
        }
    }
}
