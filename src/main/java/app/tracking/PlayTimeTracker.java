/*
 * A lazily created singleton that passes each call straight to the TrackingManager singleton and
 * keeps no state apart from its instance. onCreate resets the timers, onResume starts the
 * sessions, and onPause and onDestroy stop them. setFlag hands its int to saveValue, and event
 * forwards the key and params unchanged.
 */
package app.tracking;

import android.app.Activity;

import java.util.HashMap;

/**
 * Play-time model behind the analytics hub: forwards lifecycle and key events to {@link TrackingManager}.
 */
public class PlayTimeTracker {
    public static PlayTimeTracker instance;

    public static PlayTimeTracker getInstance() {
        if (instance == null) {
            instance = new PlayTimeTracker();
        }
        return instance;
    }

    public void init() {
        TrackingManager.getInstance().init();
    }

    public void event(String key, HashMap<String, String> params) {
        TrackingManager.getInstance().event(key, params);
    }

    public void onCreate() {
        TrackingManager.getInstance().resetTimers();
    }

    public void onResume() {
        TrackingManager.getInstance().startSessions();
    }

    public void onPause() {
        TrackingManager.getInstance().stopSessions();
    }

    /**
     * Stops the sessions exactly as onPause does, so a destroy that follows a pause stops them
     * twice in a row.
     */
    public void onDestroy(Activity activity) {
        TrackingManager.getInstance().stopSessions();
    }

    public void setFlag(int flag) {
        TrackingManager.getInstance().saveValue(flag);
    }
}
