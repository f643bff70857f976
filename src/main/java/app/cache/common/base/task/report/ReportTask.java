package app.cache.common.base.task.report;

/**
 * A usage-report step queued while reporting is off; it carries no work of its own.
 */
public abstract class ReportTask implements Runnable {
    /**
     * Running one does nothing unless a subclass overrides run().
     */
    @Override
    public void run() {
    }
}
