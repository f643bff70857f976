package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import strcodec.text.runtime.decode.core.StringDecoder;

/** The click link of an ad that the report fills in: its slot and url. */
public class DynamicClickParams implements Serializable {
    private String slot;
    private String url;

    /** The parsed value, or null when the ad has none. */
    public static DynamicClickParams of(JSONObject json) {
        return json == null ? null : new DynamicClickParams(json);
    }

    /**
     * Slot and url are read separately; nothing here puts the slot into the url, so the report
     * that uses them must.
     */
    public DynamicClickParams(JSONObject json) {
        slot = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 0), json);
        url = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 0), json);
    }

    public String getSlot() {
        return slot;
    }

    public String getUrl() {
        return url;
    }
}
