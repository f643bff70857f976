/*
 * Builds a PayMessage from a PayRequest, copying the order fields and result code and setting the
 * callback and retry modes to 0.
 */
package gamesdk.platform.pay.agent;

import gamesdk.platform.pay.request.PayRequest;

public class PayMessages {

    public static PayMessage fromRequest(PayRequest request) {
        PayMessage message = new PayMessage(request.getPrice(), request.getProductId(),
                request.getProductName(), request.getPayType(), 0, 0);
        // The result code is set separately because the PayMessage constructor has no parameter
        // for it.
        message.setResultCode(request.getResultCode());
        return message;
    }
}
