/*
 * Builds a small horizontal mark view from an AdContainerBuilder. A white 10dp label on a
 * translucent black background shows the ad's DSP name or a default mark string. The view keeps
 * its builder, so a tap opens an OptionDialog with that builder's context, ad item, position id
 * and listeners. update swaps in a new builder and sets the label again.
 */
package com.vivo.ad.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.yh.yqmmj.vivo.R;

/**
 * The ad mark of an ad view: names the ad's source and, when tapped, opens the ad's feedback option dialog.
 */
public class AdContainerView extends LinearLayout implements View.OnClickListener {
    private final TextView label;
    private AdContainerBuilder builder;

    /**
     * The constructor is private, so instances come only from AdContainerBuilder.build, and the
     * builder's final context, ad item and position id are set together.
     */
    private AdContainerView(AdContainerBuilder builder) {
        super(builder.context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        label = new TextView(builder.context);
        label.setTextColor(Color.WHITE);
        // An alpha of 0x66 is 102 of 255, which is about 40 percent opaque black.
        label.setBackgroundColor(0x66000000);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        addView(label);
        setOnClickListener(this);
        update(builder);
    }

    public void update(AdContainerBuilder builder) {
        this.builder = builder;
        // A null ad item and an empty DSP name both fall back to the vivo_ad_mark string.
        String source = builder.adItem == null ? null : builder.adItem.getDspName();
        label.setText(TextUtils.isEmpty(source) ? getContext().getString(R.string.vivo_ad_mark) : source);
    }

    @Override
    public void onClick(View view) {
        // Listeners set on the stored builder after build still apply, because the view reads them
        // when the tap happens.
        new OptionDialog.Builder(builder.context)
                .setData(builder.adItem)
                .setSource(builder.posId)
                .setOnShowListener(builder.showListener)
                .setOnDismissListener(builder.dismissListener)
                .show();
    }

    public static class AdContainerBuilder {
        private final Context context;
        private final AdItem adItem;
        private final String posId;
        private DialogInterface.OnShowListener showListener;
        private DialogInterface.OnDismissListener dismissListener;

        public AdContainerBuilder(Context context, AdItem adItem, String posId) {
            this.context = context;
            this.adItem = adItem;
            this.posId = posId;
        }

        public AdContainerBuilder setShowListener(DialogInterface.OnShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public AdContainerBuilder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public AdContainerView build() {
            return new AdContainerView(this);
        }
    }
}
