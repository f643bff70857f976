/*
 * Loads, shows and settles rewarded video ads for ad requests through the vendor's unified reward
 * video SDK. loadRewardAd builds an ad for a request, files it under the request id and starts
 * loading. showAd later finds that ad by the same id, attaches playback listeners and shows it in
 * the host's activity. When the ad closes, handleCompletion turns the shared rewardVerified flag
 * into success or error, then releases the request and drops the ad.
 */
package adsdk.core.channel.vivo;

import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import app.log.Logger;
import ad.sdk.base.AdManager;
import ad.sdk.base.AdRequest;
import ad.sdk.base.WebViewHost;
import adsdk.support.text.codec.decoder.StringDecoder;
import adsdk.support.text.codec.decoder.StringDecoder2;
import app.ads.report.AdRateReporter;

public class RewardVideoAdManager {
    /**
     * Maps request id to its ad: loadRewardAd puts, showAd reads, and removeAd and
     * handleCompletion drop. A second load under the same id replaces the earlier ad.
     */
    public SparseArray<UnifiedVivoRewardVideoAd> rewardVideoAds = new SparseArray<>();

    // Set by the SDK's reward callback; checked when the ad is closed.
    public boolean rewardVerified;

    public void onCleared() {
    }

    public boolean isAvailable() {
        return false;
    }

    public void showAd(final AdRequest request, WebViewHost webViewHost) {
        Logger.trace(StringDecoder.decodeString(new byte[]{}, 124), StringDecoder2.decodeBytes(new byte[]{}, 160) + request.getRequestId());
        // Cleared before each show so a reward verified during an earlier play cannot count for
        // this one. The flag is shared by all requests, so it reflects whichever ad last called
        // onRewardVerify.
        this.rewardVerified = false;
        UnifiedVivoRewardVideoAd rewardVideoAd = this.rewardVideoAds.get(request.getRequestId());
        // A null lookup means the id was never loaded or was already removed; the request then
        // fails and is released without anything being shown.
        if (rewardVideoAd != null) {
            rewardVideoAd.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {
                    Logger.info(StringDecoder.decodeString(new byte[]{}, 158), StringDecoder2.decodeBytes(new byte[]{}, 234));
                }

                @Override
                public void onVideoPlay() {
                    Logger.info(StringDecoder.decodeString(new byte[]{}, 181), StringDecoder.decodeString(new byte[]{}, 109));
                }

                @Override
                public void onVideoPause() {
                    Logger.info(StringDecoder.decodeString(new byte[]{}, 218), StringDecoder.decodeString(new byte[]{}, 247));
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onVideoCompletion() {
                    Logger.info(StringDecoder.decodeString(new byte[]{}, 33), StringDecoder2.decodeBytes(new byte[]{}, 140));
                    Logger.info(StringDecoder2.decodeBytes(new byte[]{}, 229), StringDecoder2.decodeBytes(new byte[]{}, 24) + request.getRequestId());
                }

                @Override
                public void onVideoError(VivoAdError vivoAdError) {
                    Logger.info(StringDecoder.decodeString(new byte[]{}, 26), StringDecoder.decodeString(new byte[]{}, 217) + vivoAdError.toString());
                    // Playback errors end the request: the error code and message go to the
                    // request, and then it is released.
                    request.onError(StringDecoder.decodeString(new byte[]{}, 191), "", vivoAdError.getCode() + StringDecoder2.decodeBytes(new byte[]{}, 31), vivoAdError.getMsg());
                    request.release();
                }
            });
            // The ad is shown from the host's activity, not the application context that was used
            // to load it.
            rewardVideoAd.showAd(webViewHost.getActivity());
        } else {
            request.onError(StringDecoder2.decodeBytes(new byte[]{}, 44), StringDecoder2.decodeBytes(new byte[]{}, 92), "", "");
            request.release();
        }
    }

    public void removeAd(final AdRequest request) {
        // Only forgets the ad; the request itself is not released here.
        rewardVideoAds.remove(request.getRequestId());
    }

    public void onCleanup() {

    }

    /** The reward video plays in the SDK's own activity, which handles back itself. */
    public boolean handleBack() {
        return false;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * Only the code id from the request goes into the ad parameters. The ad is stored before
     * loadAd runs so that showAd can find it under the request id once onAdReady has told the
     * request it can be shown.
     */
    public void loadRewardAd(final AdRequest request) {
        AdParams.Builder builder = new AdParams.Builder(request.getCodeId());
        UnifiedVivoRewardVideoAd rewardVideoAd = new UnifiedVivoRewardVideoAd(AdManager.getInstance().getApplication(), builder.build(), new UnifiedVivoRewardVideoAdListener() {
            @Override
            public void onAdReady() {
                Logger.info(StringDecoder2.decodeBytes(new byte[]{}, 96), StringDecoder.decodeString(new byte[]{}, 147) + request.getRequestId());
                request.onReady();
            }

            @Override
            public void onAdShow() {
                Logger.info(StringDecoder.decodeString(new byte[]{}, 40), StringDecoder.decodeString(new byte[]{}, 61));
                request.onShow();
                // Stored in a static field, so it always holds the trade id of the most recently
                // shown ad, whatever the request.
                AdRateReporter.tradeId = request.getTradeId();
                Logger.trace(StringDecoder2.decodeBytes(new byte[]{}, 32), StringDecoder2.decodeBytes(new byte[]{}, 18) + AdRateReporter.tradeId);
            }

            @Override
            public void onAdClick() {
                Logger.info(StringDecoder2.decodeBytes(new byte[]{}, 51), StringDecoder.decodeString(new byte[]{}, 69));
                request.onClick();
            }

            @Override
            public void onAdClose() {
                Logger.info(StringDecoder.decodeString(new byte[]{}, 66), StringDecoder2.decodeBytes(new byte[]{}, 182));
                // Closing is the point where the outcome is decided, based on whether
                // onRewardVerify has fired since the last showAd.
                handleCompletion(request);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Logger.info(StringDecoder2.decodeBytes(new byte[]{}, 250), StringDecoder.decodeString(new byte[]{}, 33) + vivoAdError.getCode() + StringDecoder.decodeString(new byte[]{}, 238) + vivoAdError.getMsg());
                request.onError(StringDecoder2.decodeBytes(new byte[]{}, 143), "", vivoAdError.getCode() + "", vivoAdError.getMsg());
            }

            @Override
            public void onRewardVerify() {
                rewardVerified = true;
            }
        });
        this.rewardVideoAds.put(request.getRequestId(), rewardVideoAd);
        rewardVideoAd.loadAd();
    }

    /**
     * Success needs rewardVerified to be true. For example, if the viewer closes the ad before the
     * SDK verifies the reward, the flag stays false from showAd and the request gets an error
     * instead. In both cases the request is released and its ad removed, so a later show for that
     * id fails at the null check.
     */
    public void handleCompletion(AdRequest request) {
        if (rewardVerified) {
            request.onSucceed();
        } else {
            request.onError(StringDecoder.decodeString(new byte[]{}, 101), StringDecoder2.decodeBytes(new byte[]{}, 232), "", "");
        }
        request.release();
        this.rewardVideoAds.remove(request.getRequestId());
    }
}
