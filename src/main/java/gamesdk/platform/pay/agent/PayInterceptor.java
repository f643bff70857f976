/*
 * Wraps one CachedPayload: configure sets its storage name, intercept asks it before a payment,
 * and onPayFinish passes it the outcome.
 */
package gamesdk.platform.pay.agent;

import android.util.Base64;

import sdk.lib.limit.sdk.CachedPayload;
import sdk.lib.limit.sdk.TradeIdResult;

/**
 * 支付前的未成年消费限额：超额时弹出提示并拦下支付；支付结束后计入本月金额。
 */
public class PayInterceptor {

    public final CachedPayload payload = new CachedPayload();

    /**
     * key 为 Base64 文本，按 URL 安全的形式用作本地计数的存储名。
     */
    public void configure(String key) {
        // Base64.decode throws IllegalArgumentException on malformed input, so configure fails for
        // a bad key.
        byte[] raw = Base64.decode(key, Base64.DEFAULT);
        // Re-encodes with '-' and '_' in place of '+' and '/', with no padding and no line breaks.
        payload.init(Base64.encodeToString(raw, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
    }

    public boolean intercept(int amount) {
        return payload.tryShow(amount);
    }

    public void onPayFinish(PayMessage message) {
        // The result is built from the message's result code and price.
        payload.onResult(new TradeIdResult(message.getResultCode(), message.getPrice()));
    }
}
