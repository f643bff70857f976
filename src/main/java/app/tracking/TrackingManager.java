/*
 * A registry-managed singleton that hands event dispatch, loading and receiver registration to
 * EventDispatcher. It also passes lifecycle calls on to a map of SessionTimer objects keyed by
 * Integer. startSessions, stopSessions and resetTimers call the matching method on every timer.
 * onActivityResume notifies timers only when the resumed activity's local class name matches the
 * splash class name from UpdateController. No method here adds to the timer map, so those loops do
 * nothing until something else fills it.
 */
package app.tracking;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;

import app.ads.splash.UpdateController;
import app.singleton.registry.SingletonBase;
import app.log.Logger;
import app.cache.asset.util.common.Prefs;
import app.sdk.tracking.stats.EventDispatcher;
import app.scheduler.EventReceiver;
import app.util.text.codec.impl.StringDecoder;
import app.util.text.codec.impl.StringDecoder2;

public class TrackingManager extends SingletonBase {
    public static TrackingManager getInstance() {
        return (TrackingManager) SingletonBase.getInstance(TrackingManager.class);
    }
    public void event(String eventName, HashMap<String, String> params) {
        EventDispatcher.getInstance().dispatchEvent(eventName, params);
    }

    public void init() {
        EventDispatcher.getInstance().load();
    }

    public void startSessions() {
        // The size check only skips making an iterator; looping over an empty map would also do
        // nothing.
        if (sessionTimers.size() > 0) {
            for (SessionTimer timer : sessionTimers.values()) {
                timer.onStart();
            }

        }
    }

    public void addReceiver(EventReceiver receiver) {
        EventDispatcher.getInstance().addReceiver(receiver);
    }

    /**
     * Writes the value under one fixed Prefs key, overwriting any earlier value.
     */
    public void saveValue(int value) {
        Prefs.putInt(StringDecoder.decode(new byte[]{}, 4), value);
    }

    public final HashMap<Integer, SessionTimer> sessionTimers = new HashMap<>();

    public TrackingManager() {
        new HashMap<String, Long>();
        new HashMap<String, Long>();
    }
    public void resetTimers() {
        if (sessionTimers.size() > 0) {
            for (SessionTimer timer : sessionTimers.values()) {
                timer.reset();
            }
        }
    }

    public void stopSessions() {
        if (sessionTimers.size() > 0) {
            for (SessionTimer timer : sessionTimers.values()) {
                timer.onStop();
            }
        }
    }

    public void onActivityResume(Activity activity) {
        if (activity != null) {
            // TextUtils.equals also accepts a null splash class name without throwing, returning
            // false unless both names are null.
            if (TextUtils.equals(activity.getLocalClassName(), UpdateController.getInstance().getSplashClassName())) {
                if (sessionTimers.size() > 0) {
                    Logger.info(StringDecoder.decode(new byte[]{}, 50), StringDecoder2.decodeBytes(new byte[]{}, 158));
                    for (SessionTimer timer : sessionTimers.values()) {
                        timer.onSplashResume();
                    }
                }
            }
        }
    }

}
