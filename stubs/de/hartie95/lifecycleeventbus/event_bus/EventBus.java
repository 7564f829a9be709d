/*
 * Stand-in for de.hartie95.lifecycleeventbus's EventBus, which is not served here: the app's
 * publish/subscribe bus. It hands on to Guava's EventBus, so posted events reach the
 * {@code @com.google.common.eventbus.Subscribe} methods of registered objects, and unregistering
 * an object that is not registered throws IllegalArgumentException, as the callers expect.
 */
package de.hartie95.lifecycleeventbus.event_bus;

public class EventBus {

    private final com.google.common.eventbus.EventBus bus;

    public EventBus() {
        this(new com.google.common.eventbus.EventBus());
    }

    protected EventBus(com.google.common.eventbus.EventBus bus) {
        this.bus = bus;
    }

    /** Registers all {@code @Subscribe} methods of the object. */
    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    /** @throws IllegalArgumentException if the object was not registered */
    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    /** Delivers the event to every registered subscriber of its type. */
    public void post(Object event) {
        bus.post(event);
    }
}
