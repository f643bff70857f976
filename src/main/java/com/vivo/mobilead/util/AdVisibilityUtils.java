package com.vivo.mobilead.util;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdItem;

/**
 * Whether a click area of an ad is switched on: the ad's config holds one bit per area in the same mask that
 * switches the reward view's app bar (bit 2) and skip (bit 1). The answer goes to the click router as the
 * area's scene.
 */
public class AdVisibilityUtils {
    /** Bits of the click areas. */
    private static final int AREA_BUTTON = 4;
    /**
     * These are bit positions handed to DeepLinkUtils.isBitSet, not masks.
     */
    private static final int AREA_WEB = 5;
    private static final int AREA_TEXT_LINK = 7;
    private static final int AREA_APP_INFO = 9;

    public static boolean isButtonVisible(AdItem adItem) {
        return isAreaOn(adItem, AREA_BUTTON);
    }

    public static boolean isTextLinkVisible(AdItem adItem) {
        return isAreaOn(adItem, AREA_TEXT_LINK);
    }

    public static boolean isVisibleType5(AdItem adItem) {
        return isAreaOn(adItem, AREA_WEB);
    }

    public static boolean isVisibleType9(AdItem adItem) {
        return isAreaOn(adItem, AREA_APP_INFO);
    }

    private static boolean isAreaOn(AdItem adItem, int area) {
        // The mask is the config's getMaxRetry value. An ad without a track config has every area
        // off.
        AdConfig config = adItem == null ? null : adItem.getTrackConfig();
        return config != null && DeepLinkUtils.isBitSet(config.getMaxRetry(), area);
    }
}
