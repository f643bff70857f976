package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

/** Checks on the ad's type. */
public class AdTypeChecker {
    /** Whether the ad is of type 1, whose whole card is clickable. */
    public static boolean isType1Ad(AdItem adItem) {
        // A null ad is never of type 1.
        return adItem != null && adItem.getAdType() == 1;
    }
}
