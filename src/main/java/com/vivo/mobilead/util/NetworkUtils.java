/*
 * Reads the active network from ConnectivityManager in two ways. isRestricted answers only whether
 * anything is connected, while getNetworkType maps the same active network to a coarse code. Both
 * fetch the active NetworkInfo identically and swallow exceptions, but they fall back differently
 * when reading fails.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state for the ad SDK's requests.
 */
public class NetworkUtils {

    /** Whether no network is connected, so requests cannot go out. */
    public static boolean isRestricted(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A null manager, no active network, or a network that exists but is not connected all
            // count as restricted.
            return info == null || !info.isConnected();
        } catch (Exception e) {
            // An exception while reading the state counts as not restricted, so requests are still
            // tried; getNetworkType reports 0 in the same situation.
            return false;
        }
    }

    /** The connected network: 100 on wifi, 2/3/4/5 for a 2G/3G/4G/5G mobile network, 1 for another one, 0 for none. */
    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return 0;
            }
            // Wifi is decided by connection type before the subtype is looked at, so a connected
            // wifi network always gives 100 whatever subtype it reports.
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 100;
            }
            // The mobile subtype picks the generation, for example LTE gives 4, HSPAP gives 3 and
            // EDGE gives 2.
            switch (info.getSubtype()) {
                case android.telephony.TelephonyManager.NETWORK_TYPE_GPRS:
                case android.telephony.TelephonyManager.NETWORK_TYPE_EDGE:
                case android.telephony.TelephonyManager.NETWORK_TYPE_CDMA:
                case android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT:
                case android.telephony.TelephonyManager.NETWORK_TYPE_IDEN:
                    return 2;
                case android.telephony.TelephonyManager.NETWORK_TYPE_UMTS:
                case android.telephony.TelephonyManager.NETWORK_TYPE_HSPA:
                case android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA:
                case android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0:
                case android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A:
                case android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B:
                case android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA:
                case android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP:
                case android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD:
                    return 3;
                case android.telephony.TelephonyManager.NETWORK_TYPE_LTE:
                    return 4;
                case android.telephony.TelephonyManager.NETWORK_TYPE_NR:
                    return 5;
                // Any subtype not listed here lands on 1, including unknown radio technologies and
                // non-wifi, non-mobile connections. So 1 means connected with no known generation,
                // and 0 stays reserved for no connection.
                default:
                    return 1;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
