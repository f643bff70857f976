package com.vivo.mobilead.unified.base.view.express;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdWidgetView;

/**
 * The strip over an app ad's material: the "ad" mark followed by the ad's source name.
 */
public class AdTagCloseLayout extends LinearLayout {
    private final TextView sourceView;

    public AdTagCloseLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        sourceView = new TextView(context);
        sourceView.setTextSize(10);
        sourceView.setTextColor(0xffffffff);
        addView(sourceView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the ad's source. */
    public void bind(AdItem adItem, String sourceAppend, String closeTag) {
        // A missing ad or source name shows an empty text.
        sourceView.setText(adItem == null || adItem.getDspName() == null ? "" : adItem.getDspName());
    }

    /** Puts the "ad" mark in front of the source name. */
    public void addAdTag(AdWidgetView adTag) {
        // Index 0 puts the mark before the source name, whenever it is added.
        addView(adTag, 0);
    }
}
