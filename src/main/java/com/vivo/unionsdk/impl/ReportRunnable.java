/*
 * Runnable that asks the owner's plugin manager to query orders for the owner's app id, passing
 * the extra string as given. Both values are read when the task runs.
 */
package com.vivo.unionsdk.impl;

/** 向服务端查询漏单。 */
public class ReportRunnable implements Runnable {
    public final GameSdkImpl owner;
    public final String extra;

    public ReportRunnable(GameSdkImpl owner, String extra) {
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public void run() {
        GameSdkImpl.getPluginManager(owner).requestOrderQuery(GameSdkImpl.getAppId(owner), extra);
    }
}
