/*
 * Checks ExecutorUtils.shutdown on two single-thread executors: one task that ends within the
 * grace time and one that sleeps far past it. The first must have run to its end, with the
 * executor terminated, when shutdown returns. The second must be interrupted, which latches let
 * the test thread observe.
 */
package de.weldetia.zennolin.dataholder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ExecutorUtilsTest {

    /** A task that ends within the grace time runs to its end; one that does not is interrupted. */
    @Test
    public void shutdownWaitsForTheGraceTimeThenInterrupts() throws Exception {
        ExecutorService quick = Executors.newSingleThreadExecutor();
        AtomicBoolean quickDone = new AtomicBoolean();
        quick.execute(() -> {
            try {
                Thread.sleep(50);
                quickDone.set(true);
            } catch (InterruptedException ignored) {
            }
        });
        // The task needs 50 ms against 2000 ms of grace, so it can finish before shutdown returns.
        ExecutorUtils.shutdown(quick, 2000);
        assertTrue(quickDone.get());
        assertTrue(quick.isTerminated());

        ExecutorService slow = Executors.newSingleThreadExecutor();
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch interrupted = new CountDownLatch(1);
        AtomicBoolean slowDone = new AtomicBoolean();
        slow.execute(() -> {
            started.countDown();
            try {
                Thread.sleep(10_000);
                slowDone.set(true);
            } catch (InterruptedException e) {
                interrupted.countDown();
            }
        });
        // Waiting on started puts the task inside sleep before shutdown, so the interrupt reaches
        // a running task. Each await is capped at two seconds, so a failure ends the test instead
        // of blocking it.
        assertTrue(started.await(2, TimeUnit.SECONDS));
        // 100 ms of grace against a 10 s sleep, so the task cannot finish in time.
        ExecutorUtils.shutdown(slow, 100);
        assertTrue(interrupted.await(2, TimeUnit.SECONDS));
        assertFalse(slowDone.get());
    }
}
