// Stand-in for the GDT (Tencent) ad SDK's video settings (user control, auto play policy, muted): the stand-in plays no
// ad video, so the settings are taken and not kept.
package com.qq.e.ads.cfg;

public class VideoOption {
    private VideoOption() {
    }

    public static class Builder {
        public Builder setEnableUserControl(boolean enable) {
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
