/*
 * A record of one payment: order fields set once by the constructor, then a result code, result
 * text and pay agent filled in later. toReport turns the order and its result into string fields
 * for reporting.
 */
package gamesdk.platform.pay.agent;

import com.payment.agent.PayAgent;

import java.util.HashMap;

/**
 * 一次支付：金额（分）、商品、支付类型、回调方式与结果。
 */
public class PayMessage {

    private int price;
    /**
     * The constructor overwrites these "" defaults, so a null argument still leaves the field
     * null.
     */
    private String productId = "";
    private String productName = "";
    private int payType;
    private int callbackMode;
    private int retryMode;
    /**
     * Stays 0 until setResultCode is called.
     */
    private int resultCode;
    private String resultMessage = "";
    private PayAgent payAgent;

    public PayMessage(int price, String productId, String productName, int payType,
                      int callbackMode, int retryMode) {
        this.price = price;
        this.productId = productId;
        this.productName = productName;
        this.payType = payType;
        this.callbackMode = callbackMode;
        this.retryMode = retryMode;
    }

    public int getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getPayType() {
        return payType;
    }

    public int getCallbackMode() {
        return callbackMode;
    }

    public int getRetryMode() {
        return retryMode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setPayAgent(PayAgent payAgent) {
        this.payAgent = payAgent;
    }

    /**
     * 支付结果上报的字段。
     */
    public static HashMap<String, String> toReport(PayMessage message) {
        // Keys are productId, price, payType and resultCode; the name and result message are left
        // out, and numbers are written in decimal, so price 600 becomes "600".
        HashMap<String, String> report = new HashMap<String, String>();
        // A null productId is stored as a null value, which HashMap accepts.
        report.put("productId", message.getProductId());
        report.put("price", String.valueOf(message.getPrice()));
        report.put("payType", String.valueOf(message.getPayType()));
        report.put("resultCode", String.valueOf(message.getResultCode()));
        return report;
    }
}
