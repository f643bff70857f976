/*
 * Command 10018 that carries an already serialized orders string under the key "orders".
 */
package com.vivo.unionsdk.cmd;

/** 上报已完成的订单。 */
public class SendCompleteOrderCommand extends BaseCommand {

    public SendCompleteOrderCommand() {
        super(10018);
    }

    public void setParams(String orders) {
        addParam("orders", orders);
    }
}
