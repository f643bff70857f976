package com.vivo.mobilead.request;

/**
 * Receives the parsed result of a request.
 */
public interface RequestConfig {
    void onResult(Object result);
}
