package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One permission that the advertised app asks for, as the ad response lists it.
 */
public class Permission implements Serializable {
    private final String title;
    private final String description;

    public Permission(JSONObject json) {
        this.title = JsonParserUtil.getString("title", json);
        // The description comes from the "describe" member, not "description"; renaming that key
        // stops it from parsing.
        this.description = JsonParserUtil.getString("describe", json);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
