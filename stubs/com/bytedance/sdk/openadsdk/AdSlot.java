// Stand-in for the Pangle (ByteDance) ad SDK's request description (code id, auto play, count, bid, accepted size):
// the stand-in loader serves no ad, so the description is taken and not kept.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private AdSlot() {
    }

    public static class Builder {
        /**
         * Setters drop values Pangle's builder would keep.
         */
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setIsAutoPlay(boolean autoPlay) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            return this;
        }

        public Builder withBid(String bid) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
