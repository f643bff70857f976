/*
 * Collects one error report under fixed JSON keys: each setter stores its value with the inherited
 * put (brand, OS type and version, SDK version, model, app id, app key and stack trace), and
 * toJsonObject hands back the inherited json object that holds them.
 */
package com.vivo.mobilead.antifraud.deviceid;

import org.json.JSONObject;

/** One error report of the anti-fraud module: the device, the app and the stack trace. */
public final class ErrorReport extends DeviceDataCollector {

    public void setBrand(String brand) {
        put("brand", brand);
    }

    public void setOsType(String osType) {
        put("osType", osType);
    }

    public void setSdkVersion(String sdkVersion) {
        put("sdkVersion", sdkVersion);
    }

    public void setOsVersion(String osVersion) {
        put("osVersion", osVersion);
    }

    public void setModel(String model) {
        put("model", model);
    }

    public void setAppId(String appId) {
        put("appId", appId);
    }

    public void setAppKey(String appKey) {
        put("appKey", appKey);
    }

    public void setStackTrace(String stackTrace) {
        put("stackTrace", stackTrace);
    }

    /**
     * Returns the same object the setters fill, so a setter called later still changes what an
     * earlier caller holds.
     */
    public JSONObject toJsonObject() {
        return json;
    }
}
