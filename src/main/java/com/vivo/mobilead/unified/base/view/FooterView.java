package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.DownloadConfig;
import com.vivo.ad.model.AdItem;

/** The card's footer: the app's name and description line, with its permission count when asked for. */
public class FooterView extends LinearLayout {
    private final TextView infoView;

    public FooterView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        infoView = new TextView(context);
        infoView.setTextColor(Color.GRAY);
        infoView.setTextSize(11f);
        infoView.setSingleLine();
        infoView.setEllipsize(TextUtils.TruncateAt.END);
        addView(infoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the app info of the ad's download config; hides the footer when the ad has none. */
    public void bindAd(AdItem adItem, boolean showPermissions, String sdkInfo) {
        DownloadConfig app = adItem == null ? null : adItem.getDownloadConfig();
        // With no download config the footer is hidden and keeps its previous text.
        if (app == null) {
            setVisibility(GONE);
            return;
        }
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(app.getName())) {
            text.append(app.getName());
        }
        if (!TextUtils.isEmpty(app.getDescription())) {
            // Parts are joined with " | ", so a name, a description and 3 shown permissions give
            // "A | B | 3".
            text.append(text.length() > 0 ? " | " : "").append(app.getDescription());
        }
        if (showPermissions && app.getPermissions() != null && !app.getPermissions().isEmpty()) {
            // Only the count of permissions is shown, not their names.
            text.append(text.length() > 0 ? " | " : "").append(app.getPermissions().size());
        }
        infoView.setText(text);
        // The footer is hidden when no part has text, and a later bind that has text makes it
        // visible again.
        setVisibility(text.length() > 0 ? VISIBLE : GONE);
    }

    /** The bottom card's look: centred text. */
    public void applyFooterStyle() {
        setGravity(Gravity.CENTER);
    }

    /** The side card's look: text from the start. */
    public void applyCompactStyle() {
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }
}
