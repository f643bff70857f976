package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import strcodec.text.runtime.decode.core.StringDecoder;

/** Per-ad options: the shake interaction, a config flag and the channel policy. */
public class AdExtConfig implements Serializable {
    private AdTypeInfo shakeConfig;
    private AdTypeInfo config;
    private AdTypeInfo policy;

    /** The parsed value, or null when the ad has none. */
    public static AdExtConfig of(JSONObject json) {
        return json == null ? null : new AdExtConfig(json);
    }

    /**
     * Each option stays null whenever the object handed to AdTypeInfo.of is null, so every getter
     * here may return null.
     */
    public AdExtConfig(JSONObject json) {
        shakeConfig = AdTypeInfo.of(JsonParserUtil.getObject(StringDecoder.decodeBytes(new byte[]{}, 0), json));
        config = AdTypeInfo.of(JsonParserUtil.getObject(StringDecoder.decodeBytes(new byte[]{}, 0), json));
        policy = AdTypeInfo.of(JsonParserUtil.getObject(StringDecoder.decodeBytes(new byte[]{}, 0), json));
    }

    public AdTypeInfo getShakeConfig() {
        return shakeConfig;
    }

    public AdTypeInfo getConfig() {
        return config;
    }

    public AdTypeInfo getPolicy() {
        return policy;
    }

    /** The config flag: set when the ad's "ad" mark is shown on its material. */
    public boolean isShowAdTag() {
        // False both when the ad carries no config and when its value is anything other than 1,
        // such as 0 or 2.
        return config != null && config.getValue() == 1;
    }
}
