package app.cache.core;

import ad.sdk.base.AdManager;

/** What the remote config hands on to once it is settled: the ad layer's show request. */
public class AdData {

    public static final AdData instance = new AdData();

    public static AdData getInstance() {
        return instance;
    }

    public void showAd() {
        AdManager.getInstance().show();
    }
}
