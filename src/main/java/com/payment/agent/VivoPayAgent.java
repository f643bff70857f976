/*
 * A pay agent for type 107 that is ready only once the union SDK is initialised. pay builds a
 * VivoPayInfo from the PayMessage and the pay manager's channel and hands it to the SDK's pay
 * handler. The callback maps the SDK code to the message's result code and returns the message
 * through PayAgentManager.finishPay.
 */
package com.payment.agent;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.pay.SdkInitializer;

import app.cache.sync.PayManager;
import app.sdk.init.impl.UnionSdkInitializer;
import gamesdk.platform.pay.agent.PayAgentManager;
import gamesdk.platform.pay.agent.PayMessage;

/**
 * vivo 联运支付代理：类型 107，与启动联运 SDK 的应用代理 AppBootstrap 同类型，
 * 它初始化结束后才加载；支付交给联运 SDK，结果交回支付管理器。
 */
public class VivoPayAgent extends PayAgent {

    @Override
    public int getPayType() {
        // Must match the app agent's type, because loading is held back until that agent has
        // finished initialising.
        return 107;
    }

    @Override
    public boolean init(Context context) {
        // 联运 SDK 未初始化时不就绪，支付管理器按未初始化处理
        inited = UnionSdkInitializer.getInstance().isInitialized();
        // Both flags track the one SDK check, so a failed check leaves the agent neither inited
        // nor finished.
        initFinished = inited;
        if (inited) {
            // The manager is told only on success, and a later init call can retry.
            PayAgentManager.getInstance().onPayAgentInited(this);
        }
        return inited;
    }

    @Override
    public void pay(Activity activity, final PayMessage message) {
        // The order number is the product id, "_" and the current epoch milliseconds, for example
        // "coin_1234". The name is also used as the description, and the price is sent as its
        // String.valueOf text.
        VivoPayInfo payInfo = new VivoPayInfo.Builder()
                .setAppId(PayManager.getInstance().channel)
                .setCpOrderNo(message.getProductId() + "_" + System.currentTimeMillis())
                .setProductName(message.getProductName())
                .setProductDesc(message.getProductName())
                .setOrderAmount(String.valueOf(message.getPrice()))
                .build();
        SdkInitializer.getInstance().getPayHandler().pay(activity, payInfo, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo info) {
                // SDK code 0 becomes result 0; every other code, whatever it is, becomes 1.
                message.setResultCode(code == 0 ? 0 : 1);
                PayAgentManager.getInstance().finishPay(message);
            }
        });
    }
}
