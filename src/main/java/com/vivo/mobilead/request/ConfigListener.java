package com.vivo.mobilead.request;

import com.vivo.mobilead.model.AdInfo;

/**
 * Result of the SDK config request ({@link ConfigTask}).
 */
public interface ConfigListener {
    /**
     * Receives the model AdInfo, the server config, not the report record type.
     */
    void onConfigLoaded(AdInfo adInfo);

    void onConfigFailed(int errorCode, String errorMsg);
}
