// Stand-in for the Reyun tracking SDK: an attribution/analytics service, so it sends nothing. Its device id is the
// platform's Android id; the attribution query, which needs the service's server, ends at start with no answer
// (status -1, empty response) through the caller's listener.
package com.reyun.tracking.sdk;

import android.content.Context;
import android.provider.Settings;

import com.reyun.tracking.utils.IAttributionQueryListener;

import java.util.Map;

public class Tracking {
    private static Context context;
    private static IAttributionQueryListener attributionListener;

    public static void setDebugMode(boolean debug) {
    }

    public static void initWithKeyAndChannelId(Context ctx, String appKey, String channelId) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        IAttributionQueryListener listener = attributionListener;
        if (listener != null) {
            listener.onComplete(-1, "");
        }
    }

    public static void setAttributionQueryListener(IAttributionQueryListener listener) {
        attributionListener = listener;
    }

    public static String getDeviceId() {
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void setRegisterWithAccountID(String accountId) {
    }

    public static void setEvent(String eventName, Map<String, String> params) {
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float amount) {
    }

    public static void exitSdk() {
    }
}
