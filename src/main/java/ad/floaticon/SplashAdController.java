package ad.floaticon;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ad.overlay.OverlayView;
import ad.sdk.base.AdManager;
import ad.sdk.base.AdRequest;
import ad.sdk.base.WebViewHost;
import app.ad.view.AdLayoutHolder;
import app.ad.view.core.OverlayConfig;
import app.ads.core.nativead.overlay.AdSourceConfig;
import app.share.model.AppBridge;
import app.ui.ViewUtils;
import renbezo.core.vivo.nativead.NativeShowHandler;

/**
 * The native (express) ad agent: keeps each request's loaded express view and shows it over the host
 * through an ad view whose layout callbacks register it in place.
 */
public class SplashAdController {
    /**
     * Both maps are keyed by request id. Entries are added in NativeAdListener.onAdReady and
     * removed by the dismiss callback or clearTimeOutAd.
     */
    public final SparseArray<VivoNativeExpressView> mNativeViews = new SparseArray<>();
    public final SparseArray<Object> mSizes = new SparseArray<>();
    /**
     * The id of the last request whose show was reported. It starts at -1.
     */
    public int lastClickId = -1;
    public int showAdId = -1;
    public AdLayoutHolder mViewBinder;
    public VivoNativeExpressView showingView;
    /** The express view of the app's own splash ad (a request with no game call behind it). */
    public VivoNativeExpressView splashView;

    /** Loads the request's native express ad; its listener keeps the view under the request's id until shown. */
    public void loadMsg(final AdRequest request) {
        request.start();
        AdParams params = new AdParams.Builder(request.getPosId()).build();
        // The listener gets no size, so mSizes holds null for requests loaded here.
        new UnifiedVivoNativeExpressAd(AdManager.getInstance().getApplication(), params, new NativeAdListener(this, request, null)).loadAd();
    }

    public void openSplash(AdRequest request, WebViewHost host) {
        // the app's own splash (id -1) keeps its view apart and has no host: it shows over the app's activity
        VivoNativeExpressView view = request.getId() == -1 ? splashView : mNativeViews.get(request.getId());
        if (host == null) {
            // The method reference captures the AppBridge instance now, but getActivity() is read
            // on each call.
            host = AppBridge.getInstance()::getActivity;
        }
        // A missing view or activity ends in an ERROR event with every field empty.
        if (view == null || host.getActivity() == null) {
            request.onError("", "", "", "");
            return;
        }
        app.ad.view.AdView adView = new NativeShowHandler(this, request).show(host.getActivity(), view);
        adView.bindNativeView(view);
        if (request.getStyle() > 0) {
            // a native interstitial: the style's template shows the ad's view and binds itself to the host
            new AdSourceConfig(host.getActivity(), new OverlayConfig(request, null, null, null)).onBind(host);
            return;
        }
        // else the overlay places the ad's view where the request says; it reports its own failure
        OverlayView overlay = new OverlayView(host.getActivity(), new OverlayConfig(request, null, null, null));
        // A failed overlay has already reported itself, so nothing is attached or bound.
        if (!overlay.show()) {
            return;
        }
        // -1, -1 are MATCH_PARENT: the ad view fills the overlay's ratio layout.
        adView.attachToContainer(overlay.ratioLayout, overlay.clickViews, new android.widget.FrameLayout.LayoutParams(-1, -1));
        host.bindView(overlay, request.getKey());
    }

    /** Puts the request's express view into the ad's container. */
    public void register(VivoNativeExpressView view, ViewGroup container, AdRequest request) {
        // The view leaves any current parent first, because addView throws IllegalStateException
        // on a view that already has one.
        ViewUtils.removeView(view);
        container.addView(view);
        showingView = view;
        request.onShow();
    }

    public void clearTimeOutAd(AdRequest request) {
        // The entries are removed even when no view is stored, so calling this twice is harmless.
        VivoNativeExpressView view = mNativeViews.get(request.getId());
        if (view != null) {
            view.destroy();
        }
        mNativeViews.remove(request.getId());
        mSizes.remove(request.getId());
    }

    /** The close button's box inside the express view: its first RelativeLayout. */
    public RelativeLayout getCloseView(View view) {
        // A depth-first search in which the root itself counts. The first RelativeLayout found
        // wins, and a null or plain view gives null.
        if (view instanceof RelativeLayout) {
            return (RelativeLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RelativeLayout found = getCloseView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Takes the splash ad down; the listener tells the request it closed. */
    public void closeSplash(AdRequest request) {
        // splashView is cleared, so a second call does nothing.
        if (splashView != null) {
            ViewUtils.removeView(splashView);
            splashView.destroy();
            splashView = null;
        }
    }

    /** The splash ad shows over the game's own activity: the app has no splash activity to hide. */
    public void hideSplashActivity() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
