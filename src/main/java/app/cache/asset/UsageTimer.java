package app.cache.asset;

import app.share.model.ConfigFetcher;

/** How long the app has been in use since its start. */
public class UsageTimer {
    private static UsageTimer instance;

    public static UsageTimer getInstance() {
        if (instance == null) {
            instance = new UsageTimer();
        }
        return instance;
    }

    public int getUsageMinutes() {
        // Whole minutes, rounded down: 119,999 ms since the start gives 1.
        return (int) ((System.currentTimeMillis() - ConfigFetcher.getStartTime()) / 60000L);
    }
}
