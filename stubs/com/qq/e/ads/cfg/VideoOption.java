// Stand-in for the GDT (Tencent) ad SDK's video settings (user control, auto play policy, muted).
package com.qq.e.ads.cfg;

public class VideoOption {
    private final boolean enableUserControl;
    private final int autoPlayPolicy;
    private final boolean autoPlayMuted;

    private VideoOption(Builder builder) {
        this.enableUserControl = builder.enableUserControl;
        this.autoPlayPolicy = builder.autoPlayPolicy;
        this.autoPlayMuted = builder.autoPlayMuted;
    }

    public static class Builder {
        private boolean enableUserControl;
        private int autoPlayPolicy;
        private boolean autoPlayMuted;

        public Builder setEnableUserControl(boolean enable) {
            this.enableUserControl = enable;
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            this.autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            this.autoPlayMuted = muted;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
