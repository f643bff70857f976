package com.vivo.mobilead.unified;

/**
 * An ad object of the older public ad API, as {@code CommonUtils.releaseAdsWithException} releases it.
 * The ad classes in the tree ({@code unified.base.UnifiedAd} and its subclasses) are the newer API.
 */
public interface UnifiedAd {

    void destroy();
}
