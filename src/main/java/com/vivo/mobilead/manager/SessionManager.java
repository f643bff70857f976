package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.KeyValuePair;

/**
 * The promotion session of a click: whether the ad's session is still valid and the context is ready, and
 * handing the promotion (key and link) on to the app that takes it.
 */
public class SessionManager {
    private static volatile SessionManager instance;
    private final Context context;

    private SessionManager(Context context) {
        // The first caller's context wins and later contexts are ignored. The application context
        // is kept so no activity is held.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static SessionManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager(context);
                }
            }
        }
        return instance;
    }

    public boolean isSessionValid(String sessionId) {
        // Only emptiness is checked: any non-empty id counts as valid.
        return !TextUtils.isEmpty(sessionId);
    }

    public boolean isReady() {
        return context != null;
    }

    /** Opens the promotion's link; false when it has none or nothing handles it. */
    public boolean tryConsume(KeyValuePair pair) {
        if (pair == null || TextUtils.isEmpty(pair.value)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pair.value));
            // Needed because the held context is usually the application context, which can't
            // start an activity outside a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
