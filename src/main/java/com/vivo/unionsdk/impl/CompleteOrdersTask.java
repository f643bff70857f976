/*
 * Runnable that passes a list of finished orders and the owner's app id to the owner's plugin
 * manager for reporting.
 */
package com.vivo.unionsdk.impl;

import java.util.List;

/** 把已完成的订单交给漏单管理上报。 */
public class CompleteOrdersTask implements Runnable {
    public final GameSdkImpl owner;
    public final List<String> orders;

    public CompleteOrdersTask(GameSdkImpl owner, List<String> orders) {
        this.owner = owner;
        this.orders = orders;
    }

    @Override
    public void run() {
        // The plugin manager and app id are read from the owner when the task runs, not when it is
        // created.
        GameSdkImpl.getPluginManager(owner).reportCompleteOrders(orders, GameSdkImpl.getAppId(owner));
    }
}
