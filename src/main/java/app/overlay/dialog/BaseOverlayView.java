package app.overlay.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yh.yqmmj.vivo.R;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.base.AdRequest;
import app.ad.view.AdLayoutHolder;
import app.ad.view.core.OverlayConfig;
import app.ui.ViewUtils;

/** An ad overlay: the subclass builds its views, lays them out from the request's config and shows the ad's view or cover in its centre. */
public abstract class BaseOverlayView extends FrameLayout {
    public final OverlayConfig config;
    public final AdRequest request;
    public AdLayoutHolder.Builder layoutBuilder;
    /** The views that take the ad's clicks. */
    public final List<View> clickViews = new ArrayList<>();

    /**
     * getImageUrl runs inside this constructor, before the subclass constructor body. Subclass
     * fields are not yet initialised when it builds the views.
     */
    public BaseOverlayView(@NonNull Context context, OverlayConfig config) {
        super(context);
        this.config = config;
        // A null config also leaves request null, and show() then always returns false.
        this.request = config == null ? null : config.getRequest();
        getImageUrl();
    }

    /** Builds the overlay's views. */
    public abstract void getImageUrl();

    public abstract boolean applyConfig();

    public abstract void addCenteredView(View view);

    public abstract void setCenterImage(Bitmap bitmap);

    public abstract String getClickUrl();

    /** Lays the overlay out and puts the ad's content in it; false when the config can't be applied or there is nothing to show. */
    public boolean show() {
        if (config == null || !applyConfig()) {
            return false;
        }
        // The live content view takes precedence over the cover bitmap.
        View content = config.getContentView();
        if (content != null) {
            // The view is detached from its old parent first, because a view with a parent cannot
            // be added again.
            ViewUtils.removeView(content);
            addCenteredView(content);
        } else if (config.getCoverBitmap() != null) {
            setCenterImage(config.getCoverBitmap());
        } else {
            return false;
        }
        return true;
    }

    /** Adds the ad's source label and logo to the row. */
    public void addAdContent(LinearLayout row) {
        // Without a config nothing is added, not even the logo.
        if (config == null) {
            return;
        }
        int pad = dp(5);
        // The source label appears only when the title is non-empty; the logo is always added.
        if (!TextUtils.isEmpty(config.getTitle())) {
            TextView source = new TextView(getContext());
            source.setId(R.id.tv_source);
            // Black with alpha 0x99, about 60% opaque.
            source.setBackgroundColor(0x99000000);
            source.setText(config.getTitle());
            source.setPadding(pad, 0, pad, 0);
            source.setGravity(Gravity.CENTER);
            source.setTextColor(Color.WHITE);
            source.setTextSize(10);
            row.addView(source, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        ImageView logo = new ImageView(getContext());
        logo.setId(R.id.iv_ad_source_logo);
        logo.setImageResource(R.drawable.ad_source_logo);
        LinearLayout.LayoutParams logoParams = new LinearLayout.LayoutParams(dp(30), dp(15));
        logoParams.leftMargin = dp(10);
        row.addView(logo, logoParams);
    }

    /**
     * Converts dp to pixels and truncates the result. At density 2.0, dp(5) is 10 px and dp(30) is
     * 60 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
