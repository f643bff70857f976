// Stand-in for the GDT (Tencent) ad SDK's server settings: no settings are fetched, so every lookup gives the caller's default.
package com.qq.e.comm.managers.setting;

public class SM {
    public int getInteger(String key, int defaultValue) {
        return defaultValue;
    }

    public int getIntegerForPlacement(String key, String placementId, int defaultValue) {
        return defaultValue;
    }

    public String getString(String key) {
        return null;
    }

    public String getString(String key, String defaultValue) {
        return defaultValue;
    }

    public String getStringForPlacement(String key, String placementId, String defaultValue) {
        return defaultValue;
    }
}
