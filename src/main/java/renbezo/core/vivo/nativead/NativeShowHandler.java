package renbezo.core.vivo.nativead;

import android.content.Context;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ad.floaticon.SplashAdController;
import ad.sdk.base.AdRequest;
import app.ad.view.AdView;

/** Shows one loaded native express ad: the ad view's layout callbacks put it in place, its close takes it down. */
public class NativeShowHandler {
    public final SplashAdController parent;
    public final AdRequest adItem;

    public NativeShowHandler(SplashAdController parent, AdRequest adItem) {
        this.parent = parent;
        this.adItem = adItem;
    }

    /**
     * Wires one AdView to the request. Both layout listeners get the native view, and the close
     * listener gets this handler. bindView runs last, after every listener is in place.
     */
    public AdView show(Context context, VivoNativeExpressView view) {
        AdView adView = new AdView(context, adItem);
        adView.layoutCallback = new LayoutHolderListener(this, view);
        adView.viewGroupCallback = new ContainerLayoutListener(this, view);
        // Replaces any close listener already on the request.
        adItem.closeListener = new ViewCloseListener(this);
        adItem.bindView(adView);
        return adView;
    }
}
