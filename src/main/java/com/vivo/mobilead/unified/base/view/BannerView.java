package com.vivo.mobilead.unified.base.view;

import android.content.Context;

/** The bottom-sheet card's info strip: the same app info line as the footer. */
public class BannerView extends FooterView {
    /**
     * All of its behaviour comes from FooterView unchanged.
     */
    public BannerView(Context context) {
        super(context);
    }
}
