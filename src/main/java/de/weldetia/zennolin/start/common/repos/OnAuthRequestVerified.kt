/*
 * Sends a socket event saying an auth request was verified to the repository that matches the last
 * stored login method.
 */
package de.weldetia.zennolin.start.common.repos

import de.weldetia.zennolin.other.extensions.authRequestSettings
import de.weldetia.zennolin.socket.SocketEvents
import de.weldetia.zennolin_api.model.auth.LoginMethod
import de.jalvirio.zennolin.stashlog.logDebug
import kotlinx.coroutines.sync.withLock

/**
 * The whole dispatch runs under AuthRepository.loginMutex, so it never overlaps other code holding
 * that lock.
 */
internal suspend fun onAuthRequestVerified(event: SocketEvents.AuthRequestVerifiedEvent) = AuthRepository.loginMutex.withLock {
    // Any other method, including null, only logs a message and leaves the event unhandled.
    when (authRequestSettings.lastLoginMethod) {
        LoginMethod.DEVICE -> {
            AuthRepository.logDebug("Verify device")
            with(DeviceAuthRequestRepository) { event.onVerifiedAuthRequest() }
        }
        LoginMethod.QR_CODE -> {
            AuthRepository.logDebug("Verify QR")
            with(QRAuthRequestRepository) { event.onVerifiedAuthRequest() }
        }
        LoginMethod.EMAIL -> {
            AuthRepository.logDebug("Verify Email")
            with(EmailAuthRequestRepository) { event.onVerifiedAuthRequest() }
        }
        else -> AuthRepository.logDebug("Ignore AuthRequestVerified event, stored request is null.")
    }
}
