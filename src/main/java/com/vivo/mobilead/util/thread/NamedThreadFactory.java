package com.vivo.mobilead.util.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Makes the pool threads of {@link ThreadUtils}, numbered under one name prefix. */
public class NamedThreadFactory implements ThreadFactory {

  private final String prefix;
  private final AtomicInteger count = new AtomicInteger();

  public NamedThreadFactory(String prefix) {
    this.prefix = prefix;
  }

  @Override
  public Thread newThread(Runnable runnable) {
    // Threads are numbered from 1 per factory: prefix "io" gives io-1, io-2, and so on.
    Thread thread = new Thread(runnable, prefix + "-" + count.incrementAndGet());
    // Daemon threads don't hold up the process's exit while the pools are idle.
    thread.setDaemon(true);
    return thread;
  }
}
