/*
 * Each setter writes one fixed key into the shared json through put, the single place where values
 * are stored, so a subclass that overrides put filters every setter as well as direct puts, which
 * is how DeviceInfo drops excluded keys.
 */
package com.vivo.mobilead.antifraud.deviceid;

import org.json.JSONObject;

/** Collects the device data that the device/* readers hand over, as the fingerprint's JSON. */
public class DeviceDataCollector {
    /**
     * Package-private so DeviceInfo can read the finished object after all readers have filled it.
     */
    final JSONObject json = new JSONObject();

    void put(String key, Object value) {
        try {
            // JSONObject.put throws on a non-finite double; the exception is swallowed so the
            // field is simply absent.
            json.put(key, value);
        } catch (Exception ignored) {
        }
    }

    public void setAvailableBytes(long bytes) {
        put("availableBytes", bytes);
    }

    public void setFreeBytes(long bytes) {
        put("freeBytes", bytes);
    }

    public void setTotalBytes(long bytes) {
        put("totalBytes", bytes);
    }

    public void onIdObtained(String id) {
        put("systemId", id);
    }

    public void setPackageId(String id) {
        put("packageId", id);
    }

    public void setFileId(String id) {
        put("fileId", id);
    }

    public void setProviderId(String id) {
        put("providerId", id);
    }

    public void setSingleFileId(String id) {
        put("singleFileId", id);
    }

    public void setPackageSettingsId(String id) {
        put("packageSettingsId", id);
    }

    public void setSearchPathId(String id) {
        put("searchPathId", id);
    }

    public void setAnyId(String id) {
        put("anyId", id);
    }
}
