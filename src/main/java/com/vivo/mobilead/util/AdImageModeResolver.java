package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

/** The kind of media an ad shows, for its reports: 2 a video, 1 an image, 0 neither. */
public class AdImageModeResolver {

    public static int resolveImageMode(AdItem item) {
        if (item == null) {
            return 0;
        }
        // Checked first, so a video that also has an image config counts as 2.
        if (item.isVideoType()) {
            return 2;
        }
        return item.getImageConfig() != null ? 1 : 0;
    }
}
