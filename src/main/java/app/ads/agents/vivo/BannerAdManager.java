/*
 * Creates, shows and removes banner ads per request id, using two maps: mBannerSparseArray holds
 * the ad object and bannerSparseArray holds the view the ad delivered. openBanner builds the ad
 * with a 30-second refresh interval and loads it. onAdReady stores the view, reshapes its nested
 * containers so the content wraps and sits at the bottom, and hands the view to the host through
 * bindView. closeBanner and clearTimeOutAd destroy the ad, detach the view and clear both maps.
 * isBannerShowing is set by onAdShow and cleared by closeBanner, and the ad's own close callback
 * removes a banner only while that flag is set.
 */
package app.ads.agents.vivo;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

import ad.sdk.base.AdRequest;
import ad.sdk.base.WebViewHost;
import app.log.Logger;
import app.ui.ViewUtils;
import app.common.lang.codec.strings.StringDecoder2;
import app.common.lang.codec.strings.TextDecoder;

public class BannerAdManager {

    private static final String AGENTNAME = null;
    private static final String TAG = null;
    /**
     * One flag shared by all ids: true after any banner's onAdShow, false after any closeBanner.
     */
    private boolean isBannerShowing;
    /**
     * Ad objects by request id, put in openBanner before loadAd.
     */
    private SparseArray<UnifiedVivoBannerAd> mBannerSparseArray = new SparseArray<>();
    /**
     * Banner views by request id, put in onAdReady; closeBanner finds something to close only once
     * this map holds the id.
     */
    private SparseArray<View> bannerSparseArray = new SparseArray<>();

    /**
     * Destroys the ad, detaches its view and removes the id from both maps; each step tolerates a
     * missing entry, which is why closeBanner can reuse it for teardown.
     */
    public void clearTimeOutAd(AdRequest adRequest) {
        int id = adRequest.getId();
        UnifiedVivoBannerAd unifiedBannerAdInner = mBannerSparseArray.get(id);
        if (unifiedBannerAdInner != null) {
            unifiedBannerAdInner.destroy();
        }
        View view = bannerSparseArray.get(id);
        if (view != null) {
            ViewUtils.removeView(view);
        }
        mBannerSparseArray.remove(id);
        bannerSparseArray.remove(id);
    }

    public void closeBanner(AdRequest adRequest) {
        // Without a stored view nothing is destroyed or reported, but isBannerShowing is still
        // cleared below.
        if (bannerSparseArray.get(adRequest.getId()) != null) {
            View expressView = bannerSparseArray.get(adRequest.getId());
            // The view is taken out first, so clearTimeOutAd finds no view and only destroys the
            // ad; the removeView call below then detaches the view.
            bannerSparseArray.remove(adRequest.getId());
            clearTimeOutAd(adRequest);

            ViewUtils.removeView(expressView);
            if (adRequest != null) {
                adRequest.onClose();
            }
        }
        isBannerShowing = false;
    }

    public void loadBanner(AdRequest adRequest) {
        // The request drives loading itself; the ad object is created later, in openBanner.
        adRequest.start();

    }

    /**
     * Needs a host with an activity, because the ad is created from webViewHost.getActivity()
     * before any null check on the host.
     */
    public void openBanner(final AdRequest adRequest, final WebViewHost webViewHost) {
        AdParams.Builder builder = new AdParams.Builder(adRequest.getPositionId());
        // The ad is built to refresh its content every 30 seconds.
        builder.setRefreshIntervalSeconds(30);
        UnifiedVivoBannerAd unifiedVivoBannerAd = new UnifiedVivoBannerAd(webViewHost.getActivity(), builder.build(), new UnifiedVivoBannerAdListener() {
            @Override
            public void onAdShow() {
                Logger.info(StringDecoder2.decodeBytes(new byte[]{}, 14), StringDecoder2.decodeBytes(new byte[]{}, 214));
                isBannerShowing = true;
                if (adRequest != null) {
                    adRequest.onShow();
                }
            }

            @Override
            public void onAdReady(View view) {
                Logger.info(TextDecoder.decodeText(new byte[]{}, 121), TextDecoder.decodeText(new byte[]{}, 236));
                // The view is stored first, so closeBanner and onAdClose can find it by id.
                bannerSparseArray.put(adRequest.getId(), view);
                adRequest.onReady();
                if (webViewHost != null) {
                    try {
                        // Let the nested banner containers wrap their content and keep the inner layout at the bottom
                        if (view instanceof RelativeLayout) {
                            // The casts expect a RelativeLayout holding three nested FrameLayouts;
                            // other shapes throw ClassCastException or NullPointerException, which
                            // the catch below logs, and the view is still bound afterwards.
                            FrameLayout group1 = (FrameLayout) ((RelativeLayout) view).getChildAt(0);
                            FrameLayout group2 = (FrameLayout) group1.getChildAt(0);
                            FrameLayout group3 = (FrameLayout) group2.getChildAt(0);
                            LinearLayout child = null;
                            if (group3.getChildAt(0) instanceof LinearLayout) {
                                child = (LinearLayout) group3.getChildAt(0);
                            }
                            if (child instanceof LinearLayout) {
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) child.getLayoutParams();
                                group1.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                group2.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                group3.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                // The third container gets zero bottom padding and the inner
                                // layout gets 10 px of bottom padding, BOTTOM gravity and no
                                // bottom margin, which pins the content to the container's bottom
                                // edge.
                                group3.setPadding(group3.getPaddingLeft(), group3.getPaddingTop(), group3.getPaddingRight(), 0);
                                params.gravity = Gravity.BOTTOM;
                                params.bottomMargin = 0;
                                child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), 10);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The whole banner wraps its content and sits at the bottom centre of the host
                    // container.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    view.setLayoutParams(params);
                    webViewHost.bindView(view, TextDecoder.decodeText(new byte[]{}, 28));
                }
            }

            @Override
            public void onAdClick() {
                Logger.info(StringDecoder2.decodeBytes(new byte[]{}, 239), StringDecoder2.decodeBytes(new byte[]{}, 199));
                if (adRequest != null) {
                    adRequest.onClick();
                }
            }

            @Override
            public void onAdClose() {
                Logger.info(StringDecoder2.decodeBytes(new byte[]{}, 121), StringDecoder2.decodeBytes(new byte[]{}, 123));
                // A close is acted on only if a view was delivered and a banner is marked as
                // showing, so a close that arrives before onAdShow is ignored.
                if (bannerSparseArray.get(adRequest.getId()) != null && isBannerShowing) {
                    closeBanner(adRequest);
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Logger.info(StringDecoder2.decodeBytes(new byte[]{}, 231), TextDecoder.decodeText(new byte[]{}, 57) + vivoAdError);
                if (adRequest != null) {
                    // The ad's error code and message are passed as strings in the last two slots.
                    adRequest.onError(TextDecoder.decodeText(new byte[]{}, 58), "", vivoAdError.getCode() + "", vivoAdError.getMsg());
                }
            }
        });

        mBannerSparseArray.put(adRequest.getId(), unifiedVivoBannerAd);
        unifiedVivoBannerAd.loadAd();
    }

    public void loadOfferWall(AdRequest adRequest) {

    }

    public void openOfferWall(AdRequest adRequest) {

    }
}
