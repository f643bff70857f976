/*
 * Forwards the app-level lifecycle hooks to the SocialManager singleton. The framework calls init
 * once with a Context. The activity create, resume and pause events then pass the Activity
 * straight through, and onAppStarted only obtains the singleton.
 */
package app.bootstrap;

import android.app.Activity;
import android.content.Context;

import com.gg.social.SocialManager;
import com.razerdp.annotations.modules.ServiceImpl;

import app.core.util.internal.module.api.LifecycleHook;

@ServiceImpl
public class LifecycleServiceImpl implements LifecycleHook {

    @Override
    public void init(Context context) {
        SocialManager.getInstance().init();
    }

    @Override
    public void onActivityCreated(Activity activity) {
        SocialManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        SocialManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        SocialManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onAppStarted() {
        // Only fetches the instance, so the singleton is created here if nothing has created it
        // yet.
        SocialManager.getInstance();
    }
}
