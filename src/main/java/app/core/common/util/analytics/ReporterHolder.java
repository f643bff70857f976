package app.core.common.util.analytics;

import java.util.HashMap;

import app.cache.common.base.task.runner.MainThreadRunner;
import app.core.util.internal.stats.callback.AnalyticsCallback;

/**
 * Where the stats receivers are set: the debug-event reporter, the stats callback and the usage-report runner.
 * None is set by default, so those events are only logged.
 */
public class ReporterHolder {

    public interface Reporter {
        void report(String eventId, HashMap<String, Object> params);
    }

    /**
     * Plain static fields: each reader checks for null at use and skips its work when unset.
     */
    public static Reporter reporter = null;
    public static AnalyticsCallback childPages = null;
    /**
     * UsageReporter queues its tasks here while reporting is off.
     */
    public static MainThreadRunner runner = null;
}
