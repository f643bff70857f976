/*
 * OrderDataParser subclass that only adds a reference to the MissOrderManager it was created for.
 */
package com.vivo.sdkplugin.order;

import com.vivo.sdkplugin.parser.OrderDataParser;

/** 已完成订单上报的应答解析。 */
public class OrderReportParser extends OrderDataParser {
    public final MissOrderManager manager;

    public OrderReportParser(MissOrderManager manager) {
        this.manager = manager;
    }
}
