/*
 * Sends payment events to AnalyticsHub with the SDK's shared context, one event for each call.
 */
package com.report;

import com.fennovan.analytics.AnalyticsHub;

import java.util.HashMap;

import gamesdk.platform.base.runtime.app.SdkContext;

/**
 * 支付代理加载与支付结果的上报，交给应用的统计中心。
 */
public class PayReporter {

    /**
     * A null feeInfo is put into the map as is.
     */
    public static void reportAgentInit(int payType, String feeInfo) {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("payType", String.valueOf(payType));
        data.put("feeInfo", feeInfo);
        AnalyticsHub.getInstance().event(SdkContext.getInstance().getContext(), "pay_agent_init", data);
    }

    /**
     * The caller's map becomes the event data unchanged, and no keys are added.
     */
    public static void reportPayResult(HashMap<String, String> result) {
        AnalyticsHub.getInstance().event(SdkContext.getInstance().getContext(), "pay_result", result);
    }
}
