/*
 * Keeps pickled Olm session rows addressed by session ID plus the peer identity key held in
 * deviceKey, and lets callers observe one, fetch the newest, rewrite its pickle or delete it.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.Dao
import androidx.room.Query

import de.weldetia.zennolin.room.encrypted.entities.OlmSession_Room
import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier

import kotlinx.coroutines.flow.Flow

@Dao
interface OlmSessionDao : BaseDao<OlmSession_Room> {

    @Query("SELECT * FROM OlmSessions WHERE sessionID = :sessionID AND deviceKey = :deviceKey")
    fun observeSession(sessionID: String, deviceKey: String): Flow<OlmSession_Room?>

    /**
     * Newest first with LIMIT 1 returns the row with the highest lastMessageTimeStamp: of rows
     * stamped 100 and 250, the 250 row wins; null when none match.
     */
    @Query(
        "SELECT * FROM OlmSessions WHERE deviceKey = :theirIdentityKey AND " +
                "mxUserIdentifier = :userIdentifier " +
                "ORDER BY lastMessageTimeStamp DESC LIMIT 1"
    )
    fun getLatestSession(
        userIdentifier: MxUserIdentifier,
        theirIdentityKey: String
    ): OlmSession_Room?

    @Query("UPDATE OlmSessions SET pickled = :pickled WHERE sessionID = :sessionID AND deviceKey = :theirIdentityKey")
    fun updatePickled(sessionID: String, theirIdentityKey: String, pickled: String)

    @Query("DELETE FROM OlmSessions WHERE sessionID = :sessionID AND deviceKey = :theirIdentityKey")
    fun deleteSession(sessionID: String, theirIdentityKey: String)
}
