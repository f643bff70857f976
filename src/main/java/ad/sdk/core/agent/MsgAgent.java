/*
 * Declares the native ad contract an ad source implements, including a check step and a combined
 * load-and-show, all keyed by request.
 */
package ad.sdk.core.agent;

import ad.sdk.base.AdRequest;

/** An ad source's native (message) ad agent. */
public abstract class MsgAgent extends BaseAgent {
    public abstract void checkAD(AdRequest request);

    public abstract void loadAD(AdRequest request);

    public abstract void loadAndShowAD(AdRequest request);

    public abstract void openAD(AdRequest request);

    public abstract void closeAD(AdRequest request);
}
