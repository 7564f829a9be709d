/*
 * Provides two lazily created thread pools, foreground and background, with the same settings, a
 * shared thread factory and a shared rejection handler. Each pool hands tasks straight to a thread
 * through a SynchronousQueue. So a pool grows from the core size up to 30 threads and then rejects
 * further work, which the handler only logs.
 */
package de.weldetia.zennolin.globals;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.dataholder.ExecutorUtils;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager {

  private static final String logTag = ThreadPoolManager.class.getSimpleName();

  /**
   * Sets the amount of threads to keep in the pool, even if they are idle
   */
  private static final int corePoolSize = (App.THREAD_COUNT / 2) + 1;
  /**
   * Maximum amount of threads allowed in our thread pool
   */
  private static final int maxPoolSize = 30;
  /**
   * Set the keep alive time for idle threads
   */
  private static final int keepAliveTime = 10;

  private static ThreadPoolExecutor foregroundExecutor;
  private static ThreadPoolExecutor backgroundExecutor;

  /**
   * Factory for Threads
   */
  private final static ThreadFactory threadFactory;
  private final static RejectedExecutionHandler rejectionHandler;

  static {
    threadFactory = new ThreadFactory() {
      // One counter serves both pools, so thread numbers keep rising across them.
      private final AtomicInteger threadCounter = new AtomicInteger(1);

      @Override
      public Thread newThread(@NonNull Runnable r) {
        return new Thread(r, "WorkingThread #" + threadCounter.getAndIncrement());
      }
    };
    rejectionHandler = new RejectedExecutionHandler() {
      @Override
      public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
        // The rejected task is neither run nor retried; it is dropped after this warning.
        LogUtils.warningTag(logTag, "Exceeded ThreadPoolExecutor pool size");
      }
    };
  }

  @NonNull
  public static synchronized ExecutorService getForegroundExecutor() {
    if (foregroundExecutor == null) createForegroundExecutor();
    return foregroundExecutor;
  }

  @NonNull
  public static synchronized ExecutorService getBackgroundExecutor() {
    if (backgroundExecutor == null) createBackgroundExecutor();
    return backgroundExecutor;
  }

  /**
   * Assigns a new pool to the field on every call. getForegroundExecutor calls it only while the
   * field is null.
   */
  public static void createForegroundExecutor() {
    ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.SECONDS, new SynchronousQueue<>(), threadFactory);
    executor.setRejectedExecutionHandler(rejectionHandler);
    foregroundExecutor = executor;
  }

  public static void createBackgroundExecutor() {
    ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.SECONDS, new SynchronousQueue<>(), threadFactory);
    executor.setRejectedExecutionHandler(rejectionHandler);
    backgroundExecutor = executor;
  }

  public static void shutdownBackgroundExecutor(long gracefulTimeoutMs) {
    ExecutorUtils.shutdown(backgroundExecutor, gracefulTimeoutMs);
  }
}
