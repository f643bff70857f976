package app.cache.core.stats.usage;

import app.log.Logger;
import app.cache.asset.util.common.Prefs;
import app.core.common.util.analytics.ReporterHolder;
import app.cache.common.base.task.report.ReportTask;
import app.cache.common.base.task.runner.MainThreadRunner;
import app.sdk.tracking.stats.EventDispatcher;
import app.shared.text.pool.codec.StringPool;
import app.shared.text.pool.codec.TextPool;

public class UsageTracker {

    public static UsageTracker getInstance() {
        if (instance == null) {
            instance = new UsageTracker();
        }
        return instance;
    }

    public static UsageTracker instance;

    public final boolean isEnabled() {
        return Prefs.getBoolean(StringPool.decode(new byte[]{}, 152), false);
    }


    public void report() {
        ensureSetup();
        Logger.trace(TextPool.decode(new byte[]{}, 208), TextPool.decode(new byte[]{}, 68));
    }

    // While disabled, a task is queued on the runner; once enabled, the session is loaded.
    public final void ensureSetup() {
        if (!isEnabled()) {
            MainThreadRunner runner = ReporterHolder.runner;
            if (runner != null) {
                runner.post(new ReportTask() {

                });
                ReporterHolder.runner.start();
            }
        } else {
            Logger.trace(TextPool.decode(new byte[]{}, 32), StringPool.decode(new byte[]{}, 177));
            EventDispatcher.getInstance().load();
        }
    }


}
