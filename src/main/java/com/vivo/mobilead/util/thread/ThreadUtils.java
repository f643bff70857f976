/*
 * Routes Runnables to the main thread, to one shared background HandlerThread, or to fixed pools
 * of two I/O and four CPU threads. Each target sits in its own nested holder, so it is created
 * when that holder is first used. runOnMainOrPost and runOnCpuIfMain choose their path by whether
 * the caller is on the main looper.
 */
package com.vivo.mobilead.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import util.strings.codec.impl.decoder.StringDecoder;
import util.strings.codec.impl.decoder.UsageTracker;

public class ThreadUtils {

  /** 延时在工作线程执行（先清除工作线程上所有待执行的任务） */
  public static void postWorkerDelayed(final Runnable runnable, long delayMillis) {
    // Clearing first drops every task that any caller had pending on the shared worker thread,
    // leaving only this runnable.
    WorkerHandlerHolder.getHandler().removeCallbacksAndMessages(null);
    WorkerHandlerHolder.getHandler().postDelayed(runnable, delayMillis);
  }

  /** 延时在主线程执行 */
  public static void postMainDelayed(final Runnable runnable, long delayMillis) {
    MainHandlerHolder.getHandler().postDelayed(runnable, delayMillis);
  }

  public static void runOnMainOrPost(final Runnable runnable) {
    // Runs inline when already on the main looper; otherwise it is queued for the main thread and
    // the call returns without waiting.
    if (Looper.getMainLooper() == Looper.myLooper()) {
      runnable.run();
    } else {
      MainHandlerHolder.getHandler().post(runnable);
    }
  }

  public static void cancelMain(final Runnable runnable) {
    MainHandlerHolder.getHandler().removeCallbacks(runnable);
  }

  public static void executeCpu(Runnable runnable) {
    CpuPoolHolder.getExecutor().execute(runnable);
  }

  /** 有时候不确定是否在主线程, 当在主线程的时候执行确保工作线程有同步执行的能力 */
  public static void runOnCpuIfMain(Runnable runnable) {
    // Opposite of runOnMainOrPost: off the main thread the work runs inline on the caller.
    if (Looper.getMainLooper() == Looper.myLooper()) {
      CpuPoolHolder.getExecutor().execute(runnable);
    } else {
      runnable.run();
    }
  }

  public static class IoPoolHolder {

    /**
     * With an unbounded deque the pool never grows past its two core threads; extra tasks wait in
     * FIFO order.
     */
    private static final ThreadPoolExecutor executor =
        new ThreadPoolExecutor(
            2,
            2,
            15,
            TimeUnit.SECONDS,
            new LinkedBlockingDeque<Runnable>(),
            new NamedThreadFactory(
                UsageTracker.decodeBytes(new byte[] {}, 86)));

    public static ThreadPoolExecutor getExecutor() {
      return executor;
    }
  }

  public static class CpuPoolHolder {

    private static final ThreadPoolExecutor executor =
        new ThreadPoolExecutor(
            4,
            4,
            15,
            TimeUnit.SECONDS,
            new LinkedBlockingDeque<Runnable>(),
            new NamedThreadFactory(
                StringDecoder.pageConfig(
                    new byte[] {}, 196)));

    public static ThreadPoolExecutor getExecutor() {
      return executor;
    }
  }

  public static class MainHandlerHolder {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
      return handler;
    }
  }

  public static class WorkerHandlerHolder {

    private static final HandlerThread thread =
        new HandlerThread(
            /* name */ UsageTracker.decodeBytes(
                new byte[] {}, 111));

    static {
      // Must run before the handler initializer below, because getLooper() returns null for an
      // unstarted thread; static initializers run in textual order.
      thread.start();
    }

    private static Handler handler = new Handler(thread.getLooper());

    public static Handler getHandler() {
      return handler;
    }
  }

  public static void executeIo(Runnable runnable) {
    IoPoolHolder.getExecutor().execute(runnable);
  }

  public static void cancelMainCallbacks(Runnable runnable) {
    MainHandlerHolder.getHandler().removeCallbacks(runnable);
  }

  /** Runs the task on the cpu pool, guarded by {@link SafeRunnable}. */
  public static void runSafely(SafeRunnable runnable) {
    // Any Throwable from the task is swallowed inside SafeRunnable.run() before it reaches the
    // pool.
    executeCpu(runnable);
  }
}
