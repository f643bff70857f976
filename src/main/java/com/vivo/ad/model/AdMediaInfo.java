package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import strcodec.text.runtime.decode.core.StringDecoder;

/** The media file of an ad: its id. */
public class AdMediaInfo implements Serializable {
    private String id;

    /** The parsed value, or null when the ad has none. */
    public static AdMediaInfo of(JSONObject json) {
        return json == null ? null : new AdMediaInfo(json);
    }

    /**
     * Only the id is read; every other member of the media object is ignored.
     */
    public AdMediaInfo(JSONObject json) {
        id = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 0), json);
    }

    public String getId() {
        return id;
    }
}
