package app.core.util.internal.stats.callback;

import android.content.Context;

import java.util.HashMap;

/**
 * Receives the app's stats events (a stats plugin sets itself in {@code ReporterHolder.childPages}).
 */
public interface AnalyticsCallback {
    /**
     * params is a raw HashMap, so its key and value types are unchecked.
     */
    void reportEvent(Context context, String eventId, HashMap params);
}
