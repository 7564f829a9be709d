package de.weldetia.zennolin.room.encrypted.entities

import android.util.Base64
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import de.weldetia.zennolin.encryption.repository.MegolmRepository
import org.matrix.olm.OlmException
import org.matrix.olm.OlmOutboundGroupSession

/**
 * Megolm basiert Verschlüsselung
 *
 * Diese Klasse enthält die Session-Key für einen zugehörigen Chat.
 * Alle Nachrichten in dem Chat werden mit diesem Schlüssel ver- und entschlüsselt.
 */
@Entity(tableName = "MgOutboundGroupSessions")
data class MgOutboundGroupSession(
    @PrimaryKey
    val mxRoomID: String,
    val sessionID: String,
    var pickled: String,
    val creationTime: Long = System.currentTimeMillis(),
    var sharedHistory: Boolean = false,
    @ColumnInfo(defaultValue = "0")
    var useCount: Int = 0,
) {
    /**
     * Unlike the inbound session, this value is Olm-pickled bytes, unpickled with the repository's
     * pickle key. A wrong key or damaged data raises OlmException.
     */
    @Throws(OlmException::class)
    fun toOlmSession(): OlmOutboundGroupSession {
        val session = OlmOutboundGroupSession()
        session.unpickle(
            Base64.decode(pickled, Base64.DEFAULT),
            MegolmRepository.getPickleKey()?.toByteArray()
        )
        // The returned session is a fresh object; changes to it are not written back to pickled.
        return session
    }
}
