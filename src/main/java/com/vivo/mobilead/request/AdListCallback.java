package com.vivo.mobilead.request;

import com.vivo.ad.model.AdItem;

import java.util.List;

/**
 * Result of an ad list request ({@link AdListTask}).
 */
public interface AdListCallback {
    void onSuccess(List<AdItem> items);

    /**
     * errorCode is the SDK's error code and errorMsg is its text.
     */
    void onFailure(int errorCode, String errorMsg);
}
