package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import strcodec.text.runtime.decode.core.StringDecoder;

/** The app an ad downloads: its package and download link. */
public class DownloadInfo implements Serializable {
    private String packageName;
    private String url;

    /** The parsed value, or null when the ad has none. */
    public static DownloadInfo of(JSONObject json) {
        return json == null ? null : new DownloadInfo(json);
    }

    /**
     * Only the package and url are read; nothing here ties the package to the app behind the link.
     */
    public DownloadInfo(JSONObject json) {
        packageName = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 0), json);
        url = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 0), json);
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrl() {
        return url;
    }
}
