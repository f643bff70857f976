/*
 * Holds six fixed ad-display flags that are copied once from a mutable Builder. Callers create a
 * Builder, change flags with its chained methods, then call build(), which hands the builder to
 * the constructor. The constructor reads each flag through the Builder's static accessors. Banner
 * starts off and the other five start on. Banner can be switched either way, interstitial and
 * reward can only be turned off, and native, splash and feed change only by assigning the
 * builder's public fields.
 */
package app.core.module.share.config;

public final class AdManager {
    public final boolean showBanner;
    public final boolean showInterstitial;
    public final boolean showSplash;
    public final boolean showNative;
    public final boolean showReward;
    public final boolean showFeed;

    /**
     * Copies each flag by value, so changing the builder after build() leaves this instance
     * unchanged. A null builder throws NullPointerException at the first accessor.
     */
    public AdManager(Builder builder) {
        showBanner = Builder.getShowBanner(builder);
        showInterstitial = Builder.getShowInterstitial(builder);
        showSplash = Builder.getShowSplash(builder);
        showNative = Builder.getShowNative(builder);
        showReward = Builder.getShowReward(builder);
        showFeed = Builder.getShowFeed(builder);
    }

    /**
     * Only banner and feed have getters; the other four flags are read through their public final
     * fields.
     */
    public boolean getShowBanner() {
        return showBanner;
    }

    public boolean getShowFeed() {
        return showFeed;
    }

    /**
     * 配置信息构造器
     */
    public static final class Builder {
        /**
         * With these defaults, new Builder().build() gives banner off and interstitial, splash,
         * native, reward and feed on.
         */
        public boolean showBanner = false;
        public boolean showInterstitial = true;
        public boolean showSplash = true;
        public boolean showNative = true;
        public boolean showReward = true;
        public boolean showFeed = true;

        public Builder() {
        }

        /**
         * 设置是否展示banner广告
         *
         * @param show 是, 否
         * @return builder
         */
        public AdManager.Builder setShowBanner(boolean show) {
            // Returns the same builder so calls chain. For example, new
            // Builder().setShowBanner(true).disableReward().build() gives banner on, reward off
            // and the other four on.
            showBanner = show;
            return this;
        }

        /**
         * 设置禁用插屏广告
         *
         * @return builder
         */
        public Builder disableInterstitial() {
            // No builder method turns interstitial back on once this runs; only assigning the
            // public field does.
            this.showInterstitial = false;
            return this;
        }

        /**
         * 设置禁用激励广告
         *
         * @return builder
         */
        public Builder disableReward() {
            this.showReward = false;
            return this;
        }

        public static boolean getShowNative(Builder builder) {
            return builder.showNative;
        }

        public static boolean getShowReward(Builder builder) {
            return builder.showReward;
        }

        public static boolean getShowInterstitial(Builder builder) {
            return builder.showInterstitial;
        }

        public static boolean getShowSplash(Builder builder) {
            return builder.showSplash;
        }

        public static boolean getShowFeed(Builder builder) {
            return builder.showFeed;
        }

        public static boolean getShowBanner(Builder builder) {
            return builder.showBanner;
        }

        /**
         * 构造配置信息
         *
         * @return config
         */
        public AdManager build() {
            // Each call makes a new instance from the builder's current values, so one builder can
            // yield several configurations.
            return new AdManager(this);
        }
    }
}
