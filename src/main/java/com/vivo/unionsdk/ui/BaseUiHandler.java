/*
 * Base for SDK pages built in code. The host Activity forwards its lifecycle, back key and
 * permission results to these hooks. Every hook does nothing by default, so a subclass overrides
 * only the events it needs.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.Map;

/**
 * 代码里搭起来的 SDK 页面：由宿主 Activity 持有，随它的生命周期回调。
 */
public abstract class BaseUiHandler {
    public final Activity activity;
    public final Map<String, String> params;

    public BaseUiHandler(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params;
    }

    public void onCreate() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /** 返回键；返回 true 表示已处理。 */
    public boolean onBackPressed() {
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
    }

    /** 页面样式：0 全屏，1 对话框。 */
    public int getLayoutType() {
        // Subclasses that show as a dialog override this to return 1.
        return 0;
    }

    /**
     * Both getWindow and finish act on the host Activity, not on a window of their own.
     */
    public Window getWindow() {
        return activity.getWindow();
    }

    public void finish() {
        activity.finish();
    }
}
