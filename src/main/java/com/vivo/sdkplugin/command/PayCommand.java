/*
 * Command with key 50201 whose parameters are copied in from a caller-supplied map before sending.
 */
package com.vivo.sdkplugin.command;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/** 正版校验的购买命令：带上订单与插件信息。 */
public class PayCommand extends BaseCommand {

    public PayCommand() {
        super(50201);
    }

    public void setParams(Map params) {
        addParams(params);
    }
}
