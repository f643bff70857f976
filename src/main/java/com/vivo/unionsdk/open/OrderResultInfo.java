/*
 * Read-only order result handed to payment callbacks; each instance is built by Builder or copied
 * from a VivoPayInfo. The constructor copies a Builder's four values once, so later Builder
 * changes never reach an instance that is already built.
 */
package com.vivo.unionsdk.open;

/** 订单结果。 */
public class OrderResultInfo {
    private String transNo;
    private String cpOrderNumber;
    private String productPrice;
    private int resultCode;

    private OrderResultInfo(Builder builder) {
        this.transNo = builder.transNo;
        this.cpOrderNumber = builder.cpOrderNumber;
        this.productPrice = builder.productPrice;
        this.resultCode = builder.resultCode;
    }

    /**
     * Maps transNo, cpOrderNo and orderAmount into transNo, cpOrderNumber and productPrice, so the
     * price keeps whatever form the amount had then. For example, after unitConvert turned "1000"
     * into "10.00", the price is "10.00". resultCode is never set here and stays 0. A null pay
     * gives an object whose string fields are all null.
     */
    public static OrderResultInfo fromOrderResultInfo(VivoPayInfo pay) {
        Builder builder = new Builder();
        if (pay != null) {
            builder.transNo(pay.getTransNo()).cpOrderNumber(pay.getCpOrderNo()).productPrice(pay.getOrderAmount());
        }
        return builder.build();
    }

    public String getTransNo() {
        return transNo;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getProductPrice() {
        return productPrice;
    }

    @Override
    public String toString() {
        return "OrderResultInfo{transNo=" + transNo + ", cpOrderNumber=" + cpOrderNumber + ", productPrice=" + productPrice + "}";
    }

    /**
     * Mutable staging object whose setters return this so calls can be chained; unset strings stay
     * null and resultCode stays 0.
     */
    public static class Builder {
        private String transNo;
        private String cpOrderNumber;
        private String productPrice;
        private int resultCode;

        public Builder transNo(String transNo) {
            this.transNo = transNo;
            return this;
        }

        public Builder cpOrderNumber(String cpOrderNumber) {
            this.cpOrderNumber = cpOrderNumber;
            return this;
        }

        public Builder productPrice(String productPrice) {
            this.productPrice = productPrice;
            return this;
        }

        public Builder resultCode(int resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        /**
         * Each call makes a new OrderResultInfo from the current values, so one Builder can
         * produce several independent results.
         */
        public OrderResultInfo build() {
            return new OrderResultInfo(this);
        }
    }
}
