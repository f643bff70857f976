/*
 * Stores a generated device id, plus per-account cookies and tokens, in one private
 * SharedPreferences file, keyed by a prefix and the account id. Each method that receives a
 * context also records its application context. saveCookies depends on that recorded context, so
 * it does nothing until another method here has run with a context.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 账号会话存储：设备号、各账号的 cookie 与一次性 token。
 */
public class SessionUtils {

    private static final String PREFS = "union_session";
    private static final String KEY_DEVICE = "device_id";
    private static final String KEY_COOKIE = "cookie_";
    private static final String KEY_TOKEN = "token_";

    private static Context appContext;

    private static SharedPreferences prefs(Context context) {
        // Every lookup overwrites appContext, so saveCookies uses the last application context
        // seen.
        appContext = context.getApplicationContext();
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized String getDeviceId(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences sp = prefs(context);
        String id = sp.getString(KEY_DEVICE, null);
        // The first call creates a random UUID and stores it, so later calls return the same id
        // until the stored value is removed.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            // apply updates the in-memory preferences at once, and synchronized stops two first
            // calls from generating different ids.
            sp.edit().putString(KEY_DEVICE, id).apply();
        }
        return id;
    }

    public static String readCookies(Context context, String accountId) {
        // Account "42" reads key "cookie_42", and a null accountId reads "cookie_null"; context
        // must be non-null.
        return prefs(context).getString(KEY_COOKIE + accountId, null);
    }

    /** 存下账号的 cookie（用先前记下的应用上下文）。 */
    public static void saveCookies(String accountId, String cookies) {
        if (appContext != null) {
            prefs(appContext).edit().putString(KEY_COOKIE + accountId, cookies).apply();
        }
    }

    public static boolean checkToken(Context context, String accountId, String token) {
        // TextUtils.equals treats two nulls as equal, so a null token matches an account that has
        // no stored token.
        return TextUtils.equals(prefs(context).getString(KEY_TOKEN + accountId, null), token);
    }

    public static void clearToken(Context context, String accountId) {
        // Removes only the token key; the account's cookie stays in place.
        prefs(context).edit().remove(KEY_TOKEN + accountId).apply();
    }
}
