/*
 * Collects four report strings and turns them into a JSONObject under keys decoded at runtime. The
 * setters and their event-style aliases only store values, and toJson reads all four fields when
 * it is called.
 */
package com.vivo.mobilead.cache;

import com.vivo.mobilead.util.LogUtil;

import org.json.JSONObject;

import util.strings.codec.runtime.decoder.StringDecoder;
import util.strings.codec.runtime.decoder.StringDecoder2;

public class ReportPayload {

    private String type;
    private String source;
    /**
     * content and extra start as "" while type and source start null. With org.json, putting a
     * null value leaves that key out of the object.
     */
    private String content = "";
    private String extra = "";

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setType(String type) {
        this.type = type;
    }

    public JSONObject toJson() {
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.pageConfig(new byte[]{}, 248), source);
            object.put(StringDecoder2.decodeBytes(new byte[]{}, 65), type);
            object.put(StringDecoder.pageConfig(new byte[]{}, 153), content);
            object.put(StringDecoder2.decodeBytes(new byte[]{}, 208), extra);
            return object;
        } catch (Exception e) {
            String msg = StringDecoder2.decodeBytes(new byte[]{}, 221) + e;
            LogUtil.logWarn(StringDecoder2.decodeBytes(new byte[]{}, 95), msg);
        }
        return null;
    }

    // The event reports fill the same four fields under these names.
    public void setEvent(String event) {
        setSource(event);
    }

    public void setCode(String code) {
        setContent(code);
    }

    public void setResult(String result) {
        setType(result);
    }

    public void setMessage(String message) {
        setExtra(message);
    }
}
