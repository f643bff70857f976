/*
 * Holds an ad action read from a JSON object. One integer and one string are parsed once in the
 * constructor and never change afterwards; several getters expose them.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

import strcodec.text.runtime.decode.core.UsageTracker;

public class AdAction {
    private String label;
    private int level;

    /**
     * The integer is read with getInt and no fallback argument, unlike the sibling models that
     * pass 0.
     */
    public AdAction(JSONObject jsonObject) {
        level = JsonParserUtil.getInt(UsageTracker.decodeBytes(new byte[]{}, 149), jsonObject);
        label = JsonParserUtil.getString(UsageTracker.decodeBytes(new byte[]{}, 57), jsonObject);
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returns the same stored integer as getType; likewise getValue and getBidToken return the
     * same string as getLabel.
     */
    public int getMaxRetry() {
        return level;
    }

    public int getType() {
        return level;
    }

    public String getValue() {
        return label;
    }

    public String getBidToken() {
        return label;
    }
}
