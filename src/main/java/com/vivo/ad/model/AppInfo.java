/*
 * Parses an ad's app block from JSON once into a name, package, version name and version code.
 * getAppName and getAppPackage return the same values as getName and getPackageName.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import strcodec.text.runtime.decode.core.StringDecoder;

/** The app an ad promotes: name, package and version. */
public class AppInfo implements Serializable {
    private String name;
    private String packageName;
    private String versionName;
    private int versionCode;

    /** The parsed value, or null when the ad has none. */
    public static AppInfo of(JSONObject json) {
        // A missing block gives null instead of an empty AppInfo, so callers must check for null
        // before using the getters.
        return json == null ? null : new AppInfo(json);
    }

    /**
     * Each field is read by a key that StringDecoder supplies, and JsonParserUtil decides what a
     * missing key yields.
     */
    public AppInfo(JSONObject json) {
        name = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 0), json);
        packageName = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 0), json);
        versionName = JsonParserUtil.getString(StringDecoder.decodeBytes(new byte[]{}, 0), json);
        versionCode = JsonParserUtil.getInt(StringDecoder.decodeBytes(new byte[]{}, 0), json);
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getAppName() {
        return name;
    }

    public String getAppPackage() {
        return packageName;
    }
}
