/*
 * Activity lifecycle listener for AccountManager. It tracks the most recently resumed Activity as
 * the current one, and on destroy it clears that reference and drops the account callbacks stored
 * under the Activity's class name. The other lifecycle events are ignored.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** 网页路线记下前台 Activity，销毁时移除它登记的账号回调。 */
public class AccountLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final AccountManager manager;

    public AccountLifecycleCallbacks(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Each resume replaces the current Activity, so the last resumed one always wins.
        AccountManager.setActivity(manager, activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed Activity is the current one; destroying an Activity in
        // the background leaves a newer foreground one in place.
        if (AccountManager.getActivity(manager) == activity) {
            AccountManager.setActivity(manager, null);
        }
        if (AccountManager.getCallbacks(manager) != null) {
            // Removal is by class name, so destroying one instance drops the callbacks of every
            // instance of the same Activity class.
            AccountManager.getCallbacks(manager).remove(activity.getClass().getCanonicalName());
        }
    }
}
