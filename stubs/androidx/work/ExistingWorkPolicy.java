// Stand-in for AndroidX WorkManager's ExistingWorkPolicy: the app's one policy for unique work.
package androidx.work;

public enum ExistingWorkPolicy {
    /** While work of the name is running, the new request is dropped. */
    KEEP
}
