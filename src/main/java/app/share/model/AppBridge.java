package app.share.model;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.sdk.core.model.config.KeyValueConfig;

/** The app's shared state: the Application, the current Activity, the session and the start flags. */
public class AppBridge {

    public static final AppBridge instance = new AppBridge();

    public Application application;
    public Activity activity;
    public String sessionId;
    public boolean initialized;
    public boolean sdkEnabled;
    public KeyValueConfig secondaryConfig;
    public String launchAppId;
    public String launchChannel;
    public int launchSource;

    /**
     * All three getters return the same single instance.
     */
    public static AppBridge getInstance() {
        return instance;
    }

    public static AppBridge getInstance2() {
        return instance;
    }

    public static AppBridge getCurrent() {
        return instance;
    }

    /**
     * Both application hooks store the Application, so getContext has a fallback from the earliest
     * callback on.
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        this.application = application;
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
    }

    /**
     * Creation and resume both make the activity current.
     */
    public void activityOnCreate(Activity activity) {
        this.activity = activity;
    }

    public void activityOnResume(Activity activity) {
        this.activity = activity;
    }

    /**
     * Pausing does not clear the activity, so getActivity can still return a paused one.
     */
    public void activityOnPause(Activity activity) {
    }

    public Application getApplication() {
        return application;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Same as getActivity: only the last created or resumed activity is tracked, with no stack
     * behind it.
     */
    public Activity getTopActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** The current Activity where there is one, else the Application. */
    public Context getContext() {
        return activity != null ? activity : application;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void init() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Set once the modules of the session are loaded: the user has let the SDKs run. */
    public void setSdkEnabled(boolean enabled) {
        sdkEnabled = enabled;
    }

    /**
     * Consent is the sdkEnabled flag, false until setSdkEnabled(true) is called.
     */
    public boolean isPrivacyAgreed() {
        return sdkEnabled;
    }

    /** Keeps the launch's attribution (app id and channel) and where it came from. */
    public void recordLaunch(String appId, String channel, int source) {
        launchAppId = appId;
        launchChannel = channel;
        launchSource = source;
    }

    public KeyValueConfig getSecondaryConfig() {
        return secondaryConfig;
    }
}
