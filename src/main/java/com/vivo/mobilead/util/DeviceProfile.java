package com.vivo.mobilead.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * The device's screen, locale and network facts that the ad requests send ({@link com.vivo.mobilead.request.UrlParamBuilder}).
 */
public class DeviceProfile {

    private final Context context;
    private final DisplayMetrics metrics;

    private DeviceProfile(Context context) {
        this.context = context;
        // The context must not be null. Each call to of() makes a new profile.
        this.metrics = context.getResources().getDisplayMetrics();
    }

    public static DeviceProfile of(Context context) {
        return new DeviceProfile(context);
    }

    /** Screen width in pixels. */
    public int getPrimaryDimension() {
        // widthPixels follows the current orientation, so width and height swap on rotation.
        return metrics.widthPixels;
    }

    /** Screen height in pixels. */
    public int getSecondaryDimension() {
        return metrics.heightPixels;
    }

    /** The device model. */
    public String getDisplayDescriptor() {
        return Build.MODEL;
    }

    /** Screen density (pixels per dp). */
    public float getScaleValue() {
        return metrics.density;
    }

    /** The language of the current locale. */
    public String getLocaleValue() {
        // Language code only, e.g. "zh" for zh_CN, with no country.
        return Locale.getDefault().getLanguage();
    }

    /** The Android id. */
    public String getHardwareId() {
        return com.vivo.ad.config.DeviceIdHelper.getDeviceId(context);
    }

    /** The advertising id (OAID) when one was read, else empty. */
    public String getOptionalId() {
        // getExternalId always returns empty text, so this is always empty.
        return DeviceParams.getInstance().getExternalId();
    }

    /** The kind of the connected network, empty when none. */
    public String getConnectionType() {
        return DeviceInfoUtils.getInstance(context).getNetType();
    }

    /** 1 on the maker's own system, else 0. */
    public int getSystemType() {
        return com.vivo.ic.SystemUtils.isVivoPhone() ? 1 : 0;
    }

    /** Screen density in dpi. */
    public int getDisplayScale() {
        return metrics.densityDpi;
    }

    /** "1" in portrait, "2" in landscape. */
    public String getLayoutState() {
        return String.valueOf(DensityUtils.getScreenType(context));
    }

    /** 1 when an advertising id is known (so it may be used for tracking), else 0. */
    public int getTrackingFlag() {
        // With getOptionalId always empty, this is always 0.
        return android.text.TextUtils.isEmpty(getOptionalId()) ? 0 : 1;
    }
}
