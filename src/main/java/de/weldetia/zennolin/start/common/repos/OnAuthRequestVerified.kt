package de.weldetia.zennolin.start.common.repos

import de.weldetia.zennolin.other.extensions.authRequestSettings
import de.weldetia.zennolin.socket.SocketEvents
import de.weldetia.zennolin_api.model.auth.LoginMethod
import de.jalvirio.zennolin.stashlog.logDebug
import kotlinx.coroutines.sync.withLock

/**
 * Holding loginMutex serialises verification with the other login paths sharing that lock.
 */
internal suspend fun onAuthRequestVerified(event: SocketEvents.AuthRequestVerifiedEvent) = loginMutex.withLock {
    // The login method comes from the stored request settings, not the event, so only the locally
    // started method is verified.
    when (authRequestSettings.loginMethod) {
        LoginMethod.DEVICE -> {
            logDebug(AuthRepository, "Verify device")
            DeviceAuthRequestRepository.onVerifiedAuthRequest(event)
        }
        LoginMethod.QR_CODE -> {
            logDebug(AuthRepository, "Verify QR")
            QRAuthRequestRepository.onVerifiedAuthRequest(event)
        }
        LoginMethod.EMAIL -> {
            logDebug(AuthRepository, "Verify Email")
            EmailAuthRequestRepository.onVerifiedAuthRequest(event)
        }
        else -> logDebug(AuthRepository, "Ignore AuthRequestVerified event, stored request is null.")
    }
}
