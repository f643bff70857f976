/*
 * Reads the landing page URL of an H5 ad once, at construction, from the url key of its JSON.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Landing page of an H5 ad.
 */
public class AdLanding implements Serializable {
    private final String url;

    public AdLanding(JSONObject json) {
        this.url = JsonParserUtil.getString("url", json);
    }

    public String getUrl() {
        return url;
    }
}
