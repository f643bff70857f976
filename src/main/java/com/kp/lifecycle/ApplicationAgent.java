/*
 * The base class for an agent started with the Application. inited stays false until onInitFinish,
 * and until then pay agents of the same pay type are not loaded.
 */
package com.kp.lifecycle;

import android.app.Application;
import android.content.Context;

/**
 * 随 Application 启动的代理（如某支付方式的 SDK 初始化）。初始化结束前，同支付类型的支付代理不加载。
 */
public abstract class ApplicationAgent {

    public boolean inited = false;

    public void attachBaseContext(Application app, Context base) {
    }

    public abstract void onCreate(Application app);

    public abstract int getPayType();

    public boolean isInited() {
        return inited;
    }

    /**
     * There is no reset, so once set, inited stays true.
     */
    public void onInitFinish() {
        inited = true;
    }
}
