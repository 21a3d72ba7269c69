package com.google.android.gms.internal.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class DefaultExecutorFactory implements ExecutorFactory {
  @Override
  public final ExecutorService createExecutor(ThreadFactory threadFactory, int i) {
    // The int argument is ignored; this always yields a single-thread pool, and its third argument
    // is unused too.
    return createThreadPoolExecutor(1, threadFactory, 1);
  }

  public final ExecutorService createThreadPoolExecutor(
      int poolSize,
      ThreadFactory threadFactory,
      int i2) {
    // Core and max are both poolSize, and the queue is unbounded, so the pool never grows past
    // poolSize threads; extra tasks wait in the queue.
    ThreadPoolExecutor threadPoolExecutor =
        new ThreadPoolExecutor(
            poolSize, poolSize,
            60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), threadFactory);
    // Lets even core threads die after 60 idle seconds, so an idle pool holds no threads.
    threadPoolExecutor.allowCoreThreadTimeOut(true);
    // The wrapper hides the ThreadPoolExecutor so callers cannot cast it and reconfigure pool size
    // or timeout.
    return Executors.unconfigurableExecutorService(threadPoolExecutor);
  }
}
