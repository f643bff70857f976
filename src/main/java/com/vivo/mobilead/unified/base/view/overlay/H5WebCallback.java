package com.vivo.mobilead.unified.base.view.overlay;

import com.vivo.mobilead.model.click.ClickInfo;

/** Events of an ad's H5 page for the view that shows it: timer tick, load result and the page's download button. */
public interface H5WebCallback {
    void onTick();

    void onPageFinished(String url);

    void onLoadError();

    void onDownloadClick(int result, boolean visible, ClickInfo clickInfo);
}
