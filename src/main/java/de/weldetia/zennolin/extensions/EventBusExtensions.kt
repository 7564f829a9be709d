package de.weldetia.zennolin.extensions

import com.google.common.util.concurrent.ThreadFactoryBuilder
import de.hartie95.lifecycleeventbus.event_bus.AsyncLifecycleEventBus
import de.hartie95.lifecycleeventbus.event_bus.EventBus
import de.jalvirio.zennolin.stashlog.logErrorWithException
import java.util.concurrent.Executors

/**
 * Initialisiert eine [AsyncLifecycleEventBus] mit threadFactory
 *
 * @param nameFormat Benennung der Threads die zum ausführen genutzt werden
 */
fun Any.createAsyncEventBus(
        nameFormat: String = "${this::class.simpleName ?: "any"}-event-thread-%d"
): AsyncLifecycleEventBus {
    val factory = ThreadFactoryBuilder().setNameFormat(nameFormat).build()

    // A cached pool creates threads on demand and reuses idle ones, so the number of concurrent
    // handlers has no fixed limit.
    return AsyncLifecycleEventBus(Executors.newCachedThreadPool(factory))
}

/**
 * Versucht um einen [Exception] zu vermeiden, ein throw in eine Log-Message umzuleiten
 *
 * @param obj Wird von [this] gelöscht
 * @param hideLog unterdrückt die Log-Ausgabe
 */
@JvmOverloads
fun EventBus.unregisterSafely(obj: Any, hideLog: Boolean = false) {
    try {
        this.unregister(obj)
    } catch (e: java.lang.IllegalArgumentException) {

        // Returns before logging but still swallows the exception, so a caller cannot tell whether
        // the unregister call failed.
        if (hideLog) return

        obj.logErrorWithException("tried to unregister event bus", e)
    }
}

/**
 * De-registriert [this] von mehreren [eventBuses]
 *
 * @param eventBuses mehrere EventBuses
 * @param hideLog unterdrückt die Log-Ausgabe
 */
@JvmOverloads
fun Any.unregisterFromBusesSafely(vararg eventBuses: EventBus, hideLog: Boolean = false) {
    // Each bus is handled on its own, so a failure on one bus does not stop the rest from being
    // unregistered.
    eventBuses.forEach { it.unregisterSafely(this, hideLog) }
}
