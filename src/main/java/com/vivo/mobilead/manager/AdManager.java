/*
 * Turns the config server's JSON into an AdInfo and keeps it as the current config in a volatile
 * field. Every parse of a non-null object replaces the previous config, even when keys are
 * missing. Missing parts come out as empty lists and maps or zero values rather than null.
 */
package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdSetting;
import com.vivo.ad.model.ReportParams;
import com.vivo.mobilead.model.AdInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the SDK config last received from the config server ({@link com.vivo.mobilead.response.AdInfoParser}).
 * The server's key names are hidden, so the config is read under the names of {@link AdInfo}'s fields.
 */
public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    private volatile AdInfo adInfo;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    /** Reads the config object, keeps it as the current config and returns it (null for a null object). */
    public AdInfo parseAdInfo(JSONObject json) {
        if (json == null) {
            return null;
        }
        // The object is filled completely before it is assigned to adInfo, so getAdInfo never
        // returns a half-built config.
        AdInfo info = new AdInfo();
        info.status = json.optInt("status");
        info.adTypes = new ArrayList<>();
        JSONArray types = json.optJSONArray("adTypes");
        for (int i = 0; types != null && i < types.length(); i++) {
            JSONObject type = types.optJSONObject(i);
            if (type != null) {
                ReportParams params = new ReportParams();
                // Each ad type's id goes into the width field of ReportParams and its name into
                // label.
                params.width = type.optInt("id");
                params.label = type.optString("name");
                info.adTypes.add(params);
            }
        }
        info.positionSettings = new HashMap<>();
        JSONObject positions = json.optJSONObject("positionSettings");
        if (positions != null) {
            for (Iterator<String> it = positions.keys(); it.hasNext(); ) {
                String posId = it.next();
                // A position whose value is not an array still gets an entry with an empty list,
                // and items that are not objects are skipped.
                JSONArray array = positions.optJSONArray(posId);
                List<AdSetting> settings = new ArrayList<>();
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        AdSetting setting = new AdSetting();
                        setting.id = item.optInt("id");
                        setting.name = item.optString("name");
                        setting.weight = item.optDouble("weight", 0);
                        setting.scale = (float) item.optDouble("scale", 0);
                        // A missing weight or scale reads as 0, and a missing state reads as -1.
                        setting.state = item.optInt("state", -1);
                        settings.add(setting);
                    }
                }
                info.positionSettings.put(posId, settings);
            }
        }
        info.timeouts = new HashMap<>();
        JSONObject timeouts = json.optJSONObject("timeouts");
        if (timeouts != null) {
            for (Iterator<String> it = timeouts.keys(); it.hasNext(); ) {
                String type = it.next();
                try {
                    // Keys are ad type ids in decimal, so "3" maps to type 3. A key that is not a
                    // number is skipped, and a value that is not a number reads as 0.
                    info.timeouts.put(Integer.parseInt(type), timeouts.optLong(type));
                } catch (NumberFormatException ignored) {
                    // not an ad type id
                }
            }
        }
        // A missing value reads as 0, which AdConfigManager.getReportFlags hands on as no typed
        // report kinds switched on.
        info.reportFlags = json.optInt("reportFlags");
        adInfo = info;
        return info;
    }
}
