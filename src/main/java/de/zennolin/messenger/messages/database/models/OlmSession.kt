/*
 * Room entity persisting one encrypted session string per owner and direction.
 */
package de.zennolin.messenger.messages.database.models

import androidx.room.Entity
import androidx.room.Index

@Entity(
    tableName = "OlmSessions",
    primaryKeys = ["ownerId", "direction"],
    indices = [Index(value = ["ownerId", "direction"], unique = true)]
)
data class OlmSession(
    val encryptedSession: String,
    val ownerId: Long,
    val direction: OlmSessionDirection
) {
    enum class OlmSessionDirection {
        INCOMMING, OUTGOING
    }
}
