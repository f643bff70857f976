/*
 * Hands Runnables to one shared Handler on the main Looper, so work posted from any thread runs
 * later on the UI thread. The methods ending in 3 pass straight through.
 */
package app.cache.asset;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread.
 */
public final class MainThread {

	public static final Handler handler = new Handler(Looper.getMainLooper());

	public static void post(Runnable runnable) {
		handler.post(runnable);
	}

	public static void post3(Runnable runnable) {
		post(runnable);
	}

	public static void postDelayed(Runnable runnable, long delayMillis) {
		handler.postDelayed(runnable, delayMillis);
	}

	public static void postDelayed3(Runnable runnable, long delayMillis) {
		postDelayed(runnable, delayMillis);
	}

	private MainThread() {
	}
}
