/*
 * Asks SdkController's missed-order helper to query unfinished orders; it has no state of its own.
 */
package com.vivo.unionsdk.pay;

/** 向服务应用查询漏单。 */
public class QueryMissOrderRunnable implements Runnable {
    public final SdkController manager;

    public QueryMissOrderRunnable(SdkController manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        SdkController.getMissOrderHelper(manager).queryOrders();
    }
}
