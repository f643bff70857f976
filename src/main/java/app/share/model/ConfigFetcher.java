package app.share.model;

import com.cyvelin.EventTracker;

import app.cache.asset.IpCityHelper;
import app.cache.core.RemoteConfig;

/** Start-up figures: which process the start runs in, when it began, and the stage events. */
public final class ConfigFetcher {

    /**
     * Taken when this class is first loaded, which can be later than process start.
     */
    public static final long startTime = System.currentTimeMillis();

    /** 0 once the main process attached its base context, 1 once it created the Application. */
    public static int processType = -1;

    /**
     * The stage of the most recent fetch call; 0 before any fetch.
     */
    public static int lastFetch;

    private ConfigFetcher() {
    }

    public static void setProcessType(int type) {
        processType = type;
    }

    public static long getStartTime() {
        return startTime;
    }

    /** The launcher's start: fetches the remote config and the IP city. */
    public static void fetch(int stage) {
        // The stage is recorded before the requests start, so it is set even if a refresh throws.
        lastFetch = stage;
        RemoteConfig.getInstance().refresh();
        IpCityHelper.getInstance().requestIpCity();
    }

    public static void trackEvent(String eventName) {
        EventTracker.trackEvent(eventName);
    }
}
