package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import strcodec.text.runtime.decode.core.StringDecoder;

/** The deep link of an ad: the link and the package of the app it opens. */
public class DeepLinkInfo implements Serializable {
    private String url;
    private String packageName;
    private boolean enabled;

    /** The parsed value, or null when the ad has none. */
    public static DeepLinkInfo of(JSONObject json) {
        return json == null ? null : new DeepLinkInfo(json);
    }

    public DeepLinkInfo(JSONObject json) {
        url = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 0), json);
        packageName = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 0), json);
        // Only the int 1 enables the link; 0 and every other number leave it disabled.
        enabled = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 0), json) == 1;
    }

    public String getUrl() {
        return url;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
