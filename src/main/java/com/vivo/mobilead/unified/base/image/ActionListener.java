package com.vivo.mobilead.unified.base.image;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** The action a template widget takes on the ad: a click (or shake), or a swipe with its direction and speed. */
public interface ActionListener {
    /** A click at the raw (screen) and view points. */
    void onAction(ViewBase view, boolean autoDownload, String action, int rawX, int rawY, int x, int y);

    /** A swipe: direction 1 or -1, speed in pixels per millisecond, ending at the raw (screen) and view points. */
    void onAction(ViewBase view, boolean autoDownload, String action, int direction, double speed, int rawX, int rawY,
                  int x, int y);
}
