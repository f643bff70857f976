package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * The view of a loaded native express ad that the media places in its layout; each ad source fills it with
 * its own material view.
 */
public class VivoNativeExpressView extends FrameLayout {

    /**
     * Protected so that each source's view subclass can report media events to it.
     */
    protected MediaListener mediaListener;

    public VivoNativeExpressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /** Releases the ad source's view; the media calls it when the ad is closed. */
    public void destroy() {
        // Only the children are removed; the frame stays in the media's layout until the media
        // removes it.
        removeAllViews();
    }
}
