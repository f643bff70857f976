package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

/** Result of the ad SDK's start, for the media. */
public interface VInitCallback {
    /**
     * Called at most once per init call, on the thread that called init.
     */
    void suceess();

    void failed(VivoAdError error);
}
