package de.weldetia.zennolin.dataholder;

import androidx.annotation.Nullable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import de.jalvirio.zennolin.stashlog.LogUtils;

/**
 * Helpers for the app's executors.
 */
public final class ExecutorUtils {

    private ExecutorUtils() {
    }

    /**
     * Stops taking new tasks and lets running ones finish for up to {@code gracefulTimeoutMs};
     * whatever still runs after that is interrupted and queued tasks are dropped.
     */
    public static void shutdown(@Nullable ExecutorService executor, long gracefulTimeoutMs) {
        if (executor == null) {
            return;
        }
        executor.shutdown();
        try {
            if (!executor.awaitTermination(gracefulTimeoutMs, TimeUnit.MILLISECONDS)) {
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            LogUtils.warningTagWithThrowable("ExecutorUtils", "Interrupted while waiting for the executor to end", e);
            executor.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }
}
