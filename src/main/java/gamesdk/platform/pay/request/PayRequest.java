/*
 * Immutable record of one order; every field is set once in the constructor.
 */
package gamesdk.platform.pay.request;

/**
 * 支付结果页带回的订单：商品、金额（分）、支付类型与结果码。
 */
public class PayRequest {

    private final String productId;
    private final String productName;
    private final int price;
    private final int payType;
    private final int resultCode;

    /**
     * Arguments come in the order product id, name, price, pay type, result code, while PayMessage
     * takes price first.
     */
    public PayRequest(String productId, String productName, int price, int payType, int resultCode) {
        this.productId = productId;
        this.productName = productName;
        this.price = price;
        this.payType = payType;
        this.resultCode = resultCode;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getPrice() {
        return price;
    }

    public int getPayType() {
        return payType;
    }

    public int getResultCode() {
        return resultCode;
    }
}
