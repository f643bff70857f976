/*
 * Receives in one call the list of unfinished orders that a missed-order query found.
 */
package com.vivo.unionsdk.open;

import java.util.List;

/** 漏单处理：收到未完成的订单。 */
public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> orders);
}
