/*
 * Implements the analytics contract by forwarding each call to the AnalyticsManager singleton, so
 * users of the contract never reach the manager directly. The application callbacks (attach base
 * context, create) and the activity callbacks (create, resume, pause, destroy) pass their
 * arguments through unchanged.
 */
package app.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.util.internal.service.analytics.AnalyticsContract;

@ServiceImpl
public class AnalyticsServiceImpl implements AnalyticsContract {
    @Override
    public void init(Context context) {
        // The supplied context is not passed on, because the manager's init takes no arguments.
        AnalyticsManager.getInstance().init();
    }

    @Override
    public void ensureInstance() {
        // Called only so the manager obtains its singleton instance; the returned object is
        // discarded.
        AnalyticsManager.getInstance();
    }

    @Override
    public void onApplicationCreate(Application app) {
        AnalyticsManager.getInstance().applicationOnCreate(app);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AnalyticsManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AnalyticsManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        AnalyticsManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        AnalyticsManager.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void onApplicationAttachBaseContext(Application app, Context base) {
        AnalyticsManager.getInstance().applicationAttachBaseContext(app, base);
    }
}
