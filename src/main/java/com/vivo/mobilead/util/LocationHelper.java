/*
 * Keeps the device's last known location in a singleton and turns it into a longitude and latitude
 * string. updateLocation must run before getLocationString gives real values; until then, or when
 * no fix was found, both coordinates read as 0.0. The update checks two permissions, asks
 * LocationManager for enabled providers and takes the last known fix from the first provider that
 * matches. Any exception is logged and swallowed.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

import util.text.codec.strings.decode.StringDecoder;
import util.text.codec.strings.decode.StringDecoder2;

public class LocationHelper {
    /**
     * 上一次的位置信息
     */
    private Location lastLocation;

    public static class LocationHolder{
        private static final LocationHelper instance = new LocationHelper();
        public static LocationHelper getInstance(){
            return instance;
        }
    }
    public static LocationHelper getInstance(){
        return LocationHolder.getInstance();
    }

    private LocationHelper(){

    }

    /**
     * 获取纬度
     */
    private double getLatitude() {
        if (lastLocation != null) {
            return lastLocation.getLatitude();
        }
        return 0.0d;
    }
    /**
     * 获取经度
     */
    private double getLongitude() {
        if (lastLocation != null) {
            return lastLocation.getLongitude();
        }
        return 0.0d;
    }

    /**
     * 更新手机可获取到的位置。
     *
     * @param context 上下文对象
     */
    public void updateLocation(Context context) {
        try {
            // The second permission is checked only when the first is denied; either one being
            // granted is enough to continue, and if both are denied lastLocation keeps its old
            // value.
            if (context != null) {
                String accessFine = StringDecoder2.decodeBytes(new byte[]{}, 131);
                if (context.checkSelfPermission(accessFine) != PackageManager.PERMISSION_GRANTED) {
                    String accessCoarse = StringDecoder2.decodeBytes(new byte[]{}, 42);
                    if (context.checkSelfPermission(accessCoarse) != PackageManager.PERMISSION_GRANTED) {
                       return;
                    }
                }
            }
            LocationManager locationManager = (LocationManager) context.getSystemService(StringDecoder.pageConfig(new byte[]{}, 38));
            if (locationManager == null) {
                return;
            }
            // getProviders(true) lists only enabled providers; a null or empty list returns early
            // and leaves lastLocation unchanged.
            List<String> providerList = locationManager.getProviders(true);
            if (providerList == null || providerList.isEmpty()) {
                return;
            }
            // The first provider test wins. If neither matches, lastLocation keeps its old value;
            // getLastKnownLocation can return null, which clears lastLocation so both getters fall
            // back to 0.0.
            if (providerList.contains(StringDecoder2.decodeBytes(new byte[]{}, 235))) {
                lastLocation = locationManager.getLastKnownLocation(StringDecoder2.decodeBytes(new byte[]{}, 91));
            } else if (providerList.contains(StringDecoder.pageConfig(new byte[]{}, 145))) {
                lastLocation = locationManager.getLastKnownLocation(StringDecoder.pageConfig(new byte[]{}, 178));
            }
        } catch (Exception e) {
            VOpenLog.w(StringDecoder2.decodeBytes(new byte[]{}, 28), "" + e.getMessage());
        }
    }

    /**
     * 经纬度。
     */
    public String getLocationString() {
        // Longitude comes first, then the separator, then latitude; with no location the result is
        // two 0.0 values around the separator.
        return getLongitude() + StringDecoder2.decodeBytes(new byte[]{}, 194)
            + getLatitude();
    }

}
