package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

/**
 * Facts about an ad that the click routing needs.
 */
public class AdInfoUtils {

    /** The package of the app the ad promotes ("" when it names none). */
    public static String getAdTitle(AdItem adItem) {
        // "" when the item, its download config or the package name is null.
        if (adItem == null || adItem.getDownloadConfig() == null || adItem.getDownloadConfig().getPackageName() == null) {
            return "";
        }
        return adItem.getDownloadConfig().getPackageName();
    }

    /** The ad's type code (4: app download). */
    public static int getAdTypeCode(AdItem adItem) {
        // 0 for a null item.
        return adItem == null ? 0 : adItem.getAdType();
    }

    /** The ad's first material image. */
    public static String getFirstImageUrl(AdItem adItem) {
        // null for a null item, not "".
        return adItem == null ? null : adItem.getImageUrl();
    }
}
