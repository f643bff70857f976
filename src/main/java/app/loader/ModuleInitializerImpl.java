/*
 * Adapts ModuleLoader to the ModuleInitializer plugin contract: init starts loading and load waits
 * for it to finish.
 */
package app.loader;

import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.util.internal.plugin.module.ModuleInitializer;
import app.core.util.internal.plugin.callback.LoadCallback;

@ServiceImpl
public class ModuleInitializerImpl implements ModuleInitializer {

    @Override
    public void onCreate(Application app) {
    }

    @Override
    public void init(Context context) {
        ModuleLoader.getSharedInstance().init();
    }

    /**
     * Only registers a finish listener and never triggers loading itself. A later call replaces
     * the earlier listener, and a null callback is tolerated.
     */
    @Override
    public void load(LoadCallback callback) {
        ModuleLoader.getSharedInstance().setFinishListener(new ModuleLoader.FinishListener() {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }
}
