/*
 * A single instance that passes a successful payment to AnalyticsHub.pay.
 */
package gamesdk.platform.stats;

import com.fennovan.analytics.AnalyticsHub;

/**
 * 支付成功的统计，交给应用的统计中心。
 */
public class PayStatistics {

    private static final PayStatistics INSTANCE = new PayStatistics();

    public static PayStatistics getInstance() {
        return INSTANCE;
    }

    public void pay(float price, String productName, int payType) {
        // The price is passed twice, with a fixed count of 1 between the name and the second
        // price.
        AnalyticsHub.getInstance().pay(price, productName, 1, price, payType);
    }
}
