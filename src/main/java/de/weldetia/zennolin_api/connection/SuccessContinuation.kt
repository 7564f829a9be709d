/*
 * Resumes a suspended connectForSuccess call with the boolean from the success callback, wrapped
 * by ApiResponse.of.
 */
package de.weldetia.zennolin_api.connection

import de.weldetia.zennolin_api.response.ApiResponse
import de.jalvirio.zennolin.stashlog.logWarningWithException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class SuccessContinuation(private val continuation: Continuation<ApiResponse<Boolean>>, private val conn: BaseConn) : BaseConn.SuccessListener {
    override fun onResult(success: Boolean) {
        try {
            continuation.resume(ApiResponse.of(success))
        } catch (e: IllegalStateException) {
            conn.logWarningWithException("Already resumed, ignore callback call from ConnectionTaskManaged.", e)
        }
    }
}
