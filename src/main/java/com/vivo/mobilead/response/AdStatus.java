package com.vivo.mobilead.response;

/**
 * Status values of the ad SDK's responses and reports.
 */
public class AdStatus {

    /**
     * Changing AdTypeIds changes the version code every report sends.
     */
    public static class AdConstants {
        /** Version code of this ad SDK build, sent with each report. */
        public static final int AdTypeIds = 1;
    }
}
