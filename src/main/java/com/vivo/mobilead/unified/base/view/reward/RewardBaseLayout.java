/*
 * Provides an abstract RelativeLayout base for reward video screens: it declares the lifecycle and
 * binding hooks subclasses implement and manages a lazily created download bar pinned to the
 * bottom-right. Only the three-argument constructor stores the context field and calls init(). The
 * one-argument constructor does neither, so context stays null there unless a subclass sets it.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.AdDownloadListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.appinfo.AppInfoView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.DensityUtils;

/**
 * 激励视频视图基类
 */
public abstract class RewardBaseLayout extends RelativeLayout {

    public Context context;
    private AppInfoView downloadBar;


    public RewardBaseLayout(Context context) {
        super(context);
    }

    public RewardBaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init() runs during construction, before any subclass field initializers have executed.
        this.context = context;
        init();
    }



    /**
     * The first call with show=true creates, positions and adds the bar; later calls only toggle
     * visibility, so their adModel and listener are ignored. The bottom margin is 86dp when the
     * material type is 2, and 126dp otherwise, including when adModel or its material is null.
     * With show=false it sets GONE, or does nothing if the bar was never created.
     */
    public void setDownloadVisible(AdItem adModel, boolean show, AdDownloadListener downloadListener) {
        if (show) {
            if (downloadBar == null && getContext() != null) {
                Context context = getContext();
                downloadBar = new AppInfoView(getContext());
                downloadBar.updateInfo(adModel, context);
                LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(ALIGN_PARENT_RIGHT);
                lp.addRule(ALIGN_PARENT_BOTTOM);
                if(adModel != null && adModel.getMaterial() != null  && adModel.getMaterial().getType() == 2){
                    lp.bottomMargin = DensityUtils.dpToPx(context, 86f);
                }else{
                    lp.bottomMargin = DensityUtils.dpToPx(context, 126f);
                }
                downloadBar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(downloadBar, lp);
                downloadBar.setDownloadListener(downloadListener);
            }
            if (downloadBar != null && downloadBar.getVisibility() != VISIBLE) {
                downloadBar.setVisibility(VISIBLE);
            }
        } else {
            if (downloadBar != null && downloadBar.getVisibility() != GONE) {
                downloadBar.setVisibility(GONE);
            }
        }
    }


    /**
     * 设置媒体监听
     */
    public abstract void setMediaListener(MediaListener eventListener);

    /**
     * 设置激励回调
     */
    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener eventListener);

    /**
     * 初始化
     */
    public abstract void init();

    public abstract void setupSubviews();

    /**
     * 绑定数据
     */
    public abstract void bindAd(AdItem ad, BackUrlInfo backUrlInfo, String sdkInfo, int timeout, int flowTrack );

    public abstract void onShow2();

    public abstract void onComplete();

    public abstract void onHide();


}
