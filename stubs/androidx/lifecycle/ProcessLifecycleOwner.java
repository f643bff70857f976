// Stand-in for AndroidX lifecycle-process's ProcessLifecycleOwner: the lifecycle of the whole app process, driven by
// its activities (started when the first starts, resumed when the first resumes, paused and stopped a moment after
// the last one pauses and stops). The first get() attaches it to the running Application (the app asks for it in
// Application.onCreate, before any activity starts); a new Application (a new app run in the same VM, as in tests)
// starts a new process lifecycle.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public final class ProcessLifecycleOwner implements LifecycleOwner {
    static final long TIMEOUT_MS = 700;

    private static final ProcessLifecycleOwner INSTANCE = new ProcessLifecycleOwner();

    private LifecycleRegistry registry = new LifecycleRegistry(this);
    private Handler handler;
    private int startedCount;
    private int resumedCount;
    private boolean pauseSent = true;
    private boolean stopSent = true;
    private Application app;

    private final Runnable delayedPauseRunnable = new Runnable() {
        @Override
        public void run() {
            if (resumedCount == 0) {
                pauseSent = true;
                registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
            }
            if (startedCount == 0 && pauseSent) {
                stopSent = true;
                registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            }
        }
    };

    public static LifecycleOwner get() {
        Application current = currentApplication();
        if (current != null) {
            INSTANCE.attach(current);
        }
        return INSTANCE;
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    private ProcessLifecycleOwner() {
    }

    private synchronized void attach(Application current) {
        if (current == app) {
            return;
        }
        app = current;
        registry = new LifecycleRegistry(this);
        startedCount = 0;
        resumedCount = 0;
        pauseSent = true;
        stopSent = true;
        handler = new Handler(Looper.getMainLooper());
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                if (startedCount == 1 && stopSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
                    stopSent = false;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumedCount++;
                if (resumedCount == 1) {
                    if (pauseSent) {
                        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                        pauseSent = false;
                    } else {
                        handler.removeCallbacks(delayedPauseRunnable);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                resumedCount--;
                if (resumedCount == 0) {
                    handler.postDelayed(delayedPauseRunnable, TIMEOUT_MS);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                if (startedCount == 0 && pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    stopSent = true;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
