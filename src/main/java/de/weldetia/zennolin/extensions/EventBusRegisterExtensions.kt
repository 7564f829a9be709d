package de.weldetia.zennolin.extensions

import de.hartie95.lifecycleeventbus.event_bus.EventBus
import de.jalvirio.zennolin.stashlog.logErrorWithException

/**
 * Registers [obj]; a failure is logged instead of thrown, the counterpart of [unregisterSafely].
 */
fun EventBus.registerSafely(obj: Any) {
    try {
        this.register(obj)
    } catch (e: java.lang.IllegalArgumentException) {
        obj.logErrorWithException("tried to register event bus", e)
    }
}

/**
 * Registers [this] with each of [eventBuses], see [registerSafely].
 */
fun Any.registerToBuses(vararg eventBuses: EventBus) {
    eventBuses.forEach { it.registerSafely(this) }
}
