/*
 * Holds a serializable ad button built from a JSON object. An integer weight and two strings are
 * read in the constructor. The two public flags are never set here, so they stay false until other
 * code assigns them.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import strcodec.text.runtime.decode.core.StringDecoder;
import strcodec.text.runtime.decode.core.UsageTracker;

public class AdButton implements Serializable {
    private Integer weight;
    private String desc;
    public boolean enabled;
    public boolean queryMatched;
    private String url;

    /**
     * The weight is read with an explicit fallback of 0 when its key is absent; desc and url are
     * read without a fallback.
     */
    public AdButton(JSONObject jsonObject) {
        weight = JsonParserUtil.getInt(UsageTracker.decodeBytes(new byte[]{}, 208), jsonObject, 0);
        desc = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 216), jsonObject);
        url = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 0), jsonObject);
    }

    public String getDesc() {
        return desc;
    }

    public Integer getWeight() {
        return weight;
    }

    public String getUrl() {
        return url;
    }
}
