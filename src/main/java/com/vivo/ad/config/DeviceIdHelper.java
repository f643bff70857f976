package com.vivo.ad.config;

import android.content.Context;
import android.provider.Settings;

/**
 * The device id sent with the ad list request on the maker's phones: the Android id.
 */
public class DeviceIdHelper {

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Never null: a missing id becomes "".
        return id == null ? "" : id;
    }
}
