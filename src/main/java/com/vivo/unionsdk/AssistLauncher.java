/*
 * Tracks whether the floating ball counts as shown, without drawing anything. show sets the flag,
 * and logs, only after start has been called, so onForeground before start has no effect.
 * onBackground always clears the flag.
 */
package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.unionsdk.utils.Logger;

/**
 * 悬浮球的本地状态：启动后随游戏进入前台显示、退到后台隐藏（球本身由服务应用绘制）。
 */
public class AssistLauncher {
    private final Context context;
    private final int appType;
    private boolean started;
    private boolean showing;

    public AssistLauncher(Context context, int appType) {
        this.context = context;
        this.appType = appType;
    }

    public void start() {
        started = true;
        show();
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        if (started) {
            showing = true;
            Logger.d("AssistLauncher", "show for " + context.getPackageName() + " type " + appType);
        }
    }

    public void onForeground() {
        show();
    }

    public void onBackground() {
        showing = false;
    }
}
