/*
 * Reads the inbound group session for a room id and session id once, taking the first emission of
 * the DAO's observing flow, and passes it, or null, to onResult. The call suspends until that flow
 * emits.
 */
package de.weldetia.zennolin.encryption.repository

import de.weldetia.zennolin.room.encrypted.entities.MgInboundGroupSession
import kotlinx.coroutines.flow.first

internal suspend fun SessionLookup(roomId: String, sessionId: String, onResult: (MgInboundGroupSession?) -> Unit) {
    MegolmRepository.encryptedDatabase().mgInboundGroupSessionDao().observeSession(sessionId, roomId).first().also { result ->
        onResult(result)
    }
}
