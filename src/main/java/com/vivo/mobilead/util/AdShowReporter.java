/*
 * Gathers a shown ad's result codes, sizes and click kind into one string map and sends it as a
 * single report. Each int code is turned into text under its own key, the two ratio pairs and two
 * surface sizes are joined as "WxH", and AdViewUtils.putAdInfo then adds the ad's own fields
 * before AdReporter.reportWithExtras sends the map with the ad's position and request ids and the
 * error text.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdDimensions;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.click.ClickInfo;
import com.vivo.mobilead.model.report.AdEventType;

import java.util.HashMap;
import java.util.Map;

/** The show report of an ad with its result codes, sizes and click kind. */
public class AdShowReporter {

    public static void reportShowDetail(AdItem ad, AdEventType adModel, int resultCode, int parseCode, int networkCode,
                                        int bannerShowCode, AdDimensions usedSize, int feedShowCode,
                                        int splashVideoProgressCode, int splashVideoErrorCode, int splashExposureTimeCode,
                                        String errorDesc, int adDataType, String bitmapWidthRatio, String bitmapHeightRatio,
                                        String surfaceWidth, String surfaceHeight, ClickInfo clickInfo) {
        // A null ad sends nothing, since the position and request ids of the report come from it.
        if (ad == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // A null model or null click info becomes "" instead of throwing, so the key is still
        // present.
        params.put("model", adModel == null ? "" : adModel.name());
        params.put("result", String.valueOf(resultCode));
        params.put("parse", String.valueOf(parseCode));
        params.put("network", String.valueOf(networkCode));
        params.put("banner", String.valueOf(bannerShowCode));
        params.put("feed", String.valueOf(feedShowCode));
        params.put("videoProgress", String.valueOf(splashVideoProgressCode));
        params.put("videoError", String.valueOf(splashVideoErrorCode));
        params.put("exposure", String.valueOf(splashExposureTimeCode));
        params.put("dataType", String.valueOf(adDataType));
        // Plain string joining: "16" and "9" give "16x9", and a null part is written as "null".
        params.put("bitmap", bitmapWidthRatio + "x" + bitmapHeightRatio);
        params.put("surface", surfaceWidth + "x" + surfaceHeight);
        params.put("click", clickInfo == null ? "" : String.valueOf(clickInfo.getKey()));
        AdViewUtils.putAdInfo(ad, params);
        // The error text goes as its own argument, not as a key of the map.
        AdReporter.reportWithExtras(ad.getPosId(), ad.getReqId(), errorDesc, null, params);
    }
}
