/*
 * Manages vivo interstitial ads keyed by request id. loadAd builds an ad for the request's
 * position id and wires SDK callbacks to the AdRequest. It then stores the ad in the shared
 * SparseArray and starts a plain or video load depending on the request type. show later looks the
 * ad up by the same id and displays it in the matching mode, so loadAd must run first for that id.
 * Entries leave the map on close, load failure, video error or removeAd.
 */
package ad.floaticon;

import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import ad.sdk.base.AdRequest;
import ad.sdk.base.WebViewHost;
import app.ads.report.AdRateReporter;
import app.share.model.AppBridge;
import app.log.Logger;
import app.util.text.codec.strings.StringDecoder;
import app.util.text.codec.strings.StringDecoder2;

public class InterstitialAdManager {

    /**
     * Maps request id to its ad. loadAd puts entries here, and show, removeAd, destroyAd and the
     * failure callbacks read or remove them. A second loadAd with the same id replaces the earlier
     * entry.
     */
    public SparseArray<UnifiedVivoInterstitialAd> ads = new SparseArray<>();

    public InterstitialAdManager() {

    }

    /**
     * A missing entry (never loaded, already closed or failed) is reported through request.onError
     * instead of being shown. The type comparison mirrors the one in loadAd, so a plain-loaded ad
     * is shown with showAd and a video-loaded one with showVideoAd, which needs the host's
     * activity.
     */
    public void show(final AdRequest request, final WebViewHost bridge) {
        Logger.trace(StringDecoder2.decodeBytes(new byte[]{}, 169), StringDecoder.decodeBytes(new byte[]{}, 172) + request.getId());
        UnifiedVivoInterstitialAd ad = ads.get(request.getId());
        if (ad != null) {
            if (TextUtils.equals(request.getType(), StringDecoder2.decodeBytes(new byte[]{}, 223))) {
                ad.showAd();
            } else {
                ad.showVideoAd(bridge.getActivity());
            }
        } else {
            if (request != null) {
                request.onError(StringDecoder2.decodeBytes(new byte[]{}, 202), StringDecoder2.decodeBytes(new byte[]{}, 89), "", "");
            }
        }
    }

    /**
     * Drops the entry without calling onClose or release on the request, unlike destroyAd.
     */
    public void removeAd(AdRequest request) {
        if (request != null) {
            ads.remove(request.getId());
        }
    }

    public void loadAd(final AdRequest request) {

        final String posId = request.getPosId();
        AdParams.Builder builder = new AdParams.Builder(posId);
        // The ad is created against the activity from AppBridge, not the WebViewHost later passed
        // to show.
        final UnifiedVivoInterstitialAd ad = new UnifiedVivoInterstitialAd(AppBridge.getInstance2().getActivity(), builder.build(), new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdReady() {
                Logger.info(StringDecoder2.decodeBytes(new byte[]{}, 230), StringDecoder.decodeBytes(new byte[]{}, 162));
                if (request != null) {
                    request.onReady();
                }
            }

            @Override
            public void onAdShow() {
                Logger.info(StringDecoder2.decodeBytes(new byte[]{}, 171), StringDecoder.decodeBytes(new byte[]{}, 192));
                if (request != null) {
                    request.onShow();
                }

                // Each show copies this request's count into the static field shared through
                // AdRateReporter.
                AdRateReporter.count = request.getCount();
                Logger.trace(StringDecoder2.decodeBytes(new byte[]{}, 188), StringDecoder2.decodeBytes(new byte[]{}, 27) + AdRateReporter.count);
            }

            @Override
            public void onAdClose() {
                Logger.info(StringDecoder2.decodeBytes(new byte[]{}, 34), StringDecoder2.decodeBytes(new byte[]{}, 31));
                if (request != null) {
                    // Closing goes through destroyAd, so the request gets onClose, is released and
                    // leaves the map.
                    destroyAd(request);
                }
            }

            @Override
            public void onAdClick() {
                Logger.info(StringDecoder.decodeBytes(new byte[]{}, 250), StringDecoder.decodeBytes(new byte[]{}, 185));

                if (request != null) {
                    request.onClick();
                }
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Logger.info(StringDecoder.decodeBytes(new byte[]{}, 247), StringDecoder.decodeBytes(new byte[]{}, 186) + vivoAdError.toString());
                if (request != null) {
                    // The numeric error code becomes a string by concatenation with an empty
                    // string. Removing the entry makes a later show report an error instead of
                    // finding a failed ad.
                    request.onError(StringDecoder.decodeBytes(new byte[]{}, 242), "", vivoAdError.getCode() + "", vivoAdError.getMsg());
                    ads.remove(request.getId());
                }
            }
        });

        ad.setMediaListener(new MediaListener() {
            @Override
            public void onVideoPlay() {
                Logger.trace(StringDecoder.decodeBytes(new byte[]{}, 148), StringDecoder.decodeBytes(new byte[]{}, 197));
            }

            @Override
            public void onVideoCompletion() {
                Logger.trace(StringDecoder2.decodeBytes(new byte[]{}, 122), StringDecoder.decodeBytes(new byte[]{}, 198));
            }

            @Override
            public void onVideoPause() {
                Logger.trace(StringDecoder.decodeBytes(new byte[]{}, 221), StringDecoder.decodeBytes(new byte[]{}, 12));
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                Logger.trace(StringDecoder2.decodeBytes(new byte[]{}, 239), StringDecoder2.decodeBytes(new byte[]{}, 66) + vivoAdError.getCode() + StringDecoder.decodeBytes(new byte[]{}, 68) + vivoAdError.getMsg());

                if (request != null) {
                    // A video error also releases the request and removes it, as destroyAd does,
                    // but without calling onClose.
                    request.onError("", "", "", vivoAdError.getMsg());
                    request.release();
                    ads.remove(request.getId());
                }
            }

            @Override
            public void onVideoStart() {
                Logger.trace(StringDecoder2.decodeBytes(new byte[]{}, 90), StringDecoder2.decodeBytes(new byte[]{}, 137));
            }

            @Override
            public void onVideoCached() {
                Logger.trace(StringDecoder2.decodeBytes(new byte[]{}, 78), StringDecoder2.decodeBytes(new byte[]{}, 192));
            }
        });

        // The ad is stored before loading starts, so callbacks that remove it by id find the
        // entry.
        ads.put(request.getId(), ad);

        // Only an exact match takes the plain loadAd path. Any other type, including null, loads a
        // video ad.
        if (TextUtils.equals(request.getType(), StringDecoder.decodeBytes(new byte[]{}, 14))) {
            ad.loadAd();
        } else {
            ad.loadVideoAd();
        }

    }

    /**
     * Steps run in order: notify close, release the request, then drop its map entry. A null
     * request does nothing.
     */
    public void destroyAd(AdRequest request) {

        if (request != null) {
            request.onClose();
            request.release();
            ads.remove(request.getId());
        }

    }
}
