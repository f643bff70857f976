/*
 * The ad-module contract. It maps SdkModule's generic hooks onto ad-specific methods: attach and
 * create go to the application methods, start goes to prepare, and each Activity hook goes to the
 * matching activity method. A caller that drives the module through SdkModule reaches the
 * implementation without knowing these names.
 */
package app.core.util.internal.api.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.core.util.internal.plugin.module.SdkModule;

/** The ad service: the start's ad slot ({@code SdkRegistry.adSdk}). */
public interface AdService extends SdkModule {

    void applicationAttachBaseContext(Application application, Context context);

    void applicationOnCreate(Application application);

    void prepare();

    /**
     * Redeclared without a body, so each implementation must supply init rather than inherit
     * SdkModule's empty default.
     */
    @Override
    void init(Context context);

    void activityOnCreate(Activity activity);

    void activityOnResume(Activity activity);

    void activityOnPause(Activity activity);

    void activityOnDestroy(Activity activity);

    @Override
    default void onAttachBaseContext(Application application, Context context) {
        applicationAttachBaseContext(application, context);
    }

    @Override
    default void onApplicationCreate(Application application) {
        applicationOnCreate(application);
    }

    @Override
    default void start() {
        prepare();
    }

    @Override
    default void onActivityCreated(Activity activity) {
        activityOnCreate(activity);
    }

    @Override
    default void onActivityResumed(Activity activity) {
        activityOnResume(activity);
    }

    @Override
    default void onActivityPaused(Activity activity) {
        activityOnPause(activity);
    }

    @Override
    default void onActivityDestroyed(Activity activity) {
        activityOnDestroy(activity);
    }
}
