package com.vivo.mobilead.unified.banner;

import com.vivo.mobilead.listener.AdEventListener;
import com.vivo.mobilead.unified.UnifiedAd;

/** A banner ad of the older public ad API, whose listener {@code CommonUtils} detaches when it releases the ad. */
public interface BannerAd extends UnifiedAd {

    void setListener(AdEventListener listener);
}
