/*
 * Stand-in for de.hartie95.lifecycleeventbus's AsyncLifecycleEventBus, which is not served here:
 * an EventBus that delivers posted events on the given executor (Guava's AsyncEventBus).
 */
package de.hartie95.lifecycleeventbus.event_bus;

import com.google.common.eventbus.AsyncEventBus;

import java.util.concurrent.Executor;

public class AsyncLifecycleEventBus extends EventBus {

    public AsyncLifecycleEventBus(Executor executor) {
        super(new AsyncEventBus(executor));
    }
}
