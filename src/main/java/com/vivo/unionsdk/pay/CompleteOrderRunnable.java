/*
 * Passes the given order id list, unchecked and uncopied, to SdkController's missed-order helper
 * to report completed orders.
 */
package com.vivo.unionsdk.pay;

import java.util.List;

/** 把已完成的漏单告诉服务应用。 */
public class CompleteOrderRunnable implements Runnable {
    public final SdkController manager;
    public final List orderIds;

    public CompleteOrderRunnable(SdkController manager, List orderIds) {
        this.manager = manager;
        this.orderIds = orderIds;
    }

    @Override
    public void run() {
        SdkController.getMissOrderHelper(manager).sendCompleteOrders(orderIds);
    }
}
