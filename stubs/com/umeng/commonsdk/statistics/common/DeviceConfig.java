// Stand-in for the Umeng common SDK's DeviceConfig: the device's own ids, read from the platform
// (Android id; the Wi-Fi interface's hardware address where the platform shows it, else null).
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.provider.Settings;

import java.net.NetworkInterface;

public class DeviceConfig {
    public static String getDeviceIdForGeneral(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getMac(Context context) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : address) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
