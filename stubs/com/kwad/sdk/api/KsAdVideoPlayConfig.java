// Stand-in for the Kuaishou ad SDK's video play settings (sound, auto start on mobile data): the stand-in plays no ad
// video, so the settings are taken and not kept.
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    private KsAdVideoPlayConfig() {
    }

    public static class Builder {
        public Builder videoSoundEnable(boolean enable) {
            return this;
        }

        public Builder dataFlowAutoStart(boolean autoStart) {
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig();
        }
    }
}
