package ad.sdk.core.agent;

/** An ad source's agent for one ad type. */
public abstract class BaseAgent {
    /** Drops the loaded ads older than the time-out. */
    public abstract void clearTimeOut(long timeOut);
}
