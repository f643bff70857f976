/*
 * Static helpers that look up resources by name, read manifest meta-data, classify the screen and
 * the active network, put an activity into immersive mode, and divide decimals with rounding.
 * Several lookups return 0 or an empty string when the context is null or a package lookup fails,
 * so callers get a neutral value instead of an exception, while isTablet reads the context
 * directly. getAppIconId builds on getResourceId, and getNetworkTypeName maps the active
 * connection to a label produced by the decoder classes.
 */
package app.cache.asset;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.math.BigDecimal;

public final class AppUtils {
    /**
     * Resolves a resource ID by name and type through the app's own package resources. A null
     * context or a missing package returns 0, the same value getIdentifier gives for an unknown
     * name.
     */
    public static int getResourceId(Context context, String name, String type) {
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            try {
                return pm.getResourcesForApplication(context.getPackageName())
                        .getIdentifier(name, type, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    public static boolean isTablet(Context context) {
        // Masks out the size bits of screenLayout and compares them with the large bucket, so both
        // large and xlarge screens count as tablets. A null context throws here.
        return ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    public static void setImmersiveMode(Activity activity) {
        // The flags are applied only from API 19 up; on older versions the call does nothing.
        if (Build.VERSION.SDK_INT >= 19) {
            // Sticky immersive fullscreen: hides status and navigation bars with a stable layout
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    public static int getAppIconId(Context context) {
        // Resolves a resource from a decoded name and type through getResourceId, and returns 0
        // for a null context.
        return context != null ? getResourceId(context, app.common.text.decoding.strings.TextDecoder.decodeString(new byte[]{}, 212),
                app.common.text.decoding.strings.TextDecoder.decodeString(new byte[]{}, 25)) : 0;
    }

    public static String getNetworkTypeName(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(app.common.text.decoding.strings.TextDecoder.decodeString(new byte[]{}, 232));
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // Only a connected or connecting network gets a label. A null context, no active
            // network or a disconnected one all fall through to the empty string at the end.
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                // The type name is lower-cased before the equality test, so the match ignores the
                // case the platform reports.
                if (networkInfo.getTypeName().toLowerCase().equals(app.common.text.decoding.strings.TextDecoder.decodeString(new byte[]{}, 154))) {
                    return app.common.text.decoding.strings.StringDecoder2.decodeBytes(new byte[]{}, 125);
                } else {
                    String defaultName = app.common.text.decoding.strings.StringDecoder2.decodeBytes(new byte[]{}, 180);
                    // A non-matching connection is labelled by its radio subtype. Each listed
                    // TelephonyManager subtype returns its own decoded label, and any subtype not
                    // listed returns defaultName.
                    switch (networkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            return app.common.text.decoding.strings.StringDecoder2.decodeBytes(new byte[]{}, 183);
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            return app.common.text.decoding.strings.TextDecoder.decodeString(new byte[]{}, 159);
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            return app.common.text.decoding.strings.StringDecoder2.decodeBytes(new byte[]{}, 249);
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            return app.common.text.decoding.strings.TextDecoder.decodeString(new byte[]{}, 7);
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            return app.common.text.decoding.strings.TextDecoder.decodeString(new byte[]{}, 97);
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            return app.common.text.decoding.strings.TextDecoder.decodeString(new byte[]{}, 33);
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            return app.common.text.decoding.strings.TextDecoder.decodeString(new byte[]{}, 194);
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            return app.common.text.decoding.strings.TextDecoder.decodeString(new byte[]{}, 90);
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return app.common.text.decoding.strings.TextDecoder.decodeString(new byte[]{}, 131);
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            return app.common.text.decoding.strings.StringDecoder2.decodeBytes(new byte[]{}, 84);
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            return app.common.text.decoding.strings.TextDecoder.decodeString(new byte[]{}, 40);
                        default:
                            return defaultName;
                    }
                }
            }
        }
        return "";
    }

    public static String getMetaData(Context context, String key) {
        // Starts empty so that a missing key or a failed lookup returns an empty string rather
        // than null.
        String meta = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Appending to the empty string turns any stored value type, such as an Integer or
            // Boolean from the manifest, into its string form.
            if (null != appInfo.metaData.get(key))
                meta += appInfo.metaData.get(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return meta;
    }

    public static double divide(double value1, double value2, int scale) {
        // Both operands go through Double.toString, so BigDecimal gets the short decimal form
        // instead of the exact binary value. For example, divide(10, 3, 2) gives 3.33, and
        // divide(2, 3, 2) rounds half up to 0.67. A zero divisor throws ArithmeticException.
        return new BigDecimal(Double.toString(value1)).divide(new BigDecimal(Double.toString(value2)), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
