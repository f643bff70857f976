package com.vivo.ad.callback;

/**
 * Result of opening an ad's deep link.
 */
public interface JumpCallback {
    void onSuccess();

    void onError(int code, String message);
}
