/*
 * Pins an activity to the orientation it is currently showing and later puts back the orientation
 * it had requested. lockActivityOrientation acts only when the requested orientation is one that
 * follows the sensor, the user or the system, and saves that value in a weakly keyed map.
 * restoreOrientation replays every saved value and empties the map. lockOrientation and
 * unlockOrientation wrap these two and log an IllegalStateException instead of throwing it.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import stringguard.util.codec.text.impl.StringDecoder;
import stringguard.util.codec.text.impl.UsageTracker;

public class OrientationLocker {
    private static final Set<Integer> allowedOrientations;
    private Map<Activity, Integer> savedOrientations;

    static {
        // SCREEN_ORIENTATION_FULL_USER exists only from API 18, so older devices get the set
        // without it.
        allowedOrientations = Collections.unmodifiableSet(Build.VERSION.SDK_INT >= 18 ? new HashSet<Integer>(Arrays.asList(new Integer[]{ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, ActivityInfo.SCREEN_ORIENTATION_USER, ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, ActivityInfo.SCREEN_ORIENTATION_SENSOR, ActivityInfo.SCREEN_ORIENTATION_FULL_USER})) : new HashSet<Integer>(Arrays.asList(new Integer[]{ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, ActivityInfo.SCREEN_ORIENTATION_USER, ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, ActivityInfo.SCREEN_ORIENTATION_SENSOR})));
    }

    public OrientationLocker() {
        // Weak keys let a finished activity be collected without an unlock; its saved value then
        // disappears from the map.
        this.savedOrientations = new WeakHashMap<Activity, Integer>(1);
    }

    private boolean supportsReverseOrientation() {
        // The reverse landscape and reverse portrait constants exist from API 9.
        return Build.VERSION.SDK_INT > 8;
    }

    public void lockOrientation(Activity activity) {
        try {
            this.lockActivityOrientation(activity);
        } catch (IllegalStateException e) {
            Logger.log(StringDecoder.pageConfig(new byte[]{}, 247), (Throwable) e);
        }
    }

    public void unlockOrientation() {
        try {
            this.restoreOrientation();
        } catch (IllegalStateException e) {
            Logger.log(StringDecoder.pageConfig(new byte[]{}, 191), (Throwable) e);
        }
    }

    public void lockActivityOrientation(Activity activity) {
        int prevRequestedOrientation = activity.getRequestedOrientation();
        // An activity already fixed to one orientation is left alone and not saved. A second lock
        // on the same activity also returns here, so the first saved value is kept.
        if (!allowedOrientations.contains(prevRequestedOrientation)) {
            return;
        }
        Configuration config = activity.getResources().getConfiguration();
        int currentOrientation = config.orientation;
        int deviceRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        Logger.log(UsageTracker.decodeBytes(new byte[]{}, 6) + (currentOrientation == Configuration.ORIENTATION_LANDSCAPE ? StringDecoder.pageConfig(new byte[]{}, 109) : StringDecoder.pageConfig(new byte[]{}, 173)) + StringDecoder.pageConfig(new byte[]{}, 149) + deviceRotation, new Object[0]);
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Example: a landscape configuration at ROTATION_270 locks to REVERSE_LANDSCAPE, while
            // ROTATION_90 locks to LANDSCAPE. Any non-landscape configuration takes the portrait
            // branch, where 90 or 180 means reverse portrait.
            if (supportsReverseOrientation() && (deviceRotation == Surface.ROTATION_180 || deviceRotation == Surface.ROTATION_270)) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            if (supportsReverseOrientation() && (deviceRotation == Surface.ROTATION_180 || deviceRotation == Surface.ROTATION_90)) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        savedOrientations.put(activity, prevRequestedOrientation);
    }

    public void restoreOrientation() {
        if (savedOrientations == null) {
            Logger.log(UsageTracker.decodeBytes(new byte[]{}, 138));
            return;
        }

        // More than one saved activity is only logged; all of them are still restored.
        if (savedOrientations.size() > 1) {
            Logger.log(StringDecoder.pageConfig(new byte[]{}, 152));
        }

        for (Activity activity : savedOrientations.keySet()) {
            if (activity != null) {
                activity.setRequestedOrientation(savedOrientations.get(activity));
            }
        }

        savedOrientations.clear();
    }
}
