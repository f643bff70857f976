package com.vivo.mobilead.common.constants;

/** Status values of the SDK config ({@link com.vivo.mobilead.model.AdInfo#status}). */
public class AdStatusCode {
    /** Ads are switched off for this app. */
    public static final int DISABLED = 0;
}
