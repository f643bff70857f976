package com.vivo.ad.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * A small image widget on an ad (the "ad" mark, a logo): shows the bitmap or drawable it is given.
 */
public class AdWidgetView extends ImageView {
    public AdWidgetView(Context context) {
        super(context);
        // FIT_CENTER keeps the image's aspect ratio and centres it inside the widget.
        setScaleType(ScaleType.FIT_CENTER);
    }
}
