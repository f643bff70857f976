/*
 * Keeps one shared controller holding an application Context, the launcher Activity's class names
 * and its requested orientation, and reads the app's settings from manifest meta-data through that
 * Context. bind and every lifecycle hook store the Context, so one of them must run before
 * settings are read. Until then the readers return null, 0 or the unspecified orientation.
 * getConfig builds a fresh Config from the resource config and the resolved orientation on each
 * call.
 */
package app.ads.splash;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;

import app.cache.asset.AppUtils;
import app.prefs.PreferenceHelper;
import app.prefs.StateListener;

/**
 * Holds the launcher Activity that the splash delegate binds and the app's settings that the
 * screens read (orientation, age tips tags/flag/links, manifest meta-data values).
 */
public class UpdateController {

    public static class Config {
        public boolean enabled;
        public int layoutType;

        public boolean isEnabled() {
            return enabled;
        }

        public int getLayoutType() {
            return layoutType;
        }
    }

    private static UpdateController instance;

    private Context context;
    private String splashClassName = "";
    private String storedAppKey = "";
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private boolean dismissed;

    public static UpdateController getInstance() {
        if (instance == null) {
            instance = new UpdateController();
        }
        return instance;
    }

    /**
     * Enabled only when a Context is set and ResourceConfig.load returns a config whose enabled is
     * true. layoutType is 0 only for exact SCREEN_ORIENTATION_LANDSCAPE: an unspecified
     * orientation on a landscape device resolves to that and gives 0, while a requested
     * sensorLandscape gives 1.
     */
    public static Config getConfig() {
        UpdateController controller = getInstance();
        Config config = new Config();
        if (controller.context != null) {
            ResourceConfig resourceConfig = ResourceConfig.load(controller.context);
            config.enabled = resourceConfig != null && resourceConfig.enabled;
        }
        config.layoutType = controller.getOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? 0 : 1;
        return config;
    }

    /** The launcher Activity's delegate hands its Activity in: remember it and open the age tips. */
    public void bind(final Activity activity) {
        init(activity);
        splashClassName = activity.getClass().getName();
        storedAppKey = activity.getLocalClassName();
        orientation = activity.getRequestedOrientation();
        // Rejecting finishes the bound Activity; accepting leaves it running.
        PreferenceHelper.launchActivity(activity, 0, new StateListener() {
            @Override
            public void onAccept() {
            }

            @Override
            public void onReject() {
                activity.finish();
            }
        });
    }

    /**
     * Keeps the application Context, not the Activity, so the shared instance holds no screen
     * after it closes.
     */
    public void init(Activity activity) {
        context = activity.getApplicationContext();
    }

    /** The ad module's start (app.service.AdData): its settings are read from the context kept here. */
    public void init() {
    }

    public void applicationAttachBaseContext(Application application) {
        context = application;
    }

    public void applicationOnCreate(Application application) {
        context = application;
    }

    public void activityOnCreate(Activity activity) {
        init(activity);
    }

    public void activityOnResume(Activity activity) {
        init(activity);
    }

    public void activityOnPause(Activity activity) {
    }

    public void register(Activity activity) {
        init(activity);
    }

    public String getSplashClassName() {
        return splashClassName;
    }

    public String getStoredAppKey() {
        return storedAppKey;
    }

    public int getOrientation() {
        // Only the unspecified value is resolved, from the current configuration: a landscape
        // configuration yields SCREEN_ORIENTATION_LANDSCAPE and anything else yields portrait.
        // With no Context, the unspecified value itself is returned.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED && context != null) {
            return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        return orientation;
    }

    public int getOrientationNew() {
        return getOrientation();
    }

    /** A manifest meta-data value of the app, or null. */
    public String getValue(String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        return AppUtils.getMetaData(context, key);
    }

    public String getConfig(String key) {
        return getValue(key);
    }

    public String[] getTagsNew() {
        String tags = getValue("age_tips_tags");
        // Splits on commas without trimming, so "a, b" gives "a" and " b". A missing or empty
        // value gives null, not an empty array.
        return TextUtils.isEmpty(tags) ? null : tags.split(",");
    }

    public int getFlagNew() {
        String flag = getValue("age_tips_flag");
        try {
            // Trims before parsing, so " 2 " gives 2; missing, empty or non-numeric text gives 0.
            return TextUtils.isEmpty(flag) ? 0 : Integer.parseInt(flag.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getLinkNew() {
        return getValue("age_tips_link");
    }

    public String getTipsLinkNew(Context ctx, int flag) {
        // The key carries the flag, so flag 2 reads age_tips_link_2.
        return getValue("age_tips_link_" + flag);
    }

    public void openLinkNew(Context ctx, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Android throws when an Activity is started from a non-Activity Context without
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }
}
