package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

/**
 * A jump target of an ad: the name/count pair (deep link and its state) plus the fallback url and its kind.
 */
public class JumpResult extends AdNameCount {
    private final String url;
    private final int urlType;

    /**
     * Name and count come from AdNameCount; urlType is the fallback url's kind, kept as a raw int.
     */
    public JumpResult(JSONObject json) {
        super(json);
        this.url = JsonParserUtil.getString("url", json);
        this.urlType = JsonParserUtil.getInt("urlType", json);
    }

    public String getUrl() {
        return url;
    }

    public int getUrlType() {
        return urlType;
    }
}
