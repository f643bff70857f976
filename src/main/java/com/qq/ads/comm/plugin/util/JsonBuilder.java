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

    public JsonBuilder(String str) {
        try {
            this.json = (null==str || str.trim().isEmpty() || str.toLowerCase().equals(StringDecoder.pageConfig(new byte[]{}, 231))) ? new JSONObject() : new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
            this.json=new JSONObject();
        }
    }

    public JsonBuilder(JSONObject jSONObject) {
        this.json = jSONObject == null ? new JSONObject() : jSONObject;
    }

    public JsonBuilder putInt(String str,int i) {
        try {
            if (!TextUtils.isEmpty(str)) {
                this.json.put(str,i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putLong(String str,long j) {
        try {
            if (!TextUtils.isEmpty(str)) {
                this.json.put(str,j);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putObject(String str,Object obj) {
        try {
            if (!TextUtils.isEmpty(str) && obj != null) {
                this.json.put(str,obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putString(String str,String str2) {
        try {
            if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
                this.json.put(str,str2);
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
