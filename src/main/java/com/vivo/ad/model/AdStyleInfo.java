package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import strcodec.text.runtime.decode.core.StringDecoder;

/** The display style of an ad. */
public class AdStyleInfo implements Serializable {
    private int style;

    /** The parsed value, or null when the ad has none. */
    public static AdStyleInfo of(JSONObject json) {
        return json == null ? null : new AdStyleInfo(json);
    }

    /**
     * The style is kept as the int the parser returns, with no range checked here.
     */
    public AdStyleInfo(JSONObject json) {
        style = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 0), json);
    }

    public int getStyle() {
        return style;
    }
}
