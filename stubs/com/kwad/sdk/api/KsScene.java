// Stand-in for the Kuaishou ad SDK's request description (position id and bid response): the stand-in loader
// serves no ad, so the description is taken and not kept.
package com.kwad.sdk.api;

public class KsScene {
    private KsScene() {
    }

    public static class Builder {
        public Builder(long posId) {
        }

        public Builder setBidResponseV2(String bidResponseV2) {
            return this;
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}
