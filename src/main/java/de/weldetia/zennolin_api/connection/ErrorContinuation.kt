/*
 * Adapts the error callback to a suspended connectForSuccess call by resuming its continuation
 * with an error ApiResponse, and ignores any repeat callback.
 */
package de.weldetia.zennolin_api.connection

import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.response.ApiResponse
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener
import de.jalvirio.zennolin.stashlog.logWarningWithException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ErrorContinuation(private val continuation: Continuation<ApiResponse<Boolean>>, private val conn: BaseConn) : OnErrorListener {
    override fun onError(e: Error?) {
        try {
            // The error must be non-null; a null throws NullPointerException, which this catch
            // does not handle.
            continuation.resume(ApiResponse.errorOf(e!!))
        } catch (e: IllegalStateException) {
            conn.logWarningWithException("Already resumed, ignore callback call from ConnectionTaskManaged.", e)
        }
    }
}
