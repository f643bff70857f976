/*
 * Tracks when the host app leaves the front and comes back by counting started activities across
 * the whole app. If enabled, a return clears the pending pages once the app has been in the
 * background for at least the set interval. Callbacks arrive only after registerReceiver, which
 * needs the Application behind the context held by ContextManager. The started count and the
 * pending list are guarded by the instance lock.
 */
package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.vivo.mobilead.manager.ContextManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches whether the host app is in front, through its activities' lifecycle. Pages that an ad opened
 * in another app stay pending until the user comes back to the host app.
 */
public class ForegroundMonitor implements Application.ActivityLifecycleCallbacks {

    private static final ForegroundMonitor INSTANCE = new ForegroundMonitor();

    private final List<String> pendingPages = new ArrayList<>();
    private boolean registered;
    private volatile boolean enabled = true;
    private volatile long intervalMillis;
    private volatile long backgroundSince;
    private int started;

    public static ForegroundMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void registerReceiver() {
        Context context = ContextManager.getInstance().getContext();
        // Skipped when already registered or when the held context has no Application to register
        // with, so repeated calls add the callbacks only once.
        if (registered || context == null || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
        registered = true;
    }

    public synchronized void registerReceiver2() {
        registerReceiver();
    }

    public synchronized void unregisterReceiver2() {
        Context context = ContextManager.getInstance().getContext();
        if (!registered || context == null || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(this);
        registered = false;
    }

    public synchronized void addPendingPage(String page) {
        pendingPages.add(page);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** How long the host must have been in the background before a return counts. */
    public void setIntervalMillis(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        started++;
        // A count of 1 means the first visible activity after none, that is, a return to the
        // front. For example, stopped at 1000 ms with an interval of 5000 and started again at
        // 7000: 6000 >= 5000, so the pending pages are cleared. While backgroundSince is still 0,
        // the first start passes any interval up to the current time.
        if (started == 1 && enabled && System.currentTimeMillis() - backgroundSince >= intervalMillis) {
            pendingPages.clear();
        }
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        // Clamped at zero so that a stop without a matching start, such as for an activity started
        // before registration, cannot push the count negative.
        started = Math.max(0, started - 1);
        if (started == 0) {
            backgroundSince = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
