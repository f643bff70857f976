package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import strcodec.text.runtime.decode.core.StringDecoder;

/** An image file of an ad material: its url and size in bytes. */
public class ImageFile implements Serializable {
    private String url;
    private long size;

    /** The parsed value, or null when the ad has none. */
    public static ImageFile of(JSONObject json) {
        return json == null ? null : new ImageFile(json);
    }

    public ImageFile(JSONObject json) {
        url = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 0), json);
        // The size is a long, so files over 2^31 − 1 bytes (about 2 GiB) keep their real size.
        size = JsonParserUtil.getLong(StringDecoder.decodeBytes(new byte[]{}, 0), json);
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }
}
