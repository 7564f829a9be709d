/*
 * Resumes a suspended pre-auth coroutine from a socket ack. The result is the first ack argument
 * if it is a Boolean, otherwise false.
 */
package de.weldetia.zennolin_api.connection.socket

import io.socket.client.Ack
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class PreAuthAckListener(
    private val continuation: CancellableContinuation<Boolean>
) : Ack {
    override fun call(vararg args: Any?) {
        val result = (args.firstOrNull() as? Boolean) ?: false
        continuation.resume(result)
    }
}
