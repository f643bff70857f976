/*
 * Shows a reward video screen by placing an AdCardLayout beside or below the media container in
 * one of three layouts. Each layout method creates the card and wires its listeners, adds it,
 * applies a style, binds the ad, and positions the media container against the card's id. It then
 * moves the close view and schedules the action view to be added after 100ms. Button clicks report
 * id 3 once onShown has set rewardDone and 0 before that; background clicks are reported as area 4
 * only while bgClickEnabled is set.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.click.ClickInfo;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import strings.decoder.runtime.codec.impl.StringDecoder;

/**
 * 激励视频视图
 * 媒体视图 + 卡片
 */
public class RewardVideoLayout extends RewardVideoBaseView {

    private AdCardLayout cardLayout;



    public RewardVideoLayout(Context context) {
        super(context);
    }


    @Override
    public void init() {
        super.init();
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void hideCard() {
        super.hideCard();
        cardLayout.setVisibility(GONE);
    }

    @Override
    public void onShown() {
        // After this, button clicks report id 3, and the card's action text gets its colored
        // spans.
        rewardDone = true;
        cardLayout.applyTitleSpans(adItem);
    }

    @Override
    public void layoutLandscape() {
        createCardView();
        LayoutParams params = new LayoutParams(DensityUtils.dp2px(context, 334), LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        addView(cardLayout, params);
        cardLayout.showCompactStyle();
        cardLayout.bindAdData(adItem, sdkInfo);
        LayoutParams mParams = (LayoutParams) mediaContainer.getLayoutParams();
        mParams.addRule(LEFT_OF, cardLayout.getId());
        mediaContainer.setLayoutParams(mParams);
        closeView.setCloseTextColor(StringDecoder.decode(new byte[]{}, 65));
        closeView.updatePosition(getContext(), DensityUtils.dpToPx(getContext(),20f));
        closeView.bringToFront();
        closeView.setRewardCloseBg(null);
        addActionViewDelayed();
    }

    @Override
    public void layoutBottomSheet() {
        createCardView();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 334));
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(cardLayout, params);
        cardLayout.showBannerStyle();
        cardLayout.bindAdData(adItem, sdkInfo);
        LayoutParams mParams = (LayoutParams) mediaContainer.getLayoutParams();
        mParams.addRule(ABOVE, cardLayout.getId());
        mediaContainer.setLayoutParams(mParams);
        closeView.updatePosition(getContext(), DensityUtils.dpToPx(getContext(), 350.3f));
        closeView.bringToFront();
        addActionViewDelayed();
    }

    @Override
    public void layoutSmallBottom() {
        createCardView();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 288));
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(cardLayout, params);
        cardLayout.showFooterStyle();
        cardLayout.bindAdData(adItem, sdkInfo);
        LayoutParams mParams = (LayoutParams) mediaContainer.getLayoutParams();
        mParams.addRule(ABOVE, cardLayout.getId());
        mediaContainer.setLayoutParams(mParams);
        closeView.updatePosition(getContext(), DensityUtils.dpToPx(getContext(), 449.3f));
        closeView.bringToFront();
        addActionViewDelayed();
    }


    @Override
    public void bindAd(AdItem ad, BackUrlInfo backUrlInfo, String sdkInfo, int timeout, int flowTrack) {
        super.bindAd(ad, backUrlInfo, sdkInfo, timeout, flowTrack);
    }

    @Override
    public void onProgress(long progress) {
        super.onProgress(progress);
    }

    /**
     * Builds a new card on each call and attaches all click listeners before any data is bound.
     */
    private void createCardView() {
        cardLayout = new AdCardLayout(context);
        cardLayout.setDialogListener(dialogListener);
        cardLayout.setBtnClick(btnClickListener);
        cardLayout.setBgClick(bgClickListener);
    }

    private boolean rewardDone;
    /**
     * Forwards only the screen coordinates and ClickInfo, passes 0 for the two middle arguments,
     * and ignores the remaining parameters.
     */
    public final com.vivo.ad.view.AdWidgetClickListener btnClickListener = new com.vivo.ad.view.AdWidgetClickListener() {
        @Override
        public void onClick(View view, int clickType, int clickArea, int xInScreen, int yInScreen, double width, double height, boolean isReplace, ClickInfo clickInfo) {
            if (rewardClickListener != null) {
                int id = rewardDone ? 3 : 0;
                rewardClickListener.onButtonClick(xInScreen, yInScreen, 0, 0, id, clickInfo);
            }
        }
    };
    public final com.vivo.mobilead.unified.base.callback.OnViewClickListener bgClickListener = new com.vivo.mobilead.unified.base.callback.OnViewClickListener() {
        @Override
        public void onClick(View view, int mTouchX, int mTouchY, ClickInfo clickInfo) {
            if (rewardClickListener != null && bgClickEnabled) {
                rewardClickListener.onAreaClick(mTouchX, mTouchY, 4, clickInfo);
            }
        }
    };

    private void addActionViewDelayed() {

        // After 100ms, builds the action view, gives it a fresh id and adds it to the media
        // container. The bottom-alignment rule is applied only when its layout params are already
        // RelativeLayout params.
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                prepareActionView();
                actionView = getActionView();
                if (actionView != null) {
                    actionView.setId(ViewUtils.generateId());
                    if(actionView.getLayoutParams() instanceof LayoutParams){
                        ((LayoutParams)actionView.getLayoutParams()).addRule(ALIGN_PARENT_BOTTOM);
                    }
                    mediaContainer.addView(actionView);
                }
            }
        }, 100L);

    }



}
