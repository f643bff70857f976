/*
 * A single instance that reads the application, the current activity and the context from
 * AppBridge.getInstance2() on every call instead of caching them.
 */
package gamesdk.platform.base.runtime.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.share.model.AppBridge;

/**
 * 支付层读取的应用与当前 Activity：即 AppBridge 所记录的那一份。
 */
public class SdkContext {

    private static final SdkContext INSTANCE = new SdkContext();

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return AppBridge.getInstance2().getApplication();
    }

    public Activity getActivity() {
        return AppBridge.getInstance2().getActivity();
    }

    public Context getContext() {
        return AppBridge.getInstance2().getContext();
    }

    /**
     * 退出当前账号所在的游戏界面。
     */
    public void logout() {
        // With no recorded activity nothing happens; otherwise only that one activity is finished.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
