/*
 * Decides whether an ad item holds enough data to use. It needs a non-null item, a track config
 * whose track mode is not 0, and a download config whose five text fields are non-empty, whose app
 * size is positive and whose permission list is non-empty. Any missing piece returns false rather
 * than throwing.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.DownloadConfig;
import com.vivo.ad.model.AdItem;

public class AdDataChecker {

    public static boolean isAdDataValid(AdItem adItem) {
        if (adItem == null || adItem.getTrackConfig() == null || adItem.getTrackConfig().getTrackMode() == 0) {
            return false;
        }
        return hasRequiredAdFields(adItem.getDownloadConfig());
    }

    private static boolean hasRequiredAdFields(DownloadConfig adInfo) {
        if (adInfo == null) {
            return false;
        }
        if (TextUtils.isEmpty(adInfo.getEventId())) {
            return false;
        }
        if (TextUtils.isEmpty(adInfo.getAction())) {
            return false;
        }
        if (TextUtils.isEmpty(adInfo.getToken())) {
            return false;
        }
        if (TextUtils.isEmpty(adInfo.getVersionName())) {
            return false;
        }
        if (TextUtils.isEmpty(adInfo.getName())) {
            return false;
        }
        if (adInfo.getAppSize() <= 0) {
            return false;
        }

        // A null list and an empty list are both rejected, so at least one permission entry is
        // required.
        return adInfo.getPermissions() != null && adInfo.getPermissions().size() > 0;
    }
}
