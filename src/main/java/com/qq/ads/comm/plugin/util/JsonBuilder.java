/*
 * Wraps a JSONObject so it can be filled through chained put calls that return the builder. Puts
 * with an empty key are skipped; putObject also skips null values and putString skips empty ones.
 * Any JSONException is printed and swallowed, so callers never handle it. Each constructor leaves
 * a non-null object, falling back to an empty one when input is missing or unparseable. getJson
 * returns the wrapped object itself, so later changes made through it also appear in toString.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import util.strings.decode.text.codec.StringDecoder;

public class JsonBuilder {

    private JSONObject json;

    public JsonBuilder() {
        this.json=new JSONObject();
    }

    public JsonBuilder(String text) {
        try {
            // Null, blank, or text whose lowercase form equals a decoded constant all give an
            // empty object; other text is parsed, and a parse error also falls back to empty.
            this.json = (null==text || text.trim().isEmpty() || text.toLowerCase().equals(StringDecoder.pageConfig(new byte[]{}, 231))) ? new JSONObject() : new JSONObject(text);
        } catch (JSONException e) {
            e.printStackTrace();
            this.json=new JSONObject();
        }
    }

    public JsonBuilder(JSONObject json) {
        // A non-null object is used as is, so later puts write into the caller's JSONObject.
        this.json = json == null ? new JSONObject() : json;
    }

    public JsonBuilder putInt(String key,int value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                this.json.put(key,value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putLong(String key,long value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                this.json.put(key,value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putObject(String key,Object value) {
        try {
            // A null value is skipped rather than passed to put, so any existing entry under that
            // key stays unchanged.
            if (!TextUtils.isEmpty(key) && value != null) {
                this.json.put(key,value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putString(String key,String value) {
        try {
            // Unlike putObject, an empty string value is skipped as well as null.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                this.json.put(key,value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public String toString() {
        return this.json.toString();
    }

    public JSONObject getJson() {
        return this.json;
    }
}
