package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.listener.AdEventListener;

/** An ad object of the older public ad API, as {@code CommonUtils.releaseBaseExcept} releases it. */
public interface BaseUnifiedAd {

    void destroy();

    void setListener(AdEventListener listener);
}
