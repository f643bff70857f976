package com.vivo.mobilead.listener;

import com.vivo.mobilead.util.AdResultBuilder;

/** Receives the outcome of an ad source's load. */
public interface AdEventListener {
    /**
     * Gets the source's result as an AdResultBuilder.
     */
    void onResult(AdResultBuilder result);
}
