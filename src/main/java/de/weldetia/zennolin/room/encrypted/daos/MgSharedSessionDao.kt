/*
 * Looks up shared session rows either as one observable match on session, user, device and
 * identity key, or grouped per user for a room and session.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.Dao
import androidx.room.MapInfo
import androidx.room.Query

import de.weldetia.zennolin.room.encrypted.entities.MgSharedSession

import kotlinx.coroutines.flow.Flow

@Dao
interface MgSharedSessionDao : BaseDao<MgSharedSession> {

    @Query(
        "SELECT * FROM MgSharedSessions " +
                "WHERE sessionID = :sessionID AND mxUserID = :userID " +
                "AND mxDeviceID = :deviceID AND mxDeviceIdentityKey = :deviceIdentityKey"
    )
    fun observeSharedSessions(
        sessionID: String,
        userID: String,
        deviceID: String,
        deviceIdentityKey: String
    ): Flow<MgSharedSession?>

    /**
     * Room groups the result rows by mxUserID, so a user with two matching devices maps to a list
     * of two rows; algorithm defaults to MEGOLM_RATCHET.
     */
    @MapInfo(keyColumn = "mxUserID")
    @Query(
        "SELECT * FROM MgSharedSessions " +
                "WHERE mxRoomID = :mxRoomID AND sessionID = :sessionID AND algorithm = :algorithm"
    )
    suspend fun getSharedWithPerUser(
        mxRoomID: String,
        sessionID: String,
        algorithm: String = "MEGOLM_RATCHET"
    ): Map<String, List<MgSharedSession>>
}
