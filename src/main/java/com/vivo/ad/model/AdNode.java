/*
 * A tree node holding a title, subtitle and icon URL. It is built through setters or read
 * recursively from JSON, where each object in a child array becomes a child node. name is set only
 * through setName and is not parsed.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import protect.strings.util.codec.impl.StringDecoder;
import protect.strings.util.codec.impl.TextDecoder;

public class AdNode implements Serializable {

    private String title;

    private String subtitle;

    private String iconUrl;

    private String name;

    private ArrayList<AdNode> children;

    public AdNode() {}

    public ArrayList<AdNode> getChildren() {
        return children;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setChildren(ArrayList<AdNode> children) {
        this.children = children;
    }

    /**
     * Children stay null, not an empty list, when the array is missing or empty; entries that are
     * not objects are skipped, so an array of three entries with one string yields two children.
     * Each child parses its own children, so depth follows the JSON nesting.
     */
    public AdNode(JSONObject json) {
        title = JsonParserUtil.getString(TextDecoder.decode(new byte[]{}, 102), json);
        subtitle = JsonParserUtil.getString(TextDecoder.decode(new byte[]{}, 51), json);
        iconUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 52), json);

        JSONArray arr = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 83), json);
        if (arr != null && arr.length() > 0) {
            children = new ArrayList<AdNode>();
            for (int i = 0, len = arr.length(); i < len; i++) {
                JSONObject child = arr.optJSONObject(i);
                if (child != null) {
                    children.add(new AdNode(child));
                }
            }
        }
    }
}
