package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import strcodec.text.runtime.decode.core.StringDecoder;

/** How an ad is rendered: its render type. */
public class RenderInfo implements Serializable {
    private int renderType;

    /** The parsed value, or null when the ad has none. */
    public static RenderInfo of(JSONObject json) {
        return json == null ? null : new RenderInfo(json);
    }

    /**
     * Only the render type is read; it stays a raw int with no range checked here.
     */
    public RenderInfo(JSONObject json) {
        renderType = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 0), json);
    }

    public int getRenderType() {
        return renderType;
    }
}
