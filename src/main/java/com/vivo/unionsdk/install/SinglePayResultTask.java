/*
 * Reports one single-pay plugin result to the SdkController singleton after SinglePayCallback
 * posts it. The logic matches PayResultTask: an intercepted pay is cancelled, a result equal to
 * one fixed string is failed, and anything else, including null, is passed through as the pay
 * result.
 */
package com.vivo.unionsdk.install;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.pay.SdkController;

import util.text.codec.strings.decode.StringDecoder;

/**
 * 插件单机充值结果回调任务
 */
public class SinglePayResultTask implements Runnable {

    public final SinglePayCallback callback;
    public final String tradeNo;
    public final boolean payIntercepted;
    public final String result;

    public SinglePayResultTask(final SinglePayCallback callback, String tradeNo, boolean payIntercepted, String result) {
        this.callback = callback;
        this.tradeNo = tradeNo;
        this.payIntercepted = payIntercepted;
        this.result = result;
    }

    @Override
    public void run() {
        // The trade number is the only field set, and the same info object goes to whichever
        // outcome is chosen.
        OrderResultInfo orderResultInfo = new OrderResultInfo.Builder().transNo(this.tradeNo).build();
        if (this.payIntercepted) {
            SdkController.getInstance().onPayOrderCancelled(orderResultInfo, false);
        } else {
            // This failure marker comes from different decoder arguments than PayResultTask's, so
            // each task's failure string has to be changed on its own.
            if (StringDecoder.pageConfig(new byte[]{}, 189).equals(this.result)) {
                SdkController.getInstance().onPayOrderFailed(orderResultInfo, false, false);
            } else {
                SdkController.getInstance().onPayOrderResult(orderResultInfo, this.result, false);
            }
        }
    }
}
