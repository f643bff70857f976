package com.vivo.mobilead.request;

/**
 * Receives the parsed result of a request.
 */
public interface RequestCallback {
    void onResult(Object result);
}
