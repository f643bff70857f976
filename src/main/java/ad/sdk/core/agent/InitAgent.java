package ad.sdk.core.agent;

import ad.sdk.base.AdSourceConfig;

/** Starts an ad source's SDK; loads wait until it is initialized. */
public abstract class InitAgent extends BaseAgent {
    /**
     * Whether the source's SDK is up. Loads wait while it is false.
     */
    public boolean initialized;

    /** Told when the source is up. */
    public interface InitCallback {
    }

    public abstract void loadSource(AdSourceConfig config, InitCallback callback);
}
