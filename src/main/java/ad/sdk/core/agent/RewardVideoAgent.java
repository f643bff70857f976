package ad.sdk.core.agent;

import ad.sdk.base.AdRequest;

/** An ad source's reward video agent. */
public abstract class RewardVideoAgent extends BaseAgent {
    /**
     * The request's id keys the loaded video between load, open and close.
     */
    public abstract void loadAD(AdRequest request);

    public abstract void openAD(AdRequest request);

    public abstract void closeAD(AdRequest request);
}
