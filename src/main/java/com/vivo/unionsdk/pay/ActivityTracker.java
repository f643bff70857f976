/*
 * Forwards Android activity lifecycle events to a shared SdkController so that its record of live
 * activities, the current trackable activity and a retry-login flag stay in step with what the app
 * shows. Every callback except resume clears the flag. Resume sets the flag only for activities
 * that ActivityChecker accepts, and it also records them as current and starts tracking them.
 * Pause, stop and destroy report the activity as left: pause with a 200 ms delay, the others with
 * none. Destroy also removes the activity from the controller's collections and posts a
 * PostDestroyTask 200 ms later.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.vivo.unionsdk.ActivityChecker;
import com.vivo.unionsdk.utils.Logger;

import util.text.codec.strings.decode.StringDecoder;
import util.text.codec.strings.decode.StringDecoder2;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public final SdkController manager;

    public ActivityTracker(SdkController pManager) {
        manager = pManager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        SdkController.setNeedRetryLogin(manager, false);
        SdkController.getRegisteredCallbacks(manager).add(activity);
        // The float view is shown again only when the app type is 0 or 1 and the view already
        // reports that it is showing; any other app type leaves it untouched.
        if ((SdkController.getAppType2(manager) == 0 || SdkController.getAppType2(manager) == 1) && SdkController.getFloatView(manager).isShowing()) {
            SdkController.getFloatView(manager).show();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        SdkController.setNeedRetryLogin(manager, false);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.i(StringDecoder2.decodeBytes(new byte[]{}, 72), StringDecoder.decodeBytes(new byte[]{}, 133) + activity.getClass().getCanonicalName());
        // Activities that ActivityChecker rejects are only logged, so the current activity and the
        // retry flag keep their earlier values.
        if (ActivityChecker.isTrackable(activity.getClass().getCanonicalName())) {
            SdkController.setCurrentActivity(manager, activity);
            SdkController.setNeedRetryLogin(manager, true);
            SdkController.trackActivityStartFor(manager, activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        SdkController.setNeedRetryLogin(manager, false);
        SdkController.onActivityLeftFor(manager, activity, 200L, StringDecoder2.decodeBytes(new byte[]{}, 252));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        SdkController.setNeedRetryLogin(manager, false);
        SdkController.onActivityLeftFor(manager, activity, 0L, StringDecoder2.decodeBytes(new byte[]{}, 183));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        SdkController.setNeedRetryLogin(manager, false);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        SdkController.setNeedRetryLogin(manager, false);
        // The current activity is cleared only if it is the one being destroyed, so an activity
        // that resumed before this destroy arrived stays current.
        if (SdkController.getCurrentActivityOf(manager) == activity) {
            SdkController.setCurrentActivity(manager, null);
        }
        SdkController.onActivityLeftFor(manager, activity, 0L, StringDecoder2.decodeBytes(new byte[]{}, 192));
        // The account callbacks collection can be null, hence the guard; its entries are keyed by
        // the activity's canonical class name, not by the instance.
        if (SdkController.getAccountCallbacks(manager) != null) {
            SdkController.getAccountCallbacks(manager).remove(activity.getClass().getCanonicalName());
        }
        SdkController.getRegisteredCallbacks(manager).remove(activity);
        // The follow-up task runs on the main handler 200 ms after the removals above.
        SdkController.getMainHandler(manager).postDelayed(new PostDestroyTask(this), 200L);
    }
}
