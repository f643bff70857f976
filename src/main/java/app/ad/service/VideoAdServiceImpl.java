/*
 * Forwards the application and activity lifecycle callbacks of the AdService contract to the
 * AdManager singleton, one call per callback with the same arguments. Each method fetches the
 * instance through AdManager.getInstance() at call time, so nothing is kept here. init ignores its
 * Context and calls the argument-less AdManager.init().
 */
package app.ad.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.ad.sdk.AdManager;
import app.core.util.internal.api.lifecycle.AdService;

@ServiceImpl
public class VideoAdServiceImpl implements AdService {
    @Override
    public void init(Context context) {
        AdManager.getInstance().init();
    }

    @Override
    public void activityOnCreate(Activity activity) {
        AdManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void prepare() {
        // Only obtains the AdManager instance and discards it, with no other call on it.
        AdManager.getInstance();
    }

    @Override
    public void activityOnResume(Activity activity) {
        AdManager.getInstance().activityOnResume(activity);

    }

    @Override
    public void applicationOnCreate(Application application) {
        AdManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void activityOnDestroy(Activity activity) {
        AdManager.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void activityOnPause(Activity activity) {
        AdManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context context) {
        AdManager.getInstance().applicationAttachBaseContext(application, context);
    }
}
