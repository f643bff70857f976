/*
 * During attachBaseContext, and then again in onCreate, calls the store setup, the IntentRouter
 * hooks, the analytics hub and the pay agent manager in a fixed order.
 */
package com.yh.yqmmj.vivo;

import android.app.Application;
import android.content.Context;

import com.fennovan.analytics.AnalyticsHub;

import app.cache.asset.util.common.Prefs;
import gamesdk.platform.pay.agent.PayAgentManager;
import app.share.model.IntentRouter;

/** The app's Application: opens the app's store, then hands its two hooks to the start ({@link IntentRouter}). */
public class GameApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        // super must run first so this Application has a base context before any of the hooks
        // below receive it.
        super.attachBaseContext(base);
        // Prefs is set up before the other three hooks, so each of them runs after it.
        Prefs.init(base);
        IntentRouter.onAttachBaseContext(this, base);
        AnalyticsHub.getInstance().applicationAttachBaseContext(this, base);
        PayAgentManager.getInstance().applicationAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        // onCreate runs after attachBaseContext, so this second round of hooks comes after all the
        // setup above.
        super.onCreate();
        IntentRouter.initApplication(this);
        AnalyticsHub.getInstance().applicationOnCreate(this);
        PayAgentManager.getInstance().applicationOnCreate(this);
    }
}
