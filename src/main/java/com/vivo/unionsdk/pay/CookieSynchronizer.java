/*
 * Copies the stored session cookies of the current account into the WebView CookieManager, and
 * checks one-time tokens. syncCookies first resolves an account id, using the account info's name
 * or falling back to the device id. It then reads the cookie text from SessionUtils, parses it
 * into name/value pairs and sets each pair for a fixed URL. After the null-callback check, every
 * path through syncCookies calls onFinish exactly once. validateToken checks a token and then
 * clears it.
 */
package com.vivo.unionsdk.pay;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.plugin.PluginParams;
import com.vivo.unionsdk.cookie.WebCookieUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.SessionUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import util.strings.codec.decoder.runtime.StringDecoder;
import util.strings.codec.decoder.runtime.StringDecoder2;

public class CookieSynchronizer {
    /**
     * Static, and overwritten by every getInstance(Context) call, so the most recent caller's
     * application context wins.
     */
    private static Context appContext;

    private CookieSynchronizer() {
    }

    public static CookieSynchronizer getInstance(Context ctx) {
        appContext = ctx.getApplicationContext();
        return InstanceHolder.getInstance();
    }

    /**
     * Splits the text into pairs and each pair into parts. Only pairs with exactly two parts are
     * kept, so a value containing the inner separator drops the whole pair. Names are trimmed but
     * values are not. A repeated name keeps its last value. Empty input yields an empty map.
     */
    private static Map parseCookies(String cookieText) {
        HashMap cookies = new HashMap();
        if (TextUtils.isEmpty(cookieText)) {
            return cookies;
        }
        for (String pair : cookieText.split(StringDecoder2.decodeBytes(new byte[]{}, 210))) {
            if (!TextUtils.isEmpty(pair)) {
                String[] parts = pair.split(StringDecoder.decodeBytes(new byte[]{}, 252));
                if (parts.length == 2) {
                    cookies.put(parts[0].trim(), parts[1]);
                }
            }
        }
        return cookies;
    }

    public String getDeviceId() {
        return SessionUtils.getDeviceId(appContext);
    }

    public void syncCookies(CookieSyncCallback callback) {
        // With no callback there is no one to notify, so nothing runs at all.
        if (callback == null) {
            return;
        }
        String accountId = null;
        PluginParams accountInfo = WebCookieUtils.createAccountInfo(StringDecoder2.decodeBytes(new byte[]{}, 39));
        // When no account info exists, accountId stays null and the empty-id branch below ends the
        // sync.
        if (accountInfo != null) {
            accountId = accountInfo.getDisplayName2();
            // Falls back to the device id when no account id is known
            if (TextUtils.isEmpty(accountId)) {
                accountId = SessionUtils.getDeviceId(appContext);
                String message = StringDecoder.decodeBytes(new byte[]{}, 7) + accountId;
                Logger.error(StringDecoder2.decodeBytes(new byte[]{}, 40), message);
                // The fallback device id is also reported as the uid.
                AccountManager.getInstance().reportUid(accountId);
            }
        }

        // This return is outside the try, so the finally block does not call onFinish a second
        // time.
        if (TextUtils.isEmpty(accountId)) {
            Logger.error(StringDecoder2.decodeBytes(new byte[]{}, 61), StringDecoder.decodeBytes(new byte[]{}, 76));
            callback.onFinish();
            return;
        }

        try {
            String cookieText = SessionUtils.readCookies(appContext, accountId);
            if (!TextUtils.isEmpty(cookieText)) {
                // Cookie acceptance is switched on before any cookie is written.
                CookieManager.getInstance().setAcceptCookie(true);
                Iterator iterator = parseCookies(cookieText).entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    // Each pair is written as its own cookie string for the same fixed URL.
                    CookieManager.getInstance().setCookie(StringDecoder.decodeBytes(new byte[]{}, 189),
                            (String) entry.getKey() + StringDecoder2.decodeBytes(new byte[]{}, 235) + (String) entry.getValue());
                }
                // CookieManager.flush exists only from API 21, so it is skipped on older devices.
                // There the cookies are persisted whenever the platform next syncs them.
                if (Build.VERSION.SDK_INT >= 21) {
                    CookieManager.getInstance().flush();
                }
            }
        } catch (Exception e) {
            // Any failure while reading or writing is logged as a warning. The finally block still
            // notifies the callback.
            Logger.warn(StringDecoder.decodeBytes(new byte[]{}, 113), StringDecoder.decodeBytes(new byte[]{}, 31) + e.toString());
        } finally {
            callback.onFinish();
        }
    }

    /**
     * Returns false when the account id or the token is empty, or when an exception occurs. The
     * token is cleared after a check whatever the outcome. If either SessionUtils call throws, the
     * result stays false even when the check had passed.
     */
    public boolean validateToken(PluginParams accountInfo, String token) {
        String accountId = null;
        if (accountInfo != null) {
            accountId = accountInfo.getDisplayName2();
        }

        boolean result = false;
        if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(token)) {
            try {
                boolean valid = SessionUtils.checkToken(appContext, accountId, token);
                SessionUtils.clearToken(appContext, accountId);
                result = valid;
            } catch (Exception e) {
                String message = StringDecoder.decodeBytes(new byte[]{}, 142) + e.toString();
                Logger.error(StringDecoder2.decodeBytes(new byte[]{}, 79), message);
            }
        }

        return result;
    }

    public static final class InstanceHolder {
        private static final CookieSynchronizer instance = new CookieSynchronizer();

        public static CookieSynchronizer getInstance() {
            return instance;
        }
    }
}
