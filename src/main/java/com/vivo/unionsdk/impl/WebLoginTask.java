/*
 * Runnable that starts a web login in two steps. First it syncs cookies through the
 * CookieSynchronizer for the activity. Then the JumpHost callback, which holds this task, posts
 * the jump on that activity's UI thread.
 */
package com.vivo.unionsdk.impl;

import android.app.Activity;

import com.vivo.unionsdk.pay.CookieSynchronizer;

/** 网页登录：先把账号 cookie 同步给网页，再打开登录页。 */
public class WebLoginTask implements Runnable {
    public final GameSdkImpl owner;
    public final Activity activity;

    public WebLoginTask(GameSdkImpl owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        // JumpHost reads this task's activity field later, so the jump opens on the same activity
        // whose cookies were synced.
        CookieSynchronizer.getInstance(activity).syncCookies(new JumpHost(this));
    }
}
