// Stand-in for the Kuaishou ad SDK's request description (position id and bid response).
package com.kwad.sdk.api;

public class KsScene {
    private final long posId;
    private final String bidResponseV2;

    private KsScene(Builder builder) {
        this.posId = builder.posId;
        this.bidResponseV2 = builder.bidResponseV2;
    }

    public long getPosId() {
        return posId;
    }

    public static class Builder {
        private final long posId;
        private String bidResponseV2;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder setBidResponseV2(String bidResponseV2) {
            this.bidResponseV2 = bidResponseV2;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
