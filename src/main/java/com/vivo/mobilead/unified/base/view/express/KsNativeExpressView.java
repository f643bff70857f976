package com.vivo.mobilead.unified.base.view.express;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/** The express view of a Kuaishou feed ad: holds the feed view that the ad's SDK made. */
public class KsNativeExpressView extends VivoNativeExpressView {

    public KsNativeExpressView(Context context, View feedView) {
        super(context, null);
        // A view can have only one parent and addView throws if the feed view is still attached
        // elsewhere, so it is detached first.
        if (feedView.getParent() instanceof ViewGroup) {
            ((ViewGroup) feedView.getParent()).removeView(feedView);
        }
        addView(feedView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
