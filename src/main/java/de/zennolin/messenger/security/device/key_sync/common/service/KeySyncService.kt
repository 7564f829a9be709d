/*
 * Passes key-sync start, abort and key upload on to the socket connection. Each call fetches the
 * connection from ConnectionUtils anew, so it always goes to the current connection, and the
 * object keeps no state of its own.
 */
package de.zennolin.messenger.security.device.key_sync.common.service

import de.weldetia.zennolin.utils.ConnectionUtils

object KeySyncService {

    fun startKeySync() {
        ConnectionUtils
            .getConnection()
            .socketConn
            .requestKeySync()
    }

    fun stopKeySync() {
        ConnectionUtils
            .getConnection()
            .socketConn
            .abortKeySync()
    }

    fun uploadKeys(privateKeyPEM: String, privateKeyJWK: String) {
        ConnectionUtils
            .getConnection()
            .socketConn
            .sendKeySyncPayload(privateKeyPEM, privateKeyJWK)
    }
}
