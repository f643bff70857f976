/*
 * Network helpers built on Android system services and on integer switches read from
 * GDTADManager's getSM() config. getNetworkType reports the cellular network type code as a string
 * and can hand LTE to refineNetworkType, which inspects the service state of the default data
 * subscription. followRedirects drives an HttpURLConnection through redirect responses by hand,
 * copies timeouts and request headers to each new hop, and reports the outcome through
 * EventReporter. isNetworkConnected is a plain connectivity check.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.stat.ReportParams;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import stringguard.util.codec.text.impl.StringDecoder;
import stringguard.util.codec.text.impl.UsageTracker;

public class NetworkUtil {
    /**
     * Returns type unchanged unless the read-phone-state permission is held and the service state
     * text passes isUnavailableState, in which case it returns 10013; any Throwable along the way
     * also leaves type unchanged.
     */
    private static int refineNetworkType(Context context, int type) {
        if (GDTADManager.getInstance().getDeviceStatus().hasReadPhoneStatePermission()) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.pageConfig(new byte[]{}, 8));
                ServiceState serviceState;
                int subscriptionId = getDefaultDataSubId();
                if (subscriptionId != SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
                    // With a valid subscription id, a declared TelephonyManager method taking an
                    // int is invoked by reflection for that subscription; if that throws or yields
                    // null, the default getServiceState is used instead.
                    try {
                        Method method = TelephonyManager.class.getDeclaredMethod(StringDecoder.pageConfig(new byte[]{}, 44), int.class);
                        method.setAccessible(true);
                        serviceState = (ServiceState) method.invoke(telephonyManager, subscriptionId);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        serviceState = null;
                    }
                    if (serviceState == null) {
                        serviceState = telephonyManager.getServiceState();
                    }
                } else {
                    serviceState = telephonyManager.getServiceState();
                }
                if (serviceState != null && isUnavailableState(serviceState.toString())) {
                    type = 10013;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return type;
    }

    /**
     * Returns null when there is no active network, when it is not TYPE_MOBILE, or on any
     * Exception; otherwise the TelephonyManager type code as a decimal string.
     */
    public static String getNetworkType() {
        Context context = GDTADManager.getInstance().getAppContext();
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.pageConfig(new byte[]{}, 91));
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                int subtype;
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    TelephonyManager teleManager = (TelephonyManager) context.getSystemService(UsageTracker.decodeBytes(new byte[]{}, 7));
                    subtype = teleManager.getNetworkType();
                    if (subtype == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                        subtype = networkInfo.getSubtype();
                    }
                } else {
                    return null;
                }
                // Android 10 及以上的 LTE 网络，按服务状态进一步细分网络类型
                if (subtype == TelephonyManager.NETWORK_TYPE_LTE
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    GDTADManager.getInstance().getSM().getInteger(UsageTracker.decodeBytes(new byte[]{}, 67), 1) == 1) {
                    // Example: LTE is 13, so an unavailable service state turns "13" into "10013".
                    // The switch defaults to 1, so refinement is on unless configured otherwise.
                    return String.valueOf(refineNetworkType(context, subtype));
                } else {
                    return subtype + "";
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static HttpURLConnection followRedirects(HttpURLConnection original) throws IOException {
        HttpURLConnection conn = original;
        if (original == null) {
            return null;
        }
        // Timeouts and request headers are read before the first connect, because
        // getRequestProperties throws IllegalStateException once the connection is open, and the
        // copies are needed for every new hop.
        int MAX_REDIRECT_COUNT = GDTADManager.getInstance().getSM().getInteger(StringDecoder.pageConfig(new byte[]{}, 147), 3);
        int connectTimeout = conn.getConnectTimeout();
        int readTimeout = conn.getReadTimeout();
        Map<String, List<String>> requestHeaders = conn.getRequestProperties();
        int redirectCount = 0;
        while (redirectCount < MAX_REDIRECT_COUNT) {
            conn.connect();
            int responseCode;
            try {
                // Rethrown as IOException so callers only handle the declared exception type.
                responseCode = conn.getResponseCode();
            } catch (IndexOutOfBoundsException e) {
                throw new IOException(e.getMessage());
            }
            if (isRedirectCode(responseCode)) {
                String location = conn.getHeaderField(StringDecoder.pageConfig(new byte[]{}, 103));
                conn.disconnect();
                // The header value is resolved against the current URL, so relative targets work.
                // The old connection is disconnected first, and the new one stays unconnected
                // until the next loop pass.
                conn = (HttpURLConnection) new URL(conn.getURL(), location).openConnection();
                conn.setConnectTimeout(connectTimeout);
                conn.setReadTimeout(readTimeout);
                if (requestHeaders != null) {
                    for (Map.Entry<String, List<String>> entry : requestHeaders.entrySet()) {
                        String key = entry.getKey();
                        List<String> values = entry.getValue();
                        if (values != null && !values.isEmpty()) {
                            for (String value : values) {
                                conn.addRequestProperty(key, value);
                            }
                        }
                    }
                }
                redirectCount++;
            } else {
                break;
            }
        }
        // Example with the default limit of 3: three redirects in a row make redirectCount 3, so
        // the method throws even if the fourth URL would answer directly, and the message holds
        // that unopened next URL.
        if (redirectCount == MAX_REDIRECT_COUNT) {
            // 重定向次数达到上限，视为无法获取最终地址，抛出异常由外层处理
            com.qq.e.comm.plugin.stat.EventReporter.report(100322, null, MAX_REDIRECT_COUNT);
            throw new IOException(UsageTracker.decodeBytes(new byte[]{}, 106) + MAX_REDIRECT_COUNT + UsageTracker.decodeBytes(new byte[]{}, 172) + conn.getURL());
        } else {
            // On success the returned connection is already connected to the final response; any
            // redirects are reported with the original and final URLs.
            if (redirectCount > 0) {
                ReportParams params = new ReportParams();
                params.put(StringDecoder.pageConfig(new byte[]{}, 243), original.getURL().toString());
                params.put(UsageTracker.decodeBytes(new byte[]{}, 184), conn.getURL().toString());
                com.qq.e.comm.plugin.stat.EventReporter.report(100342, null, redirectCount, params);
            }
            return conn;
        }
    }

    public static boolean isRedirectCode(int code) {
        // Only 302, 301 and 303 count; 307, 308 and all other codes are returned to the caller as
        // the final response.
        return code == HttpURLConnection.HTTP_MOVED_TEMP || code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_SEE_OTHER;
    }

    /**
     * Returns false for a null context or manager or on any Throwable; true needs both isConnected
     * and the CONNECTED state.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean connected = false;
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(UsageTracker.decodeBytes(new byte[]{}, 201));
            if (manager != null) {
                try {
                    NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                            connected = true;
                        }
                    }
                } catch (Throwable e) {
                }
            }
        }
        return connected;
    }

    private static boolean isUnavailableState(String state) {
        // Null or empty text never counts as unavailable; otherwise either of two markers in the
        // state's string form is enough.
        return !TextUtils.isEmpty(state) && (state.contains(UsageTracker.decodeBytes(new byte[]{}, 42)) || state.contains(UsageTracker.decodeBytes(new byte[]{}, 222)));
    }

    private static int getDefaultDataSubId() {
        // getDefaultDataSubscriptionId exists from API 24; older devices get
        // INVALID_SUBSCRIPTION_ID, which makes refineNetworkType use the default service state.
        return Build.VERSION.SDK_INT >= 24 ? SubscriptionManager.getDefaultDataSubscriptionId() : SubscriptionManager.INVALID_SUBSCRIPTION_ID;
    }
}
