package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

/** Video events of an ad that plays a video, for the media. */
public interface MediaListener {
    void onVideoStart();

    void onVideoPlay();

    void onVideoPause();

    void onVideoCached();

    void onVideoCompletion();

    /**
     * The error says why the video failed.
     */
    void onVideoError(VivoAdError error);
}
