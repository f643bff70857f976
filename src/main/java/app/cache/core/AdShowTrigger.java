package app.cache.core;

import ad.sdk.base.AdManager;

/** What the remote config hands on to once it is settled: the ad layer's show request. */
public class AdShowTrigger {

    public static final AdShowTrigger instance = new AdShowTrigger();

    public static AdShowTrigger getInstance() {
        return instance;
    }

    public void showAd() {
        // This goes to ad.sdk.base.AdManager, not to app.core.ad.sdk.AdManager.
        AdManager.getInstance().show();
    }
}
