/*
 * Handles a socket auth-request event: only DEVICE requests go to DeviceAuthRequestRepository with
 * privKey and hashPw, and other types are only logged.
 */
package de.weldetia.zennolin.start.common.repos

import de.weldetia.zennolin.socket.SocketEvents
import de.weldetia.zennolin_api.model.auth.LoginMethod
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logErrorWithException

/**
 * Any Exception thrown while handling is caught and logged here, so it never reaches the caller.
 */
internal suspend fun onAuthRequestedEvent(event: SocketEvents.AuthRequestedEvent, privKey: String, hashPw: String) = try {
    when (event.authType) {
        LoginMethod.DEVICE -> DeviceAuthRequestRepository.onAuthRequested(privKey, hashPw)
        else -> AuthRepository.logDebug("auth request of type ${event.authType} not supported")
    }
} catch (e: Exception) {
    AuthRepository.logErrorWithException("Error while processing an auth request", e)
}
