package com.vivo.mobilead.util.request;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.model.AdItem;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps, per ad, the listener of the view that showed it, so the outcome of the ad's click reaches that view;
 * and applies an outcome to the view's activity.
 */
public class RequestHelper {
    /**
     * Weak keys: an entry goes away once its ad is no longer reachable elsewhere. Wrapped in a
     * synchronized map because views register and release from different threads.
     */
    private static final Map<AdItem, RequestListener> LISTENERS =
            Collections.synchronizedMap(new WeakHashMap<AdItem, RequestListener>());

    /**
     * A null ad is ignored; a null listener removes the ad's entry.
     */
    public static void register(AdItem adItem, RequestListener listener) {
        if (adItem == null) {
            return;
        }
        if (listener == null) {
            LISTENERS.remove(adItem);
        } else {
            LISTENERS.put(adItem, listener);
        }
    }

    /**
     * Another name for register.
     */
    public static void setRequestListener(AdItem adItem, RequestListener listener) {
        register(adItem, listener);
    }

    public static void release(AdItem adItem) {
        if (adItem != null) {
            LISTENERS.remove(adItem);
        }
    }

    /** A failed outcome shows its message over the ad's activity. */
    public static void handleResult(RequestResult result, AdItem adItem, Activity activity) {
        // Nothing is shown once the activity is finishing. A successful result, or a failed one
        // without a message, shows nothing.
        if (result == null || activity == null || activity.isFinishing()) {
            return;
        }
        if (!result.success && !TextUtils.isEmpty(result.message)) {
            Toast.makeText(activity, result.message, Toast.LENGTH_SHORT).show();
        }
    }
}
