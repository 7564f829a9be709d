package de.zennolin.messenger.security.device.key_sync.common.repository

import de.zennolin.messenger.security.device.key_sync.common.service.KeySyncService

/**
 * Key sync between two devices of the user; the messages go over the push socket.
 */
class KeySyncRepository {

    /**
     * Asks the user's other devices for the key.
     */
    fun start() {
        KeySyncService.startKeySync()
    }

    /**
     * Aborts the key sync that is running.
     */
    fun stop() {
        KeySyncService.stopKeySync()
    }

    /**
     * Ends the key sync once it was finished or declined, so the other device stops waiting.
     */
    fun reset() {
        KeySyncService.stopKeySync()
    }

    /**
     * Sends the private key, encrypted with the code shown to the user, to the requesting device.
     */
    fun uploadKeys(privateKeyPEM: String, privateKeyJWK: String) {
        KeySyncService.uploadKeys(privateKeyPEM, privateKeyJWK)
    }
}
