/*
 * Implements CachedPayload by passing each application and activity lifecycle callback straight to
 * the shared UpdateController singleton, so that one controller handles the init, create, resume,
 * pause and attach events.
 */
package app.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.ads.splash.UpdateController;
import app.sdk.common.base.module.api.CachedPayload;

@ServiceImpl
public class AdData implements CachedPayload {

    @Override
    public void init(Context context) {
        UpdateController.getInstance().init();
    }

    @Override
    public void warmUp() {
        // Only obtains the singleton, which forces it to be created before later callbacks,
        // without calling any method on it.
        UpdateController.getInstance();
    }
    @Override
    public void activityOnCreate(Activity activity) {
        UpdateController.getInstance().activityOnCreate(activity);
    }

    @Override
    public void activityOnResume(Activity activity) {
        UpdateController.getInstance().activityOnResume(activity);
    }
    @Override
    public void applicationOnCreate(Application application) {
        UpdateController.getInstance().applicationOnCreate(application);
    }
    @Override
    public void activityOnPause(Activity activity) {
        UpdateController.getInstance().activityOnPause(activity);
    }
    @Override
    public void applicationAttachBaseContext(Application application, Context context) {
        // Only the application is passed on; the base Context argument is dropped.
        UpdateController.getInstance().applicationAttachBaseContext(application);
    }
}
