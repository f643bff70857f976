/*
 * Immutable pair of a payment's status and amount, set once in the constructor and read through
 * two getters.
 */
package sdk.lib.limit.sdk;

/**
 * 一笔支付的结果：状态（0 为已支付）与金额（分）。
 */
public class TradeIdResult {

    private final int status;
    private final int amount;

    public TradeIdResult(int status, int amount) {
        this.status = status;
        this.amount = amount;
    }

    public int getStatus() {
        return status;
    }

    public int getAmount() {
        return amount;
    }
}
