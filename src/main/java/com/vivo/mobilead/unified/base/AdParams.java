/*
 * Holds the options of one ad request, built through Builder. The position id is required by
 * Builder's constructor, and the refresh interval is the only option with a setter. The other
 * options keep the builder's defaults: an empty source append, width -1, video policy 0 and splash
 * orientation 1.
 */
package com.vivo.mobilead.unified.base;

/**
 * What the media asks for in one ad request: the position id and the options of the ad type.
 */
public class AdParams {
    /**
     * A null or empty id is not rejected here. UnifiedAd.request() turns it into the ERROR_NO_AD
     * failure instead of starting a request.
     */
    private final String positionId;
    /**
     * This is 0 when setRefreshIntervalSeconds is never called.
     */
    private final int refreshIntervalSeconds;
    private final String sourceAppend;
    private final int nativeExpressWidth;
    private final int videoPolicy;
    private final int splashOrientation;

    private AdParams(Builder builder) {
        this.positionId = builder.positionId;
        this.refreshIntervalSeconds = builder.refreshIntervalSeconds;
        this.sourceAppend = builder.sourceAppend;
        this.nativeExpressWidth = builder.nativeExpressWidth;
        this.videoPolicy = builder.videoPolicy;
        this.splashOrientation = builder.splashOrientation;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getRefreshIntervalSeconds() {
        return refreshIntervalSeconds;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    /** Width of a native express ad in dp, -1 for the screen width. */
    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    public int getVideoPolicy() {
        return videoPolicy;
    }

    public int getSplashOrientation() {
        return splashOrientation;
    }

    public static class Builder {
        private final String positionId;
        private int refreshIntervalSeconds;
        /**
         * Starts empty, not null. The banner's click routing passes this value on as it is.
         */
        private String sourceAppend = "";
        private int nativeExpressWidth = -1;
        private int videoPolicy;
        private int splashOrientation = 1;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            this.refreshIntervalSeconds = seconds;
            return this;
        }

        /**
         * Copies the builder's current values into a new object, so one builder can produce
         * several params.
         */
        public AdParams build() {
            return new AdParams(this);
        }
    }
}
