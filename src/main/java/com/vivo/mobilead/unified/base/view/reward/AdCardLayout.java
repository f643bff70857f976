/*
 * Shows a vertical ad card with app info (icon, title, description, score) above a call-to-action
 * button, plus an optional banner or footer view added by one of three style methods. The
 * constructor builds the content container, info view and button. A show*Style method then appends
 * the banner or footer view and sets background, padding and layoutMode, and bindAdData fills the
 * views. On attach, a one-shot pre-draw listener hands the title, button and card to AdViewUtils
 * with a corner type chosen from layoutMode. The position of the last ACTION_UP is recorded so
 * that onClick can report coordinates to the background listener.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.info.view.AdBackgroundFactory;
import com.vivo.ad.info.view.AppInfoLayout;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.DownloadConfig;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdRecord;
import com.vivo.ad.view.AdViewHelper;
import com.vivo.mobilead.cache4.ImageCache;
import com.vivo.mobilead.model.click.ClickInfo;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.AdCtaButton;
import com.vivo.mobilead.unified.base.view.BannerView;
import com.vivo.mobilead.unified.base.view.FooterView;
import com.vivo.mobilead.util.AdDataChecker;
import com.vivo.mobilead.util.AdDisplayUtils;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.DeepLinkUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.loader.AsyncLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import strings.decoder.runtime.codec.impl.StringDecoder;
import strings.decoder.runtime.codec.impl.TextDecoder;

/**
 * 激励视频卡片视图，支持banner、footer和compact三种样式
 */
public class AdCardLayout extends LinearLayout implements View.OnClickListener, com.vivo.mobilead.click.ClickAreaProvider {

    private AppInfoLayout infoView;
    private AdCtaButton actionButton;
    private BannerView bannerView;
    private FooterView footerView;
    private com.vivo.mobilead.unified.base.callback.OnViewClickListener clickListener;
    private LinearLayout contentLayout;

    private AdItem adModel;
    private String title;
    /**
     * Coordinates of the last ACTION_UP, relative to this view, as recorded in dispatchTouchEvent;
     * onClick reports them.
     */
    private int touchX = 0;
    private int touchY = 0;
    /**
     * Y of the last ACTION_DOWN, compared with the ACTION_UP y in onTouchEvent to tell a tap from
     * a drag.
     */
    private float downY;
    /**
     * Marker that applyTitleSpans uses to split the action text into differently colored parts.
     */
    private String separator = StringDecoder.decode(new byte[]{}, 220);

    /**
     * 1 for the banner and footer styles, 2 for compact; preDrawListener maps 1 to CornerType.NONE
     * and any other value to ALL.
     */
    private int layoutMode = 1;

    /**
     * Stored only for the ClickAreaProvider interface; nothing in this class reads it besides the
     * getter.
     */
    private int clickArea = 0;


    public AdCardLayout(Context context) {
        this(context, null);
    }

    public AdCardLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdCardLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int actionMasked = ev.getAction();
        if (actionMasked == MotionEvent.ACTION_UP) {
            ev.getRawX();
            ev.getRawY();
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getClickArea() {
        return clickArea;
    }

    @Override
    public void setClickArea(int clickArea) {
        this.clickArea = clickArea;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v, touchX, touchY, ClickInfo.CLICK);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventAction = event.getAction();
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getY() - downY) > 1) {
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }


    /**
     * The same listener handles card clicks through onClick and icon clicks inside the info view.
     */
    public void setBgClick(com.vivo.mobilead.unified.base.callback.OnViewClickListener clickListener) {
        this.clickListener = clickListener;
        if (infoView != null) {
            infoView.setIconClick(clickListener);
        }
    }

    /**
     * Button clicks go through this separate listener type, not through clickListener.
     */
    public void setBtnClick(com.vivo.ad.view.AdWidgetClickListener clickAgent) {
        if (actionButton != null) {
            actionButton.setOnAWClickListener(clickAgent);
        }

    }

    public void setDialogListener(AdViewHelper.PermissionDialogListener dialogListener) {
    }


    /**
     * The button spans the full width with a 21.3dp top and 18dp bottom margin; showFooterStyle
     * later overwrites these margins in place.
     */
    private void addActionButton(LinearLayout linearLayout) {
        actionButton = new AdCtaButton(getContext());
        actionButton.applyDefaultStyle();
        actionButton.setScrollClcikEnable(false);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        btnParams.topMargin = DensityUtils.dp2px(getContext(), 21.3f);
        btnParams.bottomMargin = DensityUtils.dp2px(getContext(), 18);
        linearLayout.addView(actionButton, btnParams);
    }

    private void initViews() {
        // The generated id lets RewardVideoLayout place its media container LEFT_OF or ABOVE this
        // card.
        setId(ViewUtils.generateId());
        setOnClickListener(this);
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params1.gravity = Gravity.CENTER_VERTICAL;
        contentLayout.setLayoutParams(params1);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Child order in contentLayout is info view, then button, then any banner or footer view
        // appended by a style method.
        addView(contentLayout);
        //默认 带信息和按钮
        infoView = new AppInfoLayout(getContext());
        RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayout.addView(infoView, infoParams);
        addActionButton(contentLayout);
    }


    /**
     * adModel is stored before the null check, so preDrawListener still receives the model when
     * rich media is missing and the views stay unfilled. The title starts as the rich media URL
     * and is replaced by the download config's event id when the ad data is valid.
     */
    public void bindAdData(@NonNull AdItem adModel, String sdkInfo) {
        this.adModel = adModel;
        AdInfo richMedia = adModel.getRichMedia();
        if (richMedia == null)
            return;
        title = richMedia.getUrl();
        if (AdDataChecker.isAdDataValid(adModel)) {
            DownloadConfig ad2Info = adModel.getDownloadConfig();
            if (ad2Info != null) {
                title = ad2Info.getEventId();
            }
        }
        String imageUrl = richMedia.getIcon();
        richMedia.getPackageName();
        Bitmap bitmap = null;
        DownloadConfig ad2Info = adModel.getDownloadConfig();

        String downloadUrl = AdDisplayUtils.getDownloadUrl(adModel);
        // An empty URL, or one without the checked suffix, reads the icon synchronously from
        // ImageCache. Otherwise the icon is loaded asynchronously, and bitmap stays null until the
        // callback delivers the data.
        if(TextUtils.isEmpty(downloadUrl) || !downloadUrl.endsWith(TextDecoder.decode(new byte[]{}, 200))){
            bitmap = ImageCache.getInstance().getBitmap(downloadUrl);
        }else{
            AsyncLoader.getInstance().loadWithCallback(downloadUrl, new ImageLoadCallback() {
                @Override
                public void onFileLoaded(String url, byte[] data, File file) {
                    super.onFileLoaded(url, data, file);
                    // Posting moves the icon update onto the view's UI thread queue.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            infoView.setIconData(data,file);
                        }
                    });
                }
            });
        }
        infoView.setIcon(bitmap);
        infoView.setTitle(title);
        infoView.setDesc(imageUrl);
        // -1 marks "no rating" and is also the default when there is no download config. For valid
        // data, a score of -1 hides the score row; any other value shows the score, download count
        // and size. Invalid data hides the score entirely.
        float score = -1f;
        String downloadCount = "";
        long appSize = 0;
        if (ad2Info != null) {
            score = ad2Info.getRating();
            downloadCount = ad2Info.getUrl();
            appSize = ad2Info.getAppSize();
        }
        if (AdDataChecker.isAdDataValid(adModel)) {
            if (score == -1L) {
                infoView.setLlScoreState(false);
            } else {
                infoView.setLlScoreState(true);
                infoView.setScore(score);
                infoView.setDownloadCount(downloadCount);
                infoView.setAppSize(appSize);
            }
        } else {
            infoView.hideScore();
        }
        setDownloadBtn(adModel);
        // The footer and banner views exist only if a style method ran before this call; otherwise
        // they are not bound.
        if (footerView != null) {
            footerView.bindAd(adModel, true, sdkInfo);
        }
        if (bannerView != null) {
            bannerView.bindAd(adModel, true, sdkInfo);
        }
    }

    /**
     * Removing itself first makes the styling run once per registration; returning true lets the
     * pending draw go ahead.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            AdViewUtils.setAdViewsWithType(AdCardLayout.this.getContext(), adModel, infoView.getTvTitle(), title, actionButton, AdCardLayout.this, layoutMode == 1 ? AdBackgroundFactory.CornerType.NONE : AdBackgroundFactory.CornerType.ALL, 2);
            return true;
        }
    };

    public void setDownloadBtn(AdItem adModel) {
        if (actionButton != null) {
            actionButton.setText(adModel);
        }
    }

    /**
     * Builds a three-colored action text from the first click-track record. It returns with no
     * change when the track config, the record list, the first record or its label is missing or
     * empty. If the app's package is installed, it switches the text and also mutates the model's
     * record, setting id 10 and a new label.
     */
    public void applyTitleSpans(AdItem adModel){
        String appName = TextDecoder.decode(new byte[]{}, 242);
        if(adModel.getTrackConfig() == null || adModel.getTrackConfig().getRecords() == null){
            return;
        }
        List<AdRecord> clickTrackRecords = adModel.getTrackConfig().getRecords();
        if (clickTrackRecords!= null && clickTrackRecords.size()>0){
            AdRecord record = clickTrackRecords.get(0);
            if (record == null || record.getLabel() == null || record.getLabel().isEmpty()){
                return;
            }
            if (adModel.getDownloadConfig() != null && adModel.getTrackConfig() != null){
                if(DeepLinkUtils.isPackageInstalled(getContext(),adModel.getDownloadConfig().getPackageName())){
                    appName = TextDecoder.decode(new byte[]{}, 108);
                    record.setId(10);
                    record.setLabel(StringDecoder.decode(new byte[]{}, 217));
                }
            }
            // Appending the separator guarantees a split point. The spans then cover [0, index),
            // [index, index+2) and [index+2, end); for example, a separator starting at index 4 in
            // a 10-character text gives 0–4, 4–6 and 6–10.
            if (!appName.contains(separator)) {
                appName += separator;
            }
            //创建 SpannableStringBuilder 对象
            SpannableStringBuilder style = new SpannableStringBuilder(appName);
            //设置部分文字不同颜色
            int firstIndex = appName.indexOf(separator);
            if (firstIndex == -1){
                return;
            }
            style.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 240))), 0, firstIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor(TextDecoder.decode(new byte[]{}, 215))), firstIndex, firstIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor(TextDecoder.decode(new byte[]{}, 30))), firstIndex + 2, appName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            infoView.setActionText(style);

        }
    }

    /**
     * 展示banner样式
     */
    public void showBannerStyle(){
        // Must run before bindAdData for the banner to be bound. Padding is 46.3dp on the sides,
        // 29.6dp on top and 16dp at the bottom.
        bannerView = new BannerView(getContext());
        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayout.addView(bannerView, bannerParams);
        layoutMode = 1;
        contentLayout.setGravity(Gravity.BOTTOM);
        setBackground(AdBackgroundFactory.createBottomCardBackground(getContext(), 16f, TextDecoder.decode(new byte[]{}, 143)));
        int hor = DensityUtils.dp2px(getContext(), 46.3f);
        int udPadding = DensityUtils.dp2px(getContext(), 29.6f);
        int bpadding = DensityUtils.dp2px(getContext(), 16);
        contentLayout.setPadding(hor, udPadding, hor, bpadding);
    }

    /**
     * 展示footer样式
     */
    public void showFooterStyle() {
        // The footer comes after the button. Padding is 30dp on the sides, none on top and 18dp at
        // the bottom, and the description is limited to one ellipsized line.
        footerView = new FooterView(getContext());
        LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayout.addView(footerView, footerParams);
        layoutMode = 1;
        contentLayout.setGravity(Gravity.BOTTOM);
        setBackground(AdBackgroundFactory.createBottomCardBackground(getContext(), 16f, TextDecoder.decode(new byte[]{}, 193)));
        int hor = DensityUtils.dp2px(getContext(), 30f);
        int b = DensityUtils.dp2px(getContext(), 18f);
        contentLayout.setPadding(hor, 0, hor, b);
        // The button's params are the LinearLayout params set in addActionButton; editing them in
        // place takes effect at the next layout pass.
        LinearLayout.LayoutParams btnParams = (LinearLayout.LayoutParams) actionButton.getLayoutParams();
        btnParams.topMargin = DensityUtils.dp2px(getContext(), 17);
        btnParams.bottomMargin = DensityUtils.dp2px(getContext(), 14);
        TextView tvDesc = infoView.getDescView();
        if (tvDesc != null) {
            tvDesc.setMaxLines(1);
            tvDesc.setEllipsize(TextUtils.TruncateAt.END);
            tvDesc.setSingleLine();
        }
        footerView.applyFooterStyle();
    }

    /**
     * 展示compact样式
     */
    public void showCompactStyle() {
        // layoutMode 2 makes preDrawListener round all corners, and this style uses a side-card
        // background instead of a bottom one. The footer gets an 18dp top margin, and the
        // description is capped at 247dp wide on a single ellipsized line.
        footerView = new FooterView(getContext());
        LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        footerParams.topMargin = DensityUtils.dp2px(getContext(), 18);
        contentLayout.addView(footerView, footerParams);
        layoutMode = 2;
        contentLayout.setGravity(Gravity.BOTTOM);
        setBackground(AdBackgroundFactory.createSideCardBackground(getContext(), 16f, TextDecoder.decode(new byte[]{}, 217)));
        int hor = DensityUtils.dp2px(getContext(), 23.3f);
        int b = DensityUtils.dp2px(getContext(), 16f);
        contentLayout.setPadding(hor, 0, hor, b);
        TextView tvDesc = infoView.getDescView();
        if (tvDesc != null) {
            tvDesc.setMaxWidth(DensityUtils.dp2px(getContext(), 247f));
            tvDesc.setEllipsize(TextUtils.TruncateAt.END);
            tvDesc.setSingleLine();
        }
        footerView.applyCompactStyle();
    }

}
