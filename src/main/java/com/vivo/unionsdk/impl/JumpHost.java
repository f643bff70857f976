/*
 * Cookie sync callback that posts a GameCenterJumpTask, built around this object, to the UI thread
 * of the web login task's activity.
 */
package com.vivo.unionsdk.impl;

import com.vivo.unionsdk.pay.CookieSyncCallback;

/** cookie 同步完成后在主线程打开登录页。 */
public class JumpHost implements CookieSyncCallback {
    public final WebLoginTask callback;

    public JumpHost(WebLoginTask callback) {
        this.callback = callback;
    }

    @Override
    public void onFinish() {
        // If onFinish already runs on the UI thread, runOnUiThread runs the task at once.
        // Otherwise the task is queued on that thread.
        callback.activity.runOnUiThread(new GameCenterJumpTask(this));
    }
}
