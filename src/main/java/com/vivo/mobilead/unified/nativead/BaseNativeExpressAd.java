package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.util.DisplayMetrics;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.listener.AdEventListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.AdResultBuilder;

import java.util.UUID;

/**
 * One ad source's native express ad: loads from its source (or shows the bidding ad handed to it), builds the
 * express view and hands the outcome to the result listener; show, click and close go to the media's listener.
 */
public abstract class BaseNativeExpressAd {
    protected final Context context;
    protected final AdParams adParams;
    protected UnifiedVivoNativeExpressAdListener adListener;
    protected VivoNativeExpressView expressView;
    /** The ids the source's reports are made under. */
    protected final ReportInfo reportInfo;
    /** Whether this load serves a bidding ad from the ad list. */
    protected boolean loadStarted;
    /** When the ad was loaded, for the time to its show. */
    protected long loadTime;
    protected long ecpm;
    private AdEventListener resultListener;

    public BaseNativeExpressAd(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
        // A null adParams gives an empty position id. Each instance gets its own random request
        // id.
        this.reportInfo = new ReportInfo(adParams == null ? "" : adParams.getPositionId(), UUID.randomUUID().toString());
    }

    /** Loads an ad for the params' position from the source. */
    public abstract void load();

    /** Loads the bidding ad that the ad list assigned to the source. */
    public abstract void loadBidAd(AdItem adItem, long loadTime);

    /** Builds {@link #expressView} from the loaded ad; called on a successful load. */
    public void createExpressView() {
    }

    public void setAdListener(UnifiedVivoNativeExpressAdListener adListener) {
        this.adListener = adListener;
    }

    public void setResultListener(AdEventListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setEcpm(long ecpm) {
        this.ecpm = ecpm;
    }

    /** The token of the ad list's answer that the source's reports carry. */
    public void setStatsInfo(String statsInfo) {
        reportInfo.token = statsInfo;
    }

    public VivoNativeExpressView getExpressView() {
        return expressView;
    }

    /** Hands the outcome of the load on; a loaded ad gets its express view first. */
    protected void handleResult(AdResultBuilder result) {
        // The load time is stamped and the view built before the result listener hears of success,
        // so the listener can read getExpressView.
        if (result.isSuccess()) {
            loadTime = System.currentTimeMillis();
            createExpressView();
        }
        if (resultListener != null) {
            resultListener.onResult(result);
        }
    }

    /** The width asked for, in dp, kept within the screen; 0 when the media leaves it to the screen width. */
    protected int convertExpressWidth(Context context, int widthDp) {
        // A width of 0 or below, or a null context, returns 0. For example, 400dp on a 1080px,
        // density-3 screen is capped at 360.
        if (widthDp <= 0 || context == null) {
            return 0;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(widthDp, (int) (metrics.widthPixels / metrics.density));
    }

    /** The position, request and answer token of one load. */
    public static class ReportInfo {
        public final String positionId;
        public final String requestId;
        /**
         * Empty until setStatsInfo gives the ad list's token.
         */
        public String token = "";

        public ReportInfo(String positionId, String requestId) {
            this.positionId = positionId;
            this.requestId = requestId;
        }
    }
}
