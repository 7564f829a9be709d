package de.weldetia.zennolin.start.common.repos

import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.socket.SocketEvents
import de.weldetia.zennolin.start.login.models.AuthRequestCache
import de.weldetia.zennolin_api.model.auth.LoginMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock

/**
 * Serializes key-sync handling with logins through the shared login mutex, so a message is never
 * matched against a request that a concurrent login is replacing.
 */
internal suspend fun CoroutineScope.handleKeySyncMessage(event: SocketEvents.KeySyncMessageReceivedEvent) {
    val loginMutex = AuthRepository.loginMutex
    loginMutex.withLock {
        // Reads the currently cached request, if any; the null check below covers a missing
        // request or a missing communication key.
        val request = AuthRequestCache.getCurrentRequestFlow().first()
        val authKey = request?.communicationKey
        if (request == null || authKey == null) {
            // No pending auth request with a communication key to answer
            launchMainShortcut { showLoginDialogAction() }
            return@withLock
        }

        // Requests with any other login method ignore the message.
        when (request.loginMethod) {
            LoginMethod.QR_CODE -> with(QRAuthRequestRepository) {
                event.message.onKeySyncMessage(authKey)
            }

            LoginMethod.DEVICE -> with(DeviceAuthRequestRepository) {
                event.message.onKeySyncMessage(authKey)
            }

            else -> Unit
        }
    }
}
