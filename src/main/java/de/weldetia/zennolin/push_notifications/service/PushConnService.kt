/*
 * Wraps the callback-based push connection's mute and unmute calls as suspend functions: each call
 * suspends the coroutine, hands listeners to the connection, and resumes with an ApiResponse once
 * the connection answers.
 */
package de.weldetia.zennolin.push_notifications.service

import de.weldetia.zennolin.repository.BaseService
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.connection.PushConn
import de.weldetia.zennolin_api.params.push.MuteData
import de.weldetia.zennolin_api.response.ApiResponse
import kotlin.coroutines.suspendCoroutine

internal object PushConnService : BaseService<PushConn>(ConnectionUtils.getConnection().getPushConn()) {

    suspend fun mute(muteData: MuteData): ApiResponse<Long> {
        // The coroutine stays suspended until one listener resumes it, and suspendCoroutine throws
        // if it is resumed twice, so the connection must call only one listener per request.
        return suspendCoroutine { continuation ->
            connection.disableNotifications(
                muteData,
                object : PushConn.MuteListener {
                    // The mutedUntil value reported by the connection becomes the data of the
                    // returned ApiResponse.
                    override fun onMuted(mutedUntil: Long) {
                        continuation.resumeWithData(mutedUntil)
                    }
                },
                continuation.continuationErrorListener())
        }
    }

    suspend fun unmute(muteData: MuteData): ApiResponse<Boolean> {
        return suspendCoroutine { continuation ->
            connection.enableNotifications(
                muteData,
                continuation.continuationSuccessListener(),
                continuation.continuationErrorListener()
            )
        }
    }

}
