package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import strcodec.text.runtime.decode.core.StringDecoder;

/** The bidding data of an ad: the extra string handed back with its reports. */
public class BidInfo implements Serializable {
    private String extra;

    /** The parsed value, or null when the ad has none. */
    public static BidInfo of(JSONObject json) {
        return json == null ? null : new BidInfo(json);
    }

    public BidInfo(JSONObject json) {
        extra = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 0), json);
    }

    public String getExtra() {
        return extra;
    }

    /**
     * False for both a missing and an empty extra, so callers need not tell the two apart.
     */
    public boolean hasExtra() {
        return extra != null && extra.length() > 0;
    }
}
