/*
 * A singleton that instantiates the ServiceBase subclasses named in classNames and then reports a
 * completion stage to one finish listener on the main thread. init runs once: it loads every
 * listed class, then reports stage 1 at once if the list is empty, or stage 2 after a delay
 * otherwise. The listener fires at most once and is cleared afterwards. A listener set after that
 * notification has run is never called.
 */
package app.loader;

import app.share.model.AppBridge;
import app.log.Logger;
import app.cache.asset.MainThread;
import app.singleton.registry.SingletonBase;
import java.util.ArrayList;
import java.util.List;
import app.support.text.internal.codec.StringDecoder;
import app.support.text.internal.codec.StringUnpacker;

public class ModuleLoader extends SingletonBase {
    static { StringDecoder.decodeBytes(new byte[]{}, 21); }

    public final List<ServiceBase> services = new ArrayList<ServiceBase>();
    public boolean initialized = false;
    public FinishListener finishListener = null;
    /**
     * Shared static list; it must be filled before init runs, because loading happens only once.
     */
    public static final List<String> classNames = new ArrayList<String>();

    public static ModuleLoader getSharedInstance() {
        return (ModuleLoader) SingletonBase.getInstance(ModuleLoader.class);
    }

    public final void loadAll() {
        for (String className : classNames) {
            loadService(className);
        }
    }

    // Instantiates the named class if it extends ServiceBase; keeps it only when its init succeeds.
    public final boolean loadService(String className) {
        if (className == null) {
            return false;
        }
        try {
            Class<ServiceBase> baseClass = ServiceBase.class;
            Class<?> loadedClass = Class.forName(className);
            if (baseClass.isAssignableFrom(loadedClass)) {
                ServiceBase service = (ServiceBase) loadedClass.newInstance();
                if (service.init(AppBridge.getInstance().getApplication())) {
                    services.add(service);
                }
                // Returns true for any ServiceBase subtype even when its init fails. It returns
                // false for null, non-subtypes or any exception.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void init() {
        if (initialized) {
            return;
        }
        // The flag is set before loading starts, so a nested or repeated call returns early.
        initialized = true;
        loadAll();
        // For example, with two names both are loaded first, and stage 2 is reported 5000 ms
        // later. With none, stage 1 is reported immediately.
        if (classNames.size() > 0) {
            scheduleRetry();
        } else {
            onStageReached(1);
        }
    }

    public void setFinishListener(FinishListener listener) {
        finishListener = listener;
    }

    // Logs the stage and notifies the finish listener once on the main thread.
    public void onStageReached(int stage) {
        String message = StringDecoder.decodeBytes(new byte[]{}, 111) + stage;
        Logger.log(StringDecoder.decodeBytes(new byte[]{}, 166), message);
        // With no listener registered, nothing is posted at all.
        if (finishListener != null) {
            if (stage == 2) {
                Logger.log(StringUnpacker.decodeBytes(new byte[]{}, 235),
                        StringUnpacker.decodeBytes(new byte[]{}, 151));
            }
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    // The field is read again inside the task because it may have changed or been
                    // cleared before the task ran.
                    FinishListener listener = ModuleLoader.this.finishListener;
                    if (listener != null) {
                        listener.onFinish();
                        // Clearing the field after the first call stops any later stage from
                        // notifying again.
                        ModuleLoader.this.finishListener = null;
                    }
                }
            });
        }
    }

    // Reports stage 2 after a five second delay.
    public void scheduleRetry() {
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                ModuleLoader.this.onStageReached(2);
            }
        }, 5000L);
    }

    public interface FinishListener { public void onFinish(); }
    public interface LoadListener { }
}
