package app.core.util.internal.plugin.module;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * A module that the start fans out to (see {@code app.share.model.IntentRouter}): Application hooks,
 * start, init for a session, and the launcher Activity's lifecycle. A module answers the hooks it has;
 * the others do nothing.
 */
public interface SdkModule {

    /**
     * Every hook defaults to a no-op. A module overrides only the hooks it answers, and a hook
     * added here breaks no existing module.
     */
    default void onAttachBaseContext(Application application, Context context) {
    }

    default void onApplicationCreate(Application application) {
    }

    default void start() {
    }

    default void init(Context context) {
    }

    default void onActivityCreated(Activity activity) {
    }

    default void onActivityResumed(Activity activity) {
    }

    default void onActivityPaused(Activity activity) {
    }

    default void onActivityDestroyed(Activity activity) {
    }
}
