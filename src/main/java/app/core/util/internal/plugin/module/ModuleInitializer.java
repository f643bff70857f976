package app.core.util.internal.plugin.module;

import android.app.Application;
import android.content.Context;

import app.core.util.internal.plugin.callback.LoadCallback;

/** Loads the app's modules for a session and says when they are done. */
public interface ModuleInitializer extends SdkModule {

    void onCreate(Application app);

    @Override
    void init(Context context);

    void load(LoadCallback callback);

    /**
     * The generic Application-create hook runs onCreate, so implementers write only onCreate.
     */
    @Override
    default void onApplicationCreate(Application application) {
        onCreate(application);
    }
}
