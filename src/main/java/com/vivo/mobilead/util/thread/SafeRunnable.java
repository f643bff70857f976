/*
 * Abstract Runnable whose run() calls safelyRun() and discards any Throwable, so errors never
 * reach the executing thread.
 */
package com.vivo.mobilead.util.thread;

/** 增加 try-catch 安全防护的 Runnable */
public abstract class SafeRunnable implements Runnable {

  public static final String TAG = null;

  @Override
  public void run() {
    try {
      safelyRun();
    } catch (Throwable e) {
    }
  }

  public abstract void safelyRun();
}
