/*
 * The base class for one payment method. The pay manager loads agents from config, picks one by
 * getPayType, calls init, then pay, and forwards Activity lifecycle calls to the empty defaults
 * that subclasses override.
 */
package com.payment.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import gamesdk.platform.pay.agent.PayMessage;

/**
 * 一种支付方式的代理。支付管理器按配置加载，按支付类型选用，并把 Activity 生命周期转给它。
 */
public abstract class PayAgent {

    /**
     * Set by subclasses in init; isInited reports it.
     */
    public boolean inited = false;
    /**
     * Kept separately from inited. An agent may set both to the same value, as the vivo agent
     * does.
     */
    public boolean initFinished = false;

    public abstract int getPayType();

    /**
     * 1 表示随应用代理一同加载，不在支付管理器初始化时加载。
     */
    public int getPayAttribute() {
        // The default 0 means the agent is loaded when the pay manager initialises.
        return 0;
    }

    public boolean isInited() {
        return inited;
    }

    public boolean isInitFinished() {
        return initFinished;
    }

    /**
     * "" means no fee text by default.
     */
    public String getFeeInfoString() {
        return "";
    }

    public abstract boolean init(Context context);

    public abstract void pay(Activity activity, PayMessage message);

    public void reportUserGameInfo(String userId, String roleName, int roleLevel,
                                   String serverId, String serverName, String partyName,
                                   int vipLevel, int balance, String extra) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy(Activity activity) {
    }
}
