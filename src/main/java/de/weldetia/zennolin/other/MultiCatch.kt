/*
 * Runs a block and catches only exceptions whose exact class is listed, rethrowing any other
 * throwable unchanged.
 */
package de.weldetia.zennolin.other

import de.jalvirio.zennolin.stashlog.logError
import kotlin.reflect.KClass

class MultiCatch(val tryBlock: () -> Unit) {

    /**
     * Logs the caught exception; because logMessage comes first, exception classes must follow it
     * or be passed by name.
     */
    fun <T : Throwable> catchExceptions(
        logMessage: String = "A throwable error occurred",
        vararg exceptions: KClass<out T>
    ) = tryCatch(*exceptions) { logError(logMessage, it) }

    fun <T : Throwable> tryCatch(vararg exceptions: KClass<out T>, catchBlock: (Throwable) -> Unit) {
        try {
            tryBlock()
        } catch (e: Throwable) {
            // Compares exact runtime classes, so a subclass of a listed exception is rethrown, not
            // caught.
            if(!exceptions.contains(e::class)) throw e
            catchBlock(e)
        }
    }
}

fun multiCatch(tryBlock: () -> Unit): MultiCatch {
    return MultiCatch(tryBlock)
}
