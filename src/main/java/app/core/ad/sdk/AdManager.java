/*
 * A shared wrapper that owns one AdSdkPlugin, created along with the manager on the first
 * getInstance, and forwards Application and Activity lifecycle calls to it.
 */
package app.core.ad.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.adsdk.plugin.AdSdkPlugin;

/** The app's ad module: creates the ad plugin and hands it the app's and the game activity's lifecycle. */
public class AdManager {

    private static AdManager instance;

    public final AdSdkPlugin plugin = new AdSdkPlugin();

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void init() {
    }

    /**
     * Both the Application and the base Context are passed on unchanged.
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        plugin.applicationAttachBaseContext(application, context);
    }

    public void applicationOnCreate(Application application) {
        plugin.applicationOnCreate(application);
    }

    /**
     * Only creation passes the Activity on, as plugin.init; resume, pause and destroy call the
     * plugin without it.
     */
    public void activityOnCreate(Activity activity) {
        plugin.init(activity);
    }

    public void activityOnResume(Activity activity) {
        plugin.onResume();
    }

    public void activityOnPause(Activity activity) {
        plugin.onPause();
    }

    public void activityOnDestroy(Activity activity) {
        plugin.onDestroy();
    }
}
