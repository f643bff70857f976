// Stand-in for AndroidX WorkManager's ExistingWorkPolicy: what to do when unique work of the same name is pending.
package androidx.work;

public enum ExistingWorkPolicy {
    /** Keep the pending work and drop the new request. */
    KEEP,
    /** Cancel the pending work and run the new request. */
    REPLACE
}
