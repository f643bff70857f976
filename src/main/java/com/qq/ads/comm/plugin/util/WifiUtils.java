/*
 * Reads Wi-Fi data in two ways: the current network's SSID, and a list of the strongest access
 * points from the last scan. The scan lookup is timed, and slow lookups are reported as bucketed
 * event codes. Both lookups log exceptions and return what they have instead of throwing.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import stringguard.core.codec.runtime.decode.TextDecoder;
import stringguard.core.codec.runtime.decode.StringDecoder;
import com.qq.e.comm.plugin.report.EventReporter;

public class WifiUtils {
    public static String getSsid(Context context) {
        String decoded = null;
        try {
            // The service name comes from a decoded string and is looked up through the
            // application context.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, 55));
            if (wifiManager == null) return null;
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null) return null;
            decoded = wifiInfo.getSSID();
            Logger.log(TextDecoder.decode(new byte[]{}, 122) + decoded);
            // 4.2以前，或SSID首尾不满足条件，可以直接返回
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                    || decoded == null
                    || !decoded.startsWith(StringDecoder.decode(new byte[]{}, 131))
                    || !decoded.endsWith(TextDecoder.decode(new byte[]{}, 138))) {
                return decoded;
            }
            // 首尾均满足条件，去掉首尾各一个字符
            return decoded.substring(1, decoded.length() - 1);
        } catch (Exception e) {
            Logger.log(StringDecoder.decode(new byte[]{}, 3) + e.getMessage());
        }
        // Reached only after an exception; returns the raw SSID if it was read before the failure,
        // otherwise null.
        return decoded;
    }

    /**
     * Returns null when the permission check fails, when the scan list is null or empty, or when
     * an exception occurs before the list is built. An exception later returns the partial list.
     * Each entry is the BSSID with a fixed substring removed, uppercased, then a separator and the
     * signal level.
     */
    public static List<String> getScanResults(Context context, int topNum) {
        List<String> result = null;
        if (PermissionUtil.hasCallingPermission(context)) {
            try {
                long startTime = System.currentTimeMillis();
                WifiManager wm = (WifiManager) context.getSystemService(TextDecoder.decode(new byte[]{}, 218));
                List<ScanResult> results = wm.getScanResults();
                // Only the getScanResults call is timed, and the cast truncates the elapsed
                // milliseconds to int.
                int interval = (int) (System.currentTimeMillis() - startTime);
                reportScanTime(interval);
                if (results == null || results.size() == 0) {
                    return null;
                }
                result = new ArrayList<String>();
                // Sorts the list returned by the platform in place, strongest signal first.
                Collections.sort(results, new ScanResultComparator());
                int count = 0;
                for (ScanResult scan : results) {
                    Logger.log(scan.SSID + TextDecoder.decode(new byte[]{}, 208) + scan.BSSID + TextDecoder.decode(new byte[]{}, 160) + scan.level);
                    result.add(scan.BSSID.replace(TextDecoder.decode(new byte[]{}, 132), "").toUpperCase()
                            + StringDecoder.decode(new byte[]{}, 119) + scan.level);
                    // The check comes after the add, so at most topNum entries are kept; a topNum
                    // of zero or less never equals count, so every result is kept.
                    count++;
                    if (count == topNum) {
                        break;
                    }
                }
            } catch (Exception e) {
                Logger.log(TextDecoder.decode(new byte[]{}, 8) + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Lookups of 100 ms or less report nothing. 101–1000 ms map to codes 1–10 (350 ms gives 3),
     * and longer lookups map to whole seconds plus 10 (2500 ms gives 12).
     */
    private static void reportScanTime(int interval) {
        if (interval > 100) {
            int code;
            if (interval > 100 && interval <= 1000) {
                code = interval / 100;
            } else {
                code = interval / 1000 + 10;
            }
            EventReporter.report(9120001, null, code);
        }
    }

    /**
     * Uses the raw Comparator type, so compare casts both arguments to ScanResult. The private
     * constructor limits creation to WifiUtils.
     */
    public static class ScanResultComparator implements Comparator {
        private ScanResultComparator() {}

        @Override
        public int compare(Object o1, Object o2) {
            // Subtracting o1 from o2 gives descending order, so higher levels come first.
            return ((ScanResult) o2).level - ((ScanResult) o1).level;
        }
    }
}
