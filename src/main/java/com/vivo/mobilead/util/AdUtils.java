package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdItem;

/**
 * Small facts about an ad for its reports.
 */
public class AdUtils {

    /** Whether the media attached extra info to the ad. */
    public static boolean hasExtraInfo(AdItem adItem) {
        // A null ad and a null or empty extra info both count as none.
        return adItem != null && !TextUtils.isEmpty(adItem.getExtraInfo());
    }
}
