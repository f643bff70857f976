/*
 * The share-module contract. start calls onAppStarted. init and the Activity create, resume and
 * pause hooks are redeclared abstract, so implementations must supply them, while destroy keeps
 * SdkModule's empty default.
 */
package app.core.util.internal.module.api;

import android.app.Activity;
import android.content.Context;

import app.core.util.internal.plugin.module.SdkModule;

/** The social share/login service: the start's share slot ({@code SdkRegistry.shareSdk}). */
public interface LifecycleHook extends SdkModule {

    void onAppStarted();

    @Override
    void init(Context context);

    @Override
    void onActivityCreated(Activity activity);

    @Override
    void onActivityResumed(Activity activity);

    @Override
    void onActivityPaused(Activity activity);

    @Override
    default void start() {
        onAppStarted();
    }
}
