package com.vivo.mobilead.util;

/** Screen state for the reports. */
public class CommonUtils {

    /** 2 in landscape, else 1 (also without a context), as {@link DeviceInfo2#getScreenOrientation()}. */
    public static int getScreenOrientation() {
        return DeviceInfo2.getScreenOrientation();
    }
}
