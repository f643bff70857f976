/*
 * Moves account and device data between the WebView cookie store and the SDK. On the read side,
 * parseCookies and reportCookieParams split the stored cookie string into key/value pairs, which
 * createAccountInfo and createUserInfo map into PluginParams or SessionInfo. On the write side,
 * writeCookies sets one cookie per map entry. syncDeviceInfo first tries reportCookieParams, which
 * writes signed identifier cookies itself, and otherwise builds the identifier map with
 * buildReportParams. It then adds OS, package, device, channel and network fields and writes them
 * to a fixed URL. Both write paths require SafeUrlChecker.isTrustedUrl to accept the URL.
 */
package com.vivo.unionsdk.cookie;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.plugin.PluginParams;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.order.SessionInfo;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.utils.ChannelUtils;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapUtils;
import com.vivo.unionsdk.utils.MiitHelper;

import java.util.HashMap;
import java.util.Map;

import shield.util.text.codec.runtime.StringDecoder;
import shield.util.text.codec.runtime.UsageTracker;

public class WebCookieUtils {
    /**
     * Copies five cookie values for the URL into a new PluginParams and logs them at debug level;
     * a missing key leaves null in that field and prints as "null" in the log.
     */
    public static PluginParams createAccountInfo(String urlAfterPay) {
        Map<String, String> map = parseCookies(urlAfterPay);
        String nickName = map.get(StringDecoder.pageConfig(new byte[0], 101));
        String openId = map.get(UsageTracker.decodeBytes(new byte[0], 106));
        String pkgName = map.get(UsageTracker.decodeBytes(new byte[0], 35));
        String minVersion = map.get(StringDecoder.pageConfig(new byte[0], 240));
        String parentPkgName = map.get(StringDecoder.pageConfig(new byte[0], 26));
        String logMessage = StringDecoder.pageConfig(new byte[0], 168) + pkgName + UsageTracker.decodeBytes(new byte[0], 150) + openId + StringDecoder.pageConfig(new byte[0], 236) + minVersion + UsageTracker.decodeBytes(new byte[0], 193) + nickName;
        Logger.debug(StringDecoder.pageConfig(new byte[0], 225), logMessage);
        PluginParams params = new PluginParams();
        params.setMinVersion(minVersion);
        params.setPackageName(pkgName);
        params.setSummary(openId);
        params.setTitle(nickName);
        params.setParentPackage(parentPkgName);
        return params;
    }

    public static void syncDeviceInfo(Context context, String url) {
        String encode;
        // A null context or an untrusted URL writes nothing.
        if (context != null && SafeUrlChecker.isTrustedUrl(url)) {
            HashMap<String, String> parseMap = new HashMap<>();
            // Build fresh report params only when the cookie could not be reported
            if (!reportCookieParams(context, url)) {
                // When reportCookieParams succeeds it has already written the signed identifiers,
                // so parseMap starts empty; otherwise buildReportParams supplies them here with
                // null open and client ids.
                parseMap = buildReportParams(context, null, null);
            }
            String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
            parseMap.put(UsageTracker.decodeBytes(new byte[0], 254), sdkVersion);
            String androidVersion = Build.VERSION.RELEASE;
            parseMap.put(StringDecoder.pageConfig(new byte[0], 46), androidVersion);
            String packageName = context.getPackageName();
            parseMap.put(UsageTracker.decodeBytes(new byte[0], 75), packageName);
            if (!TextUtils.isEmpty(url)) {
                boolean valid = url.contains(UsageTracker.decodeBytes(new byte[0], 226));
                Map<String, String> queryMap;
                // MapUtils.parseMap runs only when the URL contains the fixed marker, and its
                // result is null-checked; without the key, the field is left out of the cookie.
                if (valid && (queryMap = MapUtils.parseMap(url)) != null && queryMap.containsKey(StringDecoder.pageConfig(new byte[0], 163))) {
                    encode = queryMap.get(UsageTracker.decodeBytes(new byte[0], 81));
                    parseMap.put(StringDecoder.pageConfig(new byte[0], 1), encode);
                }
            }
            // encode is reused as a scratch variable from here on.
            encode = String.valueOf(0);
            parseMap.put(UsageTracker.decodeBytes(new byte[0], 39), encode);
            String device = DeviceUtils.getDeviceId(context);
            parseMap.put(StringDecoder.pageConfig(new byte[0], 151), device);
            String channel = ChannelInfoManager.getInstance().getChannel();
            parseMap.put(UsageTracker.decodeBytes(new byte[0], 88), channel);
            if (DeviceUtils.isWifiConnected()) {
                encode = StringDecoder.pageConfig(new byte[0], 111);
            } else {
                encode = UsageTracker.decodeBytes(new byte[0], 12);
            }
            parseMap.put(UsageTracker.decodeBytes(new byte[0], 233), encode);
            parseMap.put(UsageTracker.decodeBytes(new byte[0], 195), StringDecoder.pageConfig(new byte[0], 176));
            // All fields are written to a fixed URL, not to the URL that was checked.
            writeCookies(StringDecoder.pageConfig(new byte[0], 119), parseMap);
        }
    }

    /**
     * May return null when no cookie is stored for the URL.
     */
    public static String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    /**
     * String.split treats both separators as regular expressions. Items that do not split into
     * exactly two parts are skipped, only the key is trimmed, and a later duplicate key overwrites
     * an earlier one.
     */
    private static Map<String, String> parseCookies(String url) {
        String cookie = getCookie(url);
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(cookie)) {
            return map;
        }
        for (String item : cookie.split(UsageTracker.decodeBytes(new byte[0], 66))) {
            if (!TextUtils.isEmpty(item)) {
                String[] itemArray = item.split(StringDecoder.pageConfig(new byte[0], 67));
                if (itemArray.length == 2) {
                    map.put(itemArray[0].trim(), itemArray[1]);
                }
            }
        }
        return map;
    }

    /**
     * Absent cookie keys become null arguments to SessionInfo.
     */
    public static SessionInfo createUserInfo(String urlAfterLogin) {
        Map<String, String> map = parseCookies(urlAfterLogin);
        String userOpenId = map.get(StringDecoder.pageConfig(new byte[0], 143));
        String accessToken = map.get(StringDecoder.pageConfig(new byte[0], 251));
        String name = map.get(UsageTracker.decodeBytes(new byte[0], 66));
        return new SessionInfo(userOpenId, accessToken, name);
    }

    /**
     * Each identifier, the two ids and the timestamp pass through Constants.encode before being
     * stored.
     */
    private static HashMap<String, String> buildReportParams(Context context, String openId, String clientId) {
        HashMap<String, String> params = new HashMap<>();
        fillDeviceIds(params, context);
        String imei = Constants.encode(ChannelUtils.getImei());
        params.put(UsageTracker.decodeBytes(new byte[0], 224), imei);
        String androidId = Constants.encode(ChannelUtils.getAndroidId());
        params.put(UsageTracker.decodeBytes(new byte[0], 199), androidId);
        params.put(UsageTracker.decodeBytes(new byte[0], 46), Constants.encode(clientId));
        params.put(StringDecoder.pageConfig(new byte[0], 252), Constants.encode(openId));
        // elapsedRealtime counts milliseconds since boot, not wall-clock time.
        String timestamp = Constants.encode(String.valueOf(SystemClock.elapsedRealtime()));
        params.put(UsageTracker.decodeBytes(new byte[0], 250), timestamp);
        // The signature is computed over the map as filled so far and stored last, so it is not
        // part of its own input.
        String sign = UrlParamEncoder.encodeMap(context, params);
        params.put(StringDecoder.pageConfig(new byte[0], 175), sign);
        return params;
    }

    /**
     * Clears every cookie in the WebView store, choosing the asynchronous or the older removal
     * call by SDK level, then flushes.
     */
    @TargetApi(21)
    public static void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.removeAllCookies(null);
        } else {
            cookieManager.removeAllCookie();
        }
        cookieManager.flush();
    }

    /**
     * Does nothing for a null URL or a null or empty map. Each entry becomes its own cookie of
     * key, separator, value and trailing text, because setCookie takes one cookie per call.
     */
    private static void writeCookies(String url, Map<String, String> map) {
        if (url != null && map != null && map.size() > 0) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String cookie = null;
            for (Map.Entry<String, String> entry : map.entrySet()) {
                cookie = entry.getKey() + StringDecoder.pageConfig(new byte[0], 211) + entry.getValue() + StringDecoder.pageConfig(new byte[0], 181);
                cookieManager.setCookie(url, cookie);
            }
        }
    }

    /**
     * On SDK 28 and above, three encoded identifiers are added, or empty strings when getDeviceIds
     * returns null; below 28 none are added. The app id is added only for a non-null context whose
     * default preferences hold the fixed flag as true.
     */
    private static void fillDeviceIds(HashMap<String, String> params, Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            MiitHelper.DeviceIds ids = ChannelUtils.getDeviceIds(context);
            if (ids != null) {
                String oaid = Constants.encode(ids.getOaid());
                params.put(StringDecoder.pageConfig(new byte[0], 127), oaid);
                String vaid = Constants.encode(ids.getVaid());
                params.put(UsageTracker.decodeBytes(new byte[0], 168), vaid);
                String aaid = Constants.encode(ids.getAaid());
                params.put(StringDecoder.pageConfig(new byte[0], 232), aaid);
            } else {
                params.put(UsageTracker.decodeBytes(new byte[0], 20), "");
                params.put(StringDecoder.pageConfig(new byte[0], 135), "");
                params.put(StringDecoder.pageConfig(new byte[0], 0), "");
            }
        }
        if (context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecoder.pageConfig(new byte[0], 38), false)) {
            String appId = Constants.encode(ChannelUtils.getAppId(context));
            params.put(StringDecoder.pageConfig(new byte[0], 186), appId);
        }
    }

    /**
     * Returns false for a null context, an untrusted URL or no stored cookie. Otherwise it
     * extracts two values, writes the signed report map and returns true, even when neither value
     * was found and both stay empty strings.
     */
    public static boolean reportCookieParams(Context context, String url) {
        if (context == null || !SafeUrlChecker.isTrustedUrl(url)) {
            return false;
        }
        String cookie = getCookie(url);
        if (TextUtils.isEmpty(cookie)) {
            return false;
        }
        String[] splitData = cookie.split(StringDecoder.pageConfig(new byte[0], 223));
        String openId = "";
        String clientId = "";
        for (String d : splitData) {
            if (!TextUtils.isEmpty(d)) {
                String[] itemArray = d.split(UsageTracker.decodeBytes(new byte[0], 176));
                if (itemArray.length == 2) {
                    String key = itemArray[0].trim();
                    if (TextUtils.equals(key, UsageTracker.decodeBytes(new byte[0], 3))) {
                        openId = itemArray[1];
                    } else if (TextUtils.equals(key, StringDecoder.pageConfig(new byte[0], 191))) {
                        clientId = itemArray[1];
                    }
                }
            }
        }
        // A URL containing the fixed marker has its report written to a fixed URL instead of
        // itself.
        String url2 = url.contains(StringDecoder.pageConfig(new byte[0], 21)) ? StringDecoder.pageConfig(new byte[0], 50) : url;
        HashMap<String, String> params = buildReportParams(context, openId, clientId);
        writeCookies(url2, params);
        return true;
    }
}
