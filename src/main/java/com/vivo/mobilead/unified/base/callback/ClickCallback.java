package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.click.ClickInfo;

/**
 * Click on a part of an ad view, with its touch point.
 */
public interface ClickCallback {
    /**
     * Integer coordinates, unlike the float ones of AdDownloadListener.
     */
    void onClick(View view, int x, int y, ClickInfo clickInfo);
}
