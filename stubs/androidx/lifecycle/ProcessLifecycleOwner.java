// Stand-in for AndroidX lifecycle-process's ProcessLifecycleOwner, written from the app's call (AdSdkPlugin listens to
// it to know when the app goes to the background and comes back). The app counts as in front while one of its
// activities is visible (started): the first one that starts sends ON_START and, once one resumes, ON_RESUME; when
// the last visible one stops, ON_PAUSE (if ON_RESUME was sent) and ON_STOP. An activity stopped only to be
// recreated for a configuration change does not count as leaving. get() follows the running Application, so each
// app run (a new Application in the same VM, as in tests) has its own.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ProcessLifecycleOwner implements LifecycleOwner {
    private static ProcessLifecycleOwner forRun;

    private final Application app;
    private final LifecycleRegistry events = new LifecycleRegistry(this);
    private int visible;
    private int recreating;
    private boolean inFront;

    public static synchronized LifecycleOwner get() {
        Application running = runningApplication();
        if (forRun == null || forRun.app != running) {
            forRun = new ProcessLifecycleOwner(running);
        }
        return forRun;
    }

    private static Application runningApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * No ON_CREATE is ever sent, while AndroidX sends it once for the process.
     */
    private ProcessLifecycleOwner(Application app) {
        this.app = app;
        if (app == null) {
            return;
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (recreating > 0) {
                    recreating--;
                } else if (visible++ == 0) {
                    events.handleLifecycleEvent(Lifecycle.Event.ON_START);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (!inFront) {
                    inFront = true;
                    events.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activity.isChangingConfigurations()) {
                    recreating++;
                } else if (--visible == 0) {
                    if (inFront) {
                        inFront = false;
                        events.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                    }
                    events.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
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
        return events;
    }
}
