package gamesdk.platform.base.util.tools;

import android.os.Handler;
import android.os.Looper;

public class TaskScheduler {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }
}
