package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.click.ClickInfo;

/** Click on an ad's download or app area, with where it was touched in the view and on screen. */
public interface AdDownloadListener {
    /**
     * x and y are view-relative; rawX and rawY are screen positions.
     */
    void onClick(View view, float x, float y, float rawX, float rawY, ClickInfo clickInfo);
}
