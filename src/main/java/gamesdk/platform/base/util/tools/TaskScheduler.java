/*
 * Hands a task to MainThread.postDelayed with its delay in milliseconds.
 */
package gamesdk.platform.base.util.tools;

import app.cache.asset.MainThread;

public class TaskScheduler {

    public static void postDelayed(Runnable task, long delayMillis) {
        MainThread.postDelayed(task, delayMillis);
    }
}
