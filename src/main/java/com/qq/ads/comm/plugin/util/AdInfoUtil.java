/*
 * Derives ad presentation data: getAdColor picks a color from a JSON color table, and
 * parseFloatingZone builds a DpaFloatingZone from JSON. hasFloatingZone accepts only a zone with
 * the same two required fields, title and content, that parseFloatingZone insists on.
 */
package com.qq.ads.comm.plugin.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.model.BaseAdInfo;
import com.qq.e.comm.plugin.model.DpaFloatingZone;

import org.json.JSONArray;
import org.json.JSONObject;

import strguard.core.codec.runtime.decode.StringDecoder;
import strguard.core.codec.runtime.decode.TextDecoder;

public class AdInfoUtil {
    /**
     * Returns the built-in default color when adInfo is null or no table entry matches; otherwise
     * the color from the last matching entry.
     */
    public static int getAdColor(BaseAdInfo adInfo) {
        int color = Color.parseColor(StringDecoder.decode(new byte[]{}, 36));
        if (adInfo != null) {
            String configData = GDTADManager.getInstance().getSM().getString(StringDecoder.decode(new byte[]{}, 149));
            Logger.logWithTag(TextDecoder.decode(new byte[]{}, 63), TextDecoder.decode(new byte[]{}, 117) + configData);
            // An empty stored value falls back to a built-in table, so a missing setting still
            // gives the loop data to parse.
            if (TextUtils.isEmpty(configData)) {
                configData = StringDecoder.decode(new byte[]{}, 186);
            }
            // Ad type 25 uses one fixed lookup key; every other type looks up its own user action
            // set id.
            String userActionSetID = adInfo.getAdType() != 25 ? adInfo.getUserActionSetId() : TextDecoder.decode(new byte[]{}, 171);
            try {
                JSONArray array = new JSONArray(configData);
                // The loop does not stop at a match, so a later object carrying the key overrides
                // an earlier one; bad JSON or an unparsable color throws, ending the loop with the
                // color found so far.
                for (int i = 0; i < array.length(); i++) {
                    String colorStr = array.getJSONObject(i).optString(userActionSetID);
                    if (!TextUtils.isEmpty(colorStr)) {
                        color = Color.parseColor(colorStr);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return color;
    }

    /**
     * Returns null unless both title and content are non-empty; json must not be null.
     */
    public static DpaFloatingZone parseFloatingZone(JSONObject json) {
        DpaFloatingZone zone = new DpaFloatingZone();
        zone.title = json.optString(TextDecoder.decode(new byte[]{}, 239));
        zone.content = json.optString(StringDecoder.decode(new byte[]{}, 27));
        if (TextUtils.isEmpty(zone.title) || TextUtils.isEmpty(zone.content)) {
            zone = null;
        } else {
            JSONArray array = json.optJSONArray(TextDecoder.decode(new byte[]{}, 208));
            // items is only assigned for a non-empty array, so a missing or empty list leaves the
            // field at its default.
            if (array != null && array.length() > 0) {
                zone.items = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    zone.items[i] = array.optString(i);
                }
            }

            zone.subtitle = json.optString(StringDecoder.decode(new byte[]{}, 238));
            zone.imageUrl = json.optString(TextDecoder.decode(new byte[]{}, 207));
            zone.actionText = json.optString(TextDecoder.decode(new byte[]{}, 29));
            // A missing action text gets one of two fixed labels, chosen by
            // AppInfoParser.isSpecialAd on the same json.
            if (TextUtils.isEmpty(zone.actionText)) {
                zone.actionText = AppInfoParser.isSpecialAd(json) ? TextDecoder.decode(new byte[]{}, 118) : StringDecoder.decode(new byte[]{}, 239);
            }

            Logger.logWithTag(TextDecoder.decode(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 137) + zone.toString());
        }

        return zone;
    }

    public static boolean hasFloatingZone(BaseAdInfo adInfo) {
        return (adInfo == null || adInfo.getDpaFloatingZone() == null || TextUtils.isEmpty(adInfo.getDpaFloatingZone().title) || TextUtils.isEmpty(adInfo.getDpaFloatingZone().content)) ? false : true;
    }
}
