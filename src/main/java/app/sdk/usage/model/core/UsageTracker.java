/*
 * Keeps one shared instance, created lazily on the first getInstance call without locking, whose
 * lastUsed field starts at zero.
 */
package app.sdk.usage.model.core;

public class UsageTracker {
    public static UsageTracker instance;

    public static UsageTracker getInstance() {
        if (instance == null) {
            instance = new UsageTracker();
        }
        return instance;
    }

    public long lastUsed;
    public UsageTracker() {
        lastUsed = 0L;
    }

}
