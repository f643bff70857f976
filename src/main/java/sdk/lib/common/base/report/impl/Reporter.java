/*
 * Declares the two calls a shared monthly paid total must provide.
 */
package sdk.lib.common.base.report.impl;

/**
 * 本月已支付金额的共享计数：上报一笔并读回总数。
 */
public interface Reporter {

    void report(int amount);

    int getCount();
}
