package com.vivo.ad.view;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Root frame of an ad dialog: holds the dialog's layout and the ad container placed over it.
 */
public class AdFrameView extends RelativeLayout {
    /**
     * Only the context constructor exists, so the frame is built in code and cannot be inflated
     * from XML.
     */
    public AdFrameView(Context context) {
        super(context);
    }
}
