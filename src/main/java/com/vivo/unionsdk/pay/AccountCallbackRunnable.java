/*
 * Registers an account callback for the Activity class it was given. It stores the callback in a
 * map held by SdkController, from the class canonical name to a set of callbacks, and creates the
 * map and the set when they are missing. Any Activity class can hold several callbacks.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoAccountCallback;

import java.util.HashMap;
import java.util.HashSet;

/** 按 Activity 登记账号回调（Activity 销毁时由 ActivityTracker 移除）。 */
public class AccountCallbackRunnable implements Runnable {
    public final SdkController manager;
    public final Activity activity;
    public final VivoAccountCallback callback;

    public AccountCallbackRunnable(SdkController manager, Activity activity, VivoAccountCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A null Activity or callback registers nothing.
        if (activity == null || callback == null) {
            return;
        }
        HashMap callbacks = SdkController.getAccountCallbacks(manager);
        if (callbacks == null) {
            // setAccountCallbacks returns the map it stored, and that same instance is then filled
            // here.
            callbacks = SdkController.setAccountCallbacks(manager, new HashMap());
        }
        // Keyed by class, not instance, so two live instances of one Activity class share a set.
        // getCanonicalName returns null for anonymous or local classes, and HashMap accepts null
        // as a key.
        String key = activity.getClass().getCanonicalName();
        HashSet set = (HashSet) callbacks.get(key);
        if (set == null) {
            set = new HashSet();
            callbacks.put(key, set);
        }
        // HashSet drops a callback that is equal to one already in the set, so registering the
        // same callback twice keeps one entry.
        set.add(callback);
    }
}
