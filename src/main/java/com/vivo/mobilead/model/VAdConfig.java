/*
 * Holds the media's start settings in three final fields that are copied once from a Builder. The
 * constructor is private, so build() is the only way to make an instance, and changes made to the
 * builder afterwards don't reach a config that was already built.
 */
package com.vivo.mobilead.model;

/**
 * The media's settings for the ad SDK's start: its media id, debug mode and what it lets the SDK collect.
 */
public class VAdConfig {
    private final String mediaId;
    private final boolean debug;
    /**
     * This is null when the builder never set a controller, so anyone calling
     * getCustomController() has to handle null.
     */
    private final VCustomController customController;

    private VAdConfig(Builder builder) {
        this.mediaId = builder.mediaId;
        this.debug = builder.debug;
        this.customController = builder.customController;
    }

    public String getMediaId() {
        return mediaId;
    }

    public boolean isDebug() {
        return debug;
    }

    public VCustomController getCustomController() {
        return customController;
    }

    public static class Builder {
        private String mediaId;
        /**
         * This is false unless setDebug(true) is called.
         */
        private boolean debug;
        private VCustomController customController;

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setCustomController(VCustomController customController) {
            this.customController = customController;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values, so one builder can
         * produce several configs.
         */
        public VAdConfig build() {
            return new VAdConfig(this);
        }
    }
}
