package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import strcodec.text.runtime.decode.core.StringDecoder;

/** The conversion an ad aims at: its convert type. */
public class ConvertInfo implements Serializable {
    private String convertType;

    /** The parsed value, or null when the ad has none. */
    public static ConvertInfo of(JSONObject json) {
        return json == null ? null : new ConvertInfo(json);
    }

    /**
     * The convert type is kept as a string exactly as the parser returns it; no known values are
     * checked here.
     */
    public ConvertInfo(JSONObject json) {
        convertType = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 0), json);
    }

    public String getConvertType() {
        return convertType;
    }
}
