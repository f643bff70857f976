/*
 * The analytics-module contract. It maps SdkModule's generic hooks onto its own names: attach goes
 * to onApplicationAttachBaseContext, start to ensureInstance, and each Activity hook to the
 * matching onActivity method. A caller using the SdkModule view reaches the implementation without
 * knowing these names.
 */
package app.core.util.internal.service.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.core.util.internal.plugin.module.SdkModule;

/** The analytics service: the start's analytics slot ({@code SdkRegistry.analyticsSdk}). */
public interface AnalyticsContract extends SdkModule {

    void onApplicationAttachBaseContext(Application app, Context base);

    /**
     * onApplicationCreate and init are redeclared without bodies, so every implementation must
     * supply both rather than inherit SdkModule's empty defaults.
     */
    @Override
    void onApplicationCreate(Application app);

    void ensureInstance();

    @Override
    void init(Context context);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityDestroy(Activity activity);

    @Override
    default void onAttachBaseContext(Application application, Context context) {
        onApplicationAttachBaseContext(application, context);
    }

    @Override
    default void start() {
        ensureInstance();
    }

    @Override
    default void onActivityCreated(Activity activity) {
        onActivityCreate(activity);
    }

    @Override
    default void onActivityResumed(Activity activity) {
        onActivityResume(activity);
    }

    @Override
    default void onActivityPaused(Activity activity) {
        onActivityPause(activity);
    }

    @Override
    default void onActivityDestroyed(Activity activity) {
        onActivityDestroy(activity);
    }
}
