/*
 * Declares the splash contract an ad source implements, with the init agent its SDK starts
 * through.
 */
package ad.sdk.core.agent;

import ad.sdk.base.AdRequest;
import ad.sdk.base.WebViewHost;

/** An ad source's splash agent. */
public abstract class SplashAgent extends BaseAgent {
    public InitAgent initAgent;

    /**
     * Opens from raw strings, with no AdRequest built for it.
     */
    public abstract void open(String appId, String slotId, String timeOut, String requestId);

    public abstract void loadAD(AdRequest request);

    public abstract void openAD(AdRequest request, WebViewHost host);

    public abstract void closeAD();
}
