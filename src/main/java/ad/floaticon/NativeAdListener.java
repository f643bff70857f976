/*
 * Turns callbacks from the SDK's native express ad for one AdRequest into request lifecycle calls,
 * event reports and view bookkeeping on a shared SplashAdController. onAdReady wraps the delivered
 * view in an AdView and wires video, show, close and dismiss callbacks. It then binds the view to
 * the request, attaches it, or opens the splash path. The controller's mNativeViews and mSizes
 * maps, keyed by request id, are filled in onAdReady and emptied by the dismiss callback. A
 * request id of -1 marks a path where events go to AdRequest.reportEvent with the trace id instead
 * of the request's own methods.
 */
package ad.floaticon;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import app.cache.asset.Size;
import app.log.Logger;
import ad.sdk.base.AdManager;
import ad.sdk.base.AdRequest;
import app.ad.view.AdView;
import app.share.model.AppBridge;
import com.vivo.mobilead.util.DisplayUtils;
import app.ads.report.AdRateReporter;
import adsdk.encoding.text.codec.strings.StringDecoder;
import adsdk.encoding.text.codec.strings.StringDecoder2;

public class NativeAdListener implements UnifiedVivoNativeExpressAdListener {

    public final SplashAdController controller;
    public final AdRequest request;
    /**
     * Size of this ad slot; onAdReady stores it in controller.mSizes under the request id.
     */
    public final Size size;

    public NativeAdListener(SplashAdController controller, AdRequest request, Size size) {
        this.controller = controller;
        this.request = request;
        this.size = size;
    }

    /**
     * Synchronized on this listener instance only, so clicks from separate listeners are not
     * serialized against each other.
     */
    @Override
    public synchronized void onAdClick(VivoNativeExpressView view) {
        Logger.trace(StringDecoder2.decodeBytes(new byte[] {}, 125), StringDecoder.decodeBytes(new byte[] {}, 88));
        // When a request parameter equals a fixed value, the close control of the stored native
        // view is restyled.
        boolean displayClose = TextUtils.equals(request.getParam(StringDecoder.decodeBytes(new byte[] {}, 181)), StringDecoder2.decodeBytes(new byte[] {}, 58));
        if (displayClose) {
            VivoNativeExpressView nativeView = controller.mNativeViews.get(request.getId());
            RelativeLayout closeView = controller.getCloseView(nativeView);
            if (closeView != null) {
                ViewGroup.LayoutParams layoutParams = closeView.getLayoutParams();
                // The close control is resized only when it sits in a LinearLayout; other layout
                // params are left untouched.
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutParams;
                    // Width and height both become 20 dp converted to pixels for the application's
                    // display density, e.g. 60 px at density 3.0.
                    linearParams.height = linearParams.width = DisplayUtils.dp2px(AppBridge.getInstance2().getApplication(), 20.0f);
                    linearParams.gravity = Gravity.CENTER_VERTICAL;
                    linearParams.rightMargin = 0;
                    Logger.trace(StringDecoder.decodeBytes(new byte[] {}, 116), StringDecoder2.decodeBytes(new byte[] {}, 149));
                }
            }
        }

        // Requests with a real id report through onClick; id -1 only reports the click tag against
        // the trace id.
        if (request.getId() != -1) {
            request.onClick();
        } else {
            AdRequest.reportEvent(StringDecoder2.decodeBytes(new byte[] {}, 124), AdRequest.Keys.TAG_CLICK, request.getTraceId());
        }
    }

    @Override
    public void onAdClose(VivoNativeExpressView view) {
        Logger.trace(StringDecoder.decodeBytes(new byte[] {}, 223), StringDecoder.decodeBytes(new byte[] {}, 44));
        // Uses the same parameter test as the show callback in onAdReady to decide whether this ad
        // belongs to the splash flow.
        boolean splash = TextUtils.equals(request.getParam(StringDecoder2.decodeBytes(new byte[] {}, 165)), StringDecoder.decodeBytes(new byte[] {}, 228));
        if (!splash) {
            // Non-splash requests are dropped from AdManager by key, while splash requests are
            // closed through the controller.
            AdManager.getInstance().remove(request.getKey());
        } else {
            controller.closeSplash(request);
        }

        // For one request type the request is shown again before being closed.
        boolean nativeExpress = TextUtils.equals(request.getType(), StringDecoder2.decodeBytes(new byte[] {}, 141));
        if (nativeExpress){
            request.show();
        }

        // Order is onClose, then release, then destroying the view. The mNativeViews and mSizes
        // entries are not removed here; only the dismiss callback removes them.
        request.onClose();
        request.release();
        view.destroy();
    }

    @Override
    public void onAdFailed(VivoAdError error) {
        Logger.trace(StringDecoder2.decodeBytes(new byte[] {}, 167),
                StringDecoder.decodeBytes(new byte[] {}, 181) + error.getCode() +
                        StringDecoder2.decodeBytes(new byte[] {}, 27) + error.getMsg());

        // With a real id the SDK error code is passed to onError as a string. With id -1 both a
        // fail and an error tag are reported.
        if (request.getId() != -1) {
            request.onError(StringDecoder2.decodeBytes(new byte[] {}, 161), "", error.getCode() + "", error.getMsg());
        } else {
            AdRequest.reportEvent(StringDecoder.decodeBytes(new byte[] {}, 38), AdRequest.Keys.TAG_FAIL, request.getTraceId());
            AdRequest.reportEvent(StringDecoder.decodeBytes(new byte[] {}, 24), AdRequest.Keys.TAG_ERROR, request.getTraceId());
        }
    }

    @Override
    public void onAdReady(VivoNativeExpressView view) {
        // onReady runs before the null check, so a null view yields onReady followed by onError.
        request.onReady();
        if (view == null) {
            request.onError(StringDecoder.decodeBytes(new byte[] {}, 112), StringDecoder.decodeBytes(new byte[] {}, 37), "", "");
            return;
        }

        AdView adView = new AdView(AdManager.getInstance().getApplication(), request);
        adView.setSlot(StringDecoder2.decodeBytes(new byte[] {}, 170));
        adView.bindNativeView(view);
        // Each media event is forwarded only if the AdView has a listener at that moment; events
        // arriving before a listener is set are dropped.
        view.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                Logger.info(StringDecoder2.decodeBytes(new byte[] {}, 204), StringDecoder2.decodeBytes(new byte[] {}, 201));
                // A start event is reported to the listener as both a video load and a start of
                // play.
                if (adView.getListener() != null) {
                    adView.getListener().onVideoLoad();
                    adView.getListener().onVideoAdStartPlay();
                }
            }

            @Override
            public void onVideoPlay() {
                Logger.info(StringDecoder.decodeBytes(new byte[] {}, 227), StringDecoder2.decodeBytes(new byte[] {}, 1));
                if (adView.getListener() != null) {
                    adView.getListener().onVideoAdContinuePlay();
                }
            }

            @Override
            public void onVideoPause() {
                Logger.info(StringDecoder.decodeBytes(new byte[] {}, 7), StringDecoder2.decodeBytes(new byte[] {}, 13));
                if (adView.getListener() != null) {
                    adView.getListener().onVideoAdPaused();
                }
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                Logger.debug(StringDecoder.decodeBytes(new byte[] {}, 88), StringDecoder.decodeBytes(new byte[] {}, 51) + vivoAdError.getCode() + StringDecoder2.decodeBytes(new byte[] {}, 201) + vivoAdError.getMsg());
                if (adView.getListener() != null) {
                    adView.getListener().onVideoError(vivoAdError.getCode(), vivoAdError.getMsg());
                }
            }

            @Override
            public void onVideoCompletion() {
                Logger.debug(StringDecoder2.decodeBytes(new byte[] {}, 151), StringDecoder2.decodeBytes(new byte[] {}, 15));
                if (adView.getListener() != null) {
                    adView.getListener().onVideoAdComplete();
                }
            }

            @Override
            public void onVideoCached() {
                Logger.debug(StringDecoder2.decodeBytes(new byte[] {}, 85), StringDecoder.decodeBytes(new byte[] {}, 199));
            }
        });
        // Stored on the request so a later close can reach the AdView's listener.
        request.setCloseCallback(new Runnable() {
            @Override
            public void run() {
                if (adView.getListener() != null) {
                    adView.getListener().onAdClosed();
                }
            }
        });
        // When the AdView is shown, the request's onShow runs first, then the listener's onAdShow,
        // and for splash requests the splash activity is hidden.
        adView.setShowCallback(new Runnable() {
            @Override
            public void run() {
                request.onShow();

                if (adView.getListener() != null) {
                    adView.getListener().onAdShow();
                }

                boolean splash = TextUtils.equals(request.getParam(StringDecoder2.decodeBytes(new byte[] {}, 165)), StringDecoder.decodeBytes(new byte[] {}, 228));
                if (splash) {
                    controller.hideSplashActivity();
                }
            }
        });
        // Destroys the view stored under this id and removes both map entries. If no view is
        // stored, the size entry is left in place.
        adView.setDismissCallback(new Runnable() {
            @Override
            public void run() {
                VivoNativeExpressView nativeView = controller.mNativeViews.get(request.getId());
                if (nativeView != null) {
                    nativeView.destroy();
                    controller.mNativeViews.remove(request.getId());
                    controller.mSizes.remove(request.getId());
                }
            }
        });

        // The size is stored before branching, so every path below finds it under the request id.
        controller.mSizes.put(request.getId(), size);
        boolean attached = TextUtils.equals(request.getParam(StringDecoder2.decodeBytes(new byte[] {}, 91)), StringDecoder.decodeBytes(new byte[] {}, 32));

        // Not attached: the view is stored and the AdView is bound to the request.
        if (!attached) {
            Logger.debug(StringDecoder.decodeBytes(new byte[] {}, 81), StringDecoder.decodeBytes(new byte[] {}, 90) + request.getId());
            controller.mNativeViews.put(request.getId(), view);
            request.bindView(adView);
        } else {
            Logger.debug(StringDecoder2.decodeBytes(new byte[] {}, 131), StringDecoder2.decodeBytes(new byte[] {}, 162) + request.getId());

            // Attached with a real id, the view goes into the map and the request attaches itself.
            // With id -1, the view is kept in controller.splashView instead, a splash tag is
            // reported and the splash is opened.
            if (request.getId() != -1) {
                controller.mNativeViews.put(request.getId(), view);
                request.attach();
            } else {
                controller.splashView = view;
                AdRequest.reportEvent(StringDecoder2.decodeBytes(new byte[] {}, 161), AdRequest.Keys.TAG_SPLASH, request.getTraceId());
                controller.openSplash(request, null);
            }
        }
    }

    @Override
    public synchronized void onAdShow(VivoNativeExpressView view) {
        // controller.lastClickId is shared across listeners, so a repeat show for the same id is
        // ignored until a different id has shown.
        if (request.getId() == controller.lastClickId) {
            return;
        }

        controller.lastClickId = request.getId();
        Logger.trace(StringDecoder.decodeBytes(new byte[] {}, 14), StringDecoder.decodeBytes(new byte[] {}, 17));

        // Static field, overwritten by each request that passes the duplicate check.
        AdRateReporter.cacheMap = request.getCache();
        if (request.getId() != -1) {
            request.onShow();
        } else {
            AdRequest.reportEvent(StringDecoder2.decodeBytes(new byte[] {}, 56), AdRequest.Keys.TAG_SHOW, request.getTraceId());
        }

        // show() runs unless the request type equals either of two fixed values.
        if (!TextUtils.equals(request.getType(), StringDecoder2.decodeBytes(new byte[] {}, 105)) &&
                !TextUtils.equals(request.getType(), StringDecoder.decodeBytes(new byte[] {}, 55))) {
            request.show();
        }
    }
}
