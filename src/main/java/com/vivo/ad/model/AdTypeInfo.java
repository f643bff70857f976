package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import strcodec.text.runtime.decode.core.StringDecoder;

/** A typed option of an ad (creative, category, source, media, shake, policy): type, mode and value. */
public class AdTypeInfo implements Serializable {
    private int type;
    private int mode;
    private int value;
    private int state;

    /** The parsed value, or null when the ad has none. */
    public static AdTypeInfo of(JSONObject json) {
        return json == null ? null : new AdTypeInfo(json);
    }

    /**
     * All four ints come from the same object, with no range check. AdExtConfig.isShowAdTag tests
     * value against 1.
     */
    public AdTypeInfo(JSONObject json) {
        type = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 0), json);
        mode = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 0), json);
        value = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 0), json);
        state = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 0), json);
    }

    public int getType() {
        return type;
    }

    public int getMode() {
        return mode;
    }

    public int getValue() {
        return value;
    }

    public int getState() {
        return state;
    }
}
