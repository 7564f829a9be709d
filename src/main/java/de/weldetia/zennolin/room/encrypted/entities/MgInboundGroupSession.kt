package de.weldetia.zennolin.room.encrypted.entities

import android.util.Base64
import androidx.room.Entity
import org.matrix.olm.OlmInboundGroupSession
import java.io.ByteArrayInputStream
import java.io.ObjectInputStream

/**
 * Megolm basiert Verschlüsselung
 *
 * Diese Klasse enthält die Gegenstück zum `MgOutboundGroupSession` das einen zugehörigen Chat und
 * versendeten Session-Key entschlüsseln kann.
 */
@Entity(tableName = "MgInboundGroupSessions", primaryKeys = ["mxRoomID", "sessionID"])
data class MgInboundGroupSession(
    val mxRoomID: String,
    val sessionID: String,
    var pickled: String,
    var senderKey: String? = null,
    var sharedHistory: Boolean = false,
) {

    /**
     * Reads the pickled value as Base64 text holding a Java-serialized object. Returns null when
     * the object is not an OlmInboundGroupSession; bad Base64 or stream data throws instead.
     */
    fun toOlmSession(): OlmInboundGroupSession? {
        val base64Bytes = Base64.decode(pickled, Base64.DEFAULT)
        val ois = ObjectInputStream(ByteArrayInputStream(base64Bytes))
        return ois.readObject() as? OlmInboundGroupSession
    }
}
