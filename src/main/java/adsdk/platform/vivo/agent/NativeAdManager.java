package adsdk.platform.vivo.agent;

import ad.floaticon.SplashAdController;
import ad.sdk.base.AdRequest;

/** The native ad agent of the vivo dispatcher: native ads load as native express ads. */
public class NativeAdManager extends SplashAdController {

    public void loadAD(AdRequest request) {
        loadMsg(request);
    }

    /**
     * Destroys every held native view, then empties both the view and the size maps.
     */
    public void onDestroy() {
        for (int i = mNativeViews.size() - 1; i >= 0; i--) {
            mNativeViews.valueAt(i).destroy();
        }
        mNativeViews.clear();
        mSizes.clear();
    }
}
