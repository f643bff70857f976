package com.vivo.mobilead.unified.base.view.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.appinfo.AppInfoView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.DensityUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The reward views' base shows a parsed ad's download bar. The reward cards (AdCardLayout, NativeAdCardView)
 * parse their colours from hidden strings, which read "" here, so they can't be built under test.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardBaseLayoutTest {

    @Test
    public void parsedAdShowsDownloadBarPlacedByVideoTypeAndHides() throws Exception {
        // hidden field names read as "": the ad's config holds a video config under "", whose type (also "") reads 0
        JSONObject video = new JSONObject().put("url", "https://example.com/video.mp4");
        AdItem item = new AdItem(new JSONObject().put("", new JSONObject().put("", video)));
        RewardBaseLayout layout = new RewardBaseLayout(RuntimeEnvironment.getApplication()) {
            @Override public void setMediaListener(MediaListener eventListener) { }
            @Override public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener eventListener) { }
            @Override public void init() { }
            @Override public void setupSubviews() { }
            @Override public void bindAd(AdItem ad, BackUrlInfo backUrlInfo, String sdkInfo, int timeout, int flowTrack) { }
            @Override public void onShow2() { }
            @Override public void onComplete() { }
            @Override public void onHide() { }
        };

        layout.setDownloadVisible(item, true, null);
        assertEquals(1, layout.getChildCount());
        View bar = layout.getChildAt(0);
        assertTrue(bar instanceof AppInfoView);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(0, item.getMaterial().getType());
        // not a type-2 video: the bar sits 126dp above the bottom (86dp is for type 2)
        assertEquals(DensityUtils.dpToPx(layout.getContext(), 126f),
                ((RelativeLayout.LayoutParams) bar.getLayoutParams()).bottomMargin);

        layout.setDownloadVisible(item, false, null);
        assertEquals(View.GONE, bar.getVisibility());
    }
}
