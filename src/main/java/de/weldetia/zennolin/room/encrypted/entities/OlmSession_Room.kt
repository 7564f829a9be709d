package de.weldetia.zennolin.room.encrypted.entities

import android.util.Base64

import androidx.room.ColumnInfo
import androidx.room.Entity

import de.weldetia.zennolin.encryption.repository.MegolmRepository
import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier

import org.matrix.olm.OlmSession

/**
 * Room entity storing a pickled Olm session.
 */
@Entity(tableName = "OlmSessions", primaryKeys = ["deviceKey", "sessionID"])
data class OlmSession_Room(
    @ColumnInfo(name = "deviceKey")
    var theirIdentityKey: String,

    var sessionID: String,

    var mxUserIdentifier: MxUserIdentifier? = null,

    /**
     * The base64-encoded olm session.
     */
    var pickled: String,

    /**
     * The last use time of the session.
     */
    var lastMessageTimeStamp: Long = 0L,
) {

    // Unpickles the stored session with the repository's pickle key
    fun toOlmSession(): OlmSession {
        val session = OlmSession()
        // The stored value is base64 text, so it is decoded back to the raw pickle bytes first.
        val buffer = Base64.decode(pickled, Base64.DEFAULT)
        // Unpickling only works with the same pickle key that was used when the session was
        // pickled, so changing that key makes stored sessions unreadable.
        session.unpickle(buffer, MegolmRepository.getPickleKey()?.toByteArray())
        return session
    }
}
