package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

/**
 * Facts about an ad that the click routing needs.
 */
public class AdInfoUtils {

    /** The package of the app the ad promotes ("" when it names none). */
    public static String getAdTitle(AdItem adItem) {
        if (adItem == null || adItem.getDownloadConfig() == null || adItem.getDownloadConfig().getPackageName() == null) {
            return "";
        }
        return adItem.getDownloadConfig().getPackageName();
    }
}
