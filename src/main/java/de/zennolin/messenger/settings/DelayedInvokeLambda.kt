package de.zennolin.messenger.settings

import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope

/**
 * Invokes the action with the given duration inside a coroutine scope
 */
class DelayedInvokeLambda(val action: (Duration) -> Unit, val duration: Duration) {
    /**
     * Each call passes the stored [duration] to the action.
     */
    suspend fun invokeWithScope(scope: CoroutineScope) {
        action.invoke(duration)
    }
}
