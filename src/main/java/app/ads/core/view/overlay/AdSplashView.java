/*
 * Shows a full-screen splash ad: buildContent inflates a landscape or portrait layout, fills
 * title, description, button and host-app info, and prepares a four-second countdown. loadAd
 * starts that countdown. Each tick shows the remaining seconds, and the countdown ends by closing
 * the view; tapping the countdown text also closes it. showContentView or showCoverBitmap then
 * puts media into ratioLayout and adds rowLayout at its bottom-right corner. Those methods read
 * the fields that buildContent sets, so buildContent has to run first.
 */
package app.ads.core.view.overlay;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatia.LoadingView;
import com.widget.AspectRatioLayout;
import com.yh.yqmmj.vivo.R;

import app.ads.splash.UpdateController;
import app.cache.common.base.image.ImageCache;
import app.log.Logger;
import ad.sdk.base.WebViewHost;
import ad.sdk.base.AdRequest;
import app.ad.view.AdLayoutHolder;
import app.ad.view.core.OverlayConfig;
import app.ad.sdk.view.dialog.AdDialogView;
import app.lib.codec.text.strings.ByteArrayUtils3;
import app.lib.codec.text.strings.DataPacketDecoder;

public class AdSplashView extends AdDialogView {

    public ViewGroup rootView;
    public TextView countdownText;
    public AspectRatioLayout ratioLayout;
    /**
     * Built in code rather than inflated, so its id is assigned by hand. It is later added above
     * the media and handed to addAdContent.
     */
    public LinearLayout rowLayout;
    /**
     * Null until buildContent runs. loadAd starts it and close cancels it.
     */
    public CountDownTimer countDownTimer;

    public AdSplashView(Context context, OverlayConfig config) {
        super(context, config);
    }

    @Override
    public void buildContent() {
        // A value of 0 selects the landscape layout and ratio mode 0; any other value selects the
        // portrait layout and ratio mode 1.
        int layoutType = UpdateController.getConfig().getLayoutType();
        if (layoutType == 0) {
            rootView = (ViewGroup) LayoutInflater.from(getContext())
                    .inflate(R.layout.ad_splash_landscape, null);
        } else {
            rootView = (ViewGroup) LayoutInflater.from(getContext())
                    .inflate(R.layout.ad_splash_portrait, null);
        }
        TextView titleText = rootView.findViewById(R.id.title_text);
        countdownText = rootView.findViewById(R.id.ad_close);
        ratioLayout = rootView.findViewById(R.id.ad_media_layout);
        TextView tvDesc = rootView.findViewById(R.id.tv_ad_desc);
        LoadingView btn = (LoadingView) rootView.findViewById(R.id.ad_loading_button);
        // The button's inner label gets an id so it can be referenced by id, like the other views
        // passed to the builder below.
        btn.getLabel().setId(R.id.tv_ad_cta);
        rowLayout = new LinearLayout(getContext());
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setId(R.id.ad_source_row);

        // Each setter receives an id of a view inside rootView. The finished builder is stored in
        // the inherited layoutBuilder field.
        AdLayoutHolder.Builder lp = new AdLayoutHolder.Builder(rootView);
        lp.setTopMargin(R.id.tv_ad_cta);
        lp.setGravity(R.id.title_text);
        lp.setWidth(R.id.tv_ad_desc);
        lp.setRightMargin(R.id.ad_media_layout);
        lp.setBottomMargin(R.id.ad_source_row);
        this.layoutBuilder = lp;

        if (layoutType == 0) {
            ratioLayout.setRatioMode(0);
        } else {
            ratioLayout.setRatioMode(1);
        }

        // The countdown runs for 4000 ms and ticks every 100 ms.
        countDownTimer = new CountDownTimer(4000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates. For example, 3950 ms gives 3 and shows 4, and 2999
                // ms gives 2 and shows 3, so the label counts down from 4 to 1.
                long time = millisUntilFinished / 1000;
                // The countdown view may be absent from the inflated layout, so ticks do nothing
                // in that case.
                if (getCountdownText(AdSplashView.this) == null) {
                    return;
                }
                // The first tick arrives at about 4000 ms, which gives 4, so the label stays at
                // its layout visibility until the value drops below 4.
                if (time < 4) {
                    getCountdownText(AdSplashView.this).setVisibility(View.VISIBLE);
                    getCountdownText(AdSplashView.this).setText(DataPacketDecoder.decodeBytes(new byte[]{}, 255) + (time + 1) +
                            ByteArrayUtils3.decodeBytes(new byte[]{}, 146));
                }
            }

            @Override
            public void onFinish() {
                // When no tap has ended the countdown, the ad closes itself once the four seconds
                // run out.
                close();
            }
        };

        /**
         * 白色边框适配
         */
        final View maskView = rootView.findViewById(R.id.ad_container);
        maskView.setBackgroundColor(Color.WHITE);
        maskView.setPadding(0, 0, 0, 0);
        // The cast requires the container's parent in both layouts to supply FrameLayout
        // parameters. Zeroed margins let the white background reach the edges.
        FrameLayout.LayoutParams maskLp = (FrameLayout.LayoutParams) maskView.getLayoutParams();
        maskLp.setMargins(0, 0, 0, 0);
        maskView.setLayoutParams(maskLp);
        // The whole container counts as a click target, in addition to the media and the button
        // added later.
        clickViews.add(maskView);

        // Without ad data, the method returns before rootView is added, so nothing is displayed.
        // The timer is still created, though, so loadAd can still start it.
        if (adView == null) {
            return;
        }

        if (btn != null) {
            btn.setBackgroundRingColor(Color.parseColor(ByteArrayUtils3.decodeBytes(new byte[]{}, 86)));
            btn.setRingColor(Color.parseColor(DataPacketDecoder.decodeBytes(new byte[]{}, 38)));
        }

        // The video URL starts empty. The ad id and the button text fall back to fixed defaults
        // when the ad gives none.
        String videoUrl = "";
        if (!TextUtils.isEmpty(adView.getVideoUrl())) {
            videoUrl = adView.getVideoUrl();
        }
        String adId;
        if (!TextUtils.isEmpty(adView.getAdId())) {
            adId = adView.getAdId();
        } else {
            adId = ByteArrayUtils3.decodeBytes(new byte[]{}, 87);
        }
        String buttonText;
        if (!TextUtils.isEmpty(adView.getButtonText())) {
            buttonText = adView.getButtonText();
        } else {
            buttonText = ByteArrayUtils3.decodeBytes(new byte[]{}, 197);
        }

        if (titleText != null && !TextUtils.isEmpty(adId)) {
            titleText.setText(adId);
        }

        // The description prefers the video URL and falls back to adId. When both are empty, it
        // keeps its layout visibility.
        if (!TextUtils.isEmpty(videoUrl) || !TextUtils.isEmpty(adId)) {
            if (TextUtils.isEmpty(videoUrl)) {
                videoUrl = adId;
            }
            tvDesc.setVisibility(VISIBLE);
            tvDesc.setText(videoUrl);
        }
        clickViews.add(ratioLayout);
        clickViews.add(btn);

        // Unlike the colour setup above, these calls assume the button exists.
        btn.getLabel().setText(buttonText);
        fillAppInfo();
        bindClicks(btn);
        Logger.info(DataPacketDecoder.decodeBytes(new byte[]{}, 58), ByteArrayUtils3.decodeBytes(new byte[]{}, 153));
        FrameLayout.LayoutParams mainLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The inflated tree fills this view, which setupLayout also makes fill and centre in its
        // parent.
        addView(rootView, mainLayoutParams);
    }

    /**
     * Reads the host package's label resource, version name and icon through PackageManager. Only
     * NameNotFoundException is caught, and it is just printed.
     */
    public final void fillAppInfo() {
        TextView tvName = rootView.findViewById(R.id.tv_app_info_name);
        TextView tvVersion = rootView.findViewById(R.id.tv_app_info_version);
        ImageView ivIcon = rootView.findViewById(R.id.iv_app_info_icon);
        PackageManager pm = getContext().getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getContext().getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            tvName.setText(getContext().getResources().getString(labelRes));
            tvVersion.setText(packageInfo.versionName);
            ivIcon.setImageDrawable(packageInfo.applicationInfo.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * A given bitmap is shown at once. Otherwise the first non-empty text is used as an image URL
     * and the bitmap is fetched later. If that text is empty, nothing is added.
     */
    public final void loadCover(final AspectRatioLayout container, Bitmap bitmap) {
        if (bitmap != null) {
            ImageView imageView = createImageView(getContext(), bitmap);
            container.addView(imageView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));

            // 遮罩
            ImageView maskImageView = new ImageView(getContext());
            maskImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskImageView.setImageResource(R.drawable.ad_cover_mask);
            container.addView(maskImageView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));

        } else {
            final String imageUrl = getFirstNonEmptyText();
            if (!TextUtils.isEmpty(imageUrl)) {
                // The empty ImageView and the mask are placed now, so the image stays below the
                // mask when the bitmap arrives later.
                final ImageView imageView = createImageView(getContext(), null);
                container.addView(imageView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));

                // 遮罩
                ImageView maskImageView = new ImageView(getContext());
                maskImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskImageView.setImageResource(R.drawable.ad_cover_mask);
                container.addView(maskImageView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));
                loadImage(imageUrl, new ImageCache.ImageCallback() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        // When the request is gone by the time the load completes, the result is
                        // dropped.
                        if (getAdRequest(AdSplashView.this) == null) {
                            Logger.debug(ByteArrayUtils3.decodeBytes(new byte[]{}, 244), DataPacketDecoder.decodeBytes(new byte[]{}, 57));
                            return;
                        }
                        if (bitmap != null) {
                            Logger.info(ByteArrayUtils3.decodeBytes(new byte[]{}, 145), ByteArrayUtils3.decodeBytes(new byte[]{}, 72));
                            imageView.setImageBitmap(bitmap);
                        } else {
                            Logger.info(ByteArrayUtils3.decodeBytes(new byte[]{}, 249), DataPacketDecoder.decodeBytes(new byte[]{}, 240));
                        }
                    }

                    @Override
                    public void onFailed(String url, String errorMsg) {
                        Logger.info(ByteArrayUtils3.decodeBytes(new byte[]{}, 56), DataPacketDecoder.decodeBytes(new byte[]{}, 218) + errorMsg);
                    }
                });
            }
        }
        Logger.info(DataPacketDecoder.decodeBytes(new byte[]{}, 78), ByteArrayUtils3.decodeBytes(new byte[]{}, 114));
    }

    @Override
    public boolean setupLayout() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        this.setLayoutParams(layoutParams);
        return true;
    }

    @Override
    public void showContentView(final View adContentView) {
        // A 4:3 ratio, about 1.333, is used for content views whatever their own size.
        float ratio = 4f / 3f;
        final FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLp.gravity = Gravity.CENTER;
        ratioLayout.setRatio(ratio);
        Logger.info(ByteArrayUtils3.decodeBytes(new byte[]{}, 66), DataPacketDecoder.decodeBytes(new byte[]{}, 34) + ratio);
        // Passing null forces the URL path, so the cover loads behind the content view added next.
        loadCover(ratioLayout, null);
        ratioLayout.addView(adContentView, contentLp);
        FrameLayout.LayoutParams rowLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rowLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // rowLayout goes in last so it draws above both cover and content. A view can have only
        // one parent, so only one of showContentView and showCoverBitmap may run per buildContent,
        // and only once.
        ratioLayout.addView(rowLayout, rowLp);
        addAdContent(rowLayout);
    }


    @Override
    public void showCoverBitmap(Bitmap bitmap) {

        int width;
        int height;
        if (bitmap != null) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageBitmap(bitmap);
            imageView.setId(R.id.iv_ad_cover);
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            contentLp.gravity = Gravity.CENTER;
            // Small bitmaps keep their own pixel size instead of being stretched. For example,
            // 120x300 stays 120x300 and is centred.
            if (width < 150 || height < 150) {
                contentLp.width = width;
                contentLp.height = height;
            }
            // Only landscape bitmaps change the ratio; for example, 1280x720 gives about 1.778.
            // Portrait bitmaps keep the current ratio.
            if (width > height) {
                ratioLayout.setRatio(width * 1F / height);
            }
            ratioLayout.addView(imageView, contentLp);
            FrameLayout.LayoutParams rowLp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rowLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            ratioLayout.addView(rowLayout, rowLp);
            addAdContent(rowLayout);
        } else {
            Logger.info(DataPacketDecoder.decodeBytes(new byte[]{}, 134), ByteArrayUtils3.decodeBytes(new byte[]{}, 101));
            // With a valid request id, the error goes through the request's callback. Otherwise it
            // is reported statically with a request parameter and the request id. In both cases
            // the ad is marked as not loaded.
            if (request.getId() != -1) {
                request.onError(ByteArrayUtils3.decodeBytes(new byte[]{}, 122), "", "", "");
            } else {
                AdRequest.reportError(request.getParam(DataPacketDecoder.decodeBytes(new byte[]{}, 148)), AdRequest.Keys.TAG_ERROR, request.getRequestId());
            }
            loaded = false;
        }
    }

    @Override
    public void loadAd(final WebViewHost adInfo, String adId) {
        // The countdown starts only after the parent's loading has begun.
        super.loadAd(adInfo, adId);
        // 开始倒计台
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    public final void bindClicks(final LoadingView btn) {
        // 拦截整个视图的点击
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // 倒计时
        countdownText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // The button label is handed to the inherited binding, which gives it its click handling.
        bindTextView(btn.getLabel());
    }

    public String getTypeName() {
        return DataPacketDecoder.decodeBytes(new byte[]{}, 248);
    }

    @Override
    public void close() {
        // Cancelling first stops a pending onFinish from calling close a second time after an
        // early close.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.close();
    }

    /**
     * These static accessors let the anonymous timer and image callbacks read the instance's
     * fields.
     */
    public static AdRequest getAdRequest(AdSplashView view) {
        return view.request;
    }

    public static TextView getCountdownText(AdSplashView view) {
        return view.countdownText;
    }

}
