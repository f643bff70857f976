/*
 * Declares the interstitial contract an ad source implements; each step takes the request whose
 * loaded ad it acts on.
 */
package ad.sdk.core.agent;

import ad.sdk.base.AdRequest;

/** An ad source's interstitial agent. */
public abstract class InterstitialAgent extends BaseAgent {
    public abstract void loadAD(AdRequest request);

    public abstract void preload(AdRequest request);

    public abstract void openAD(AdRequest request);

    public abstract void showAD(AdRequest request);

    public abstract void closeAD(AdRequest request);

    public abstract void dismissAD(AdRequest request);
}
