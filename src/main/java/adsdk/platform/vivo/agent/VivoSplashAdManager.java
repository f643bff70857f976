package adsdk.platform.vivo.agent;

import ad.floaticon.SplashAdController;
import ad.sdk.base.AdRequest;
import ad.sdk.base.WebViewHost;

/** The splash agent of the vivo dispatcher: the splash is a native express ad shown as soon as it is ready. */
public class VivoSplashAdManager extends SplashAdController {

    /**
     * Puts the slot id in the request's extras under "posId" before loading the ad.
     */
    public void loadSplash(String slotId, AdRequest request, WebViewHost host) {
        request.putExtra("posId", slotId);
        loadMsg(request);
    }
}
