/*
 * Forwards the SdkModule lifecycle callbacks to this interface's own abstract methods through
 * default methods, so an implementer supplies only those methods plus init. start goes to warmUp,
 * and each application and activity callback passes its arguments unchanged to its matching
 * method.
 */
package app.sdk.common.base.module.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.core.util.internal.plugin.module.SdkModule;

/** The app-config service (update prompt, splash, age tips): the start's login slot ({@code SdkRegistry.loginSdk}). */
public interface CachedPayload extends SdkModule {

    void applicationAttachBaseContext(Application application, Context context);

    void applicationOnCreate(Application application);

    /**
     * Runs each time the module's start() is called, because the default start does nothing else.
     */
    void warmUp();

    @Override
    void init(Context context);

    void activityOnCreate(Activity activity);

    void activityOnResume(Activity activity);

    void activityOnPause(Activity activity);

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
        warmUp();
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
}
