/*
 * Builds an app-info card entirely in code: a centred vertical column holding an icon, a title, a
 * description, a hidden action label and a row with a rating, a download count and a size, with
 * thin dividers between the three. Every child view is created once in the constructor, and the
 * public setters then fill in text and images or switch visibility. Colours, the title font family
 * and the download drawable come from StringDecoder and UsageTracker lookups. Calling
 * setActionText swaps the description for the action label, and the score row can be hidden
 * without giving up its space.
 */
package com.vivo.ad.info.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.view.AdAWClickListener;
import com.vivo.ad.view.AdIconView;
import com.vivo.mobilead.model.click.ClickInfo;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

import util.common.common.strings.strings.StringDecoder;
import util.common.common.strings.strings.UsageTracker;

public class AppInfoLayout extends LinearLayout {

    private AdIconView adIcon;
    private LinearLayout.LayoutParams buttonParams;
    private LinearLayout.LayoutParams descParams;
    private TextView descView;
    private TextView downloadCountView;
    private RatingView ratingView;
    private LinearLayout scoreLayout;
    private LinearLayout.LayoutParams scoreParams;
    private TextView sizeView;
    private TextView actionButton;
    private LinearLayout.LayoutParams titleParams;
    private TextView titleView;

    /**
     * The one- and two-argument constructors delegate down to the three-argument one, so initViews
     * runs exactly once whichever constructor is used.
     */
    public AppInfoLayout(Context context) {
        this(context, null);
    }

    public AppInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Child order follows the addView calls: icon, title, description, action label (added inside
     * initActionButton), then the score row. Inserting a view means picking its place in that
     * sequence.
     */
    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        // The icon is fixed at 60dp square; the second argument passed to AdIconView is a 16dp
        // value whose meaning lives in that class.
        adIcon = new AdIconView(context, DensityUtils.dp2px(context, 16f));
        LayoutParams iconParams = new LayoutParams(DensityUtils.dp2px(context, 60f), DensityUtils.dp2px(context, 60f));
        adIcon.setLayoutParams(iconParams);

        titleView = new TextView(context);
        titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dp2px(context, 17f);
        titleView.setLayoutParams(titleParams);
        titleView.setMaxWidth(DensityUtils.dp2px(context, 181));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Single line with an end ellipsis plus a 181dp max width, so long titles are cut with "…"
        // instead of wrapping.
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        titleView.setTypeface(Typeface.create(StringDecoder.pageConfig(new byte[]{}, 31), Typeface.NORMAL));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        titleView.setTextColor(Color.parseColor(StringDecoder.pageConfig(new byte[]{}, 32)));

        descView = new TextView(context);
        descParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dp2px(context, 10.0f);
        descView.setLayoutParams(descParams);
        // The size is converted to pixels here and applied as PX, which yields 15dp. The title
        // instead passes 22 with the DIP unit directly.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) DensityUtils.dp2px(context, 15.0f));
        // Descriptions longer than two lines are cut off at 260dp wide, and the text is centred
        // under the title.
        descView.setMaxLines(2);
        descView.setMaxWidth(DensityUtils.dp2px(context, 260f));
        descView.setAlpha(0.7f);
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(StringDecoder.pageConfig(new byte[]{}, 91)));

        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scoreParams.topMargin = DensityUtils.dp2px(context, 10.0f);
        scoreLayout.setLayoutParams(scoreParams);

        ratingView = new RatingView(context);
        View line1 = new View(context);
        View line2 = new View(context);
        // One LayoutParams instance is shared by both dividers, so changing it resizes both: each
        // divider is 1dp wide and 8dp tall with 8dp on either side.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 1), DensityUtils.dp2px(context, 8));
        lineParams.leftMargin = DensityUtils.dp2px(context, 8);
        lineParams.rightMargin = DensityUtils.dp2px(context, 8);
        line1.setLayoutParams(lineParams);
        line1.setBackgroundColor(Color.parseColor(StringDecoder.pageConfig(new byte[]{}, 150)));
        line2.setLayoutParams(lineParams);
        line2.setBackgroundColor(Color.parseColor(UsageTracker.decode(new byte[]{}, 98)));

        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) DensityUtils.dp2px(context, 15.0f));
        downloadCountView.setTextColor(Color.parseColor(UsageTracker.decode(new byte[]{}, 219)));
        // The drawable may be absent, in which case the download count is shown without an icon.
        Drawable drawableImg = BitmapUtils.loadDrawable(context, StringDecoder.pageConfig(new byte[]{}, 72));
        if (drawableImg != null) {
            // setCompoundDrawables draws nothing unless bounds are set, so the bounds are set
            // explicitly before the drawable is attached to the right-hand side of the text.
            drawableImg.setBounds(0, 0, DensityUtils.dp2px(context, (float) drawableImg.getMinimumWidth()), DensityUtils.dp2px(context, (float) drawableImg.getIntrinsicHeight()));
            downloadCountView.setCompoundDrawables(null, null, drawableImg, null);
            downloadCountView.setCompoundDrawablePadding(DensityUtils.dp2px(context, 4.0f));
        }

        sizeView = new TextView(context);
        sizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) DensityUtils.dp2px(context, 15.0f));
        sizeView.setTextColor(Color.parseColor(StringDecoder.pageConfig(new byte[]{}, 107)));

        // Row order is rating, divider, download count, divider, size.
        scoreLayout.addView(ratingView);
        scoreLayout.addView(line1);
        scoreLayout.addView(downloadCountView);
        scoreLayout.addView(line2);
        scoreLayout.addView(sizeView);

        buttonParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 200), DensityUtils.dp2px(context, 41));
        buttonParams.topMargin = DensityUtils.dp2px(context, 20);

        addView(adIcon);
        addView(titleView);
        addView(descView);
        initActionButton();
        addView(scoreLayout);
    }

    // Hidden until setActionText() supplies its text
    private void initActionButton() {
        actionButton = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = DensityUtils.dp2px(getContext(), 10);
        actionButton.setLayoutParams(layoutParams);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.f);
        actionButton.setLines(1);
        actionButton.setEllipsize(TextUtils.TruncateAt.END);
        actionButton.setTypeface(Typeface.DEFAULT_BOLD);
        actionButton.setPadding(DensityUtils.dp2px(getContext(), 10), 0, DensityUtils.dp2px(getContext(), 10), 0);
        // GONE rather than INVISIBLE, so the label takes no space in the column while it is
        // hidden.
        actionButton.setVisibility(GONE);

        addView(actionButton, layoutParams);
    }

    public TextView getDescView() {
        return descView;
    }

    public TextView getTvTitle() {
        return titleView;
    }

    /**
     * The description is set to GONE and its space collapses. No method in this class makes it
     * visible again, though getDescView hands it to callers.
     */
    public void setActionText(SpannableStringBuilder stringBuilder) {
        actionButton.setText(stringBuilder);
        actionButton.setVisibility(VISIBLE);
        descView.setVisibility(GONE);
    }

    /**
     * Integer division truncates before the decoded suffix is appended: 5000 gives 4, and any size
     * under 1024 gives 0. Any exception raised while building the text is swallowed, and the
     * previous text stays.
     */
    public void setAppSize(long appSize) {
        try {
            sizeView.setText(appSize / 1024 + UsageTracker.decode(new byte[]{}, 216));
        } catch (Exception unused) {
        }
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    public void setDownloadCount(String downloadCount) {
        downloadCountView.setText(downloadCount);
    }

    public void setIcon(Bitmap bitmap) {
        adIcon.setImageBitmap(bitmap);
    }

    /**
     * The raw bytes and the file are both passed to AdIconView, which decides how to load the
     * image from them.
     */
    public void setIconData(byte[] iconBytes, File iconFile) {
        adIcon.setImageData(iconBytes, iconFile);
    }

    /**
     * Does nothing when listener is null. The adapter forwards only the view, distance, duration
     * and ClickInfo, and drops action, direction and isLaunch.
     */
    public void setIconClick(final ClickCallback listener) {
        if (listener != null && adIcon != null) {
            adIcon.setOnADWidgetClickListener(new AdAWClickListener() {
                @Override
                public void onWidgetClick(View v, int action, int direction, int distance, int duration, boolean isLaunch, ClickInfo videoPoster) {
                    listener.onClick(v, distance, duration, videoPoster);
                }

            });
        }
    }

    /**
     * Hiding uses INVISIBLE, so the row keeps its height and the column above does not shift.
     */
    public void setLlScoreState(boolean show) {
        if (show) {
            scoreLayout.setVisibility(VISIBLE);
        } else {
            scoreLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * The score goes straight to RatingView, and any range handling happens there.
     */
    public void setScore(float score) {
        ratingView.setRating(score);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Has the same effect as setLlScoreState(false): the row stays in the layout but is not drawn.
     */
    public void hideScore() {
        scoreLayout.setVisibility(INVISIBLE);
    }

}
