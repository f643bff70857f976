/*
 * Declares the banner contract each ad source implements, keyed by request: load, open over a
 * host, close.
 */
package ad.sdk.core.agent;

import ad.sdk.base.AdRequest;
import ad.sdk.base.WebViewHost;

/** An ad source's banner agent. */
public abstract class BannerAgent extends BaseAgent {
    public abstract void loadAD(AdRequest request);

    public abstract void openAD(AdRequest request, WebViewHost host);

    public abstract void closeAD(AdRequest request);
}
