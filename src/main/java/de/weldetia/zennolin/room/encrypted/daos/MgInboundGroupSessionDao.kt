/*
 * Declares Room queries on the MgInboundGroupSessions table, each matching rows by both sessionID
 * and mxRoomID. They cover a Flow that re-emits the matching row, or null, as the table changes,
 * an in-place rewrite of the pickled column, and a delete.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.Dao
import androidx.room.Query
import de.weldetia.zennolin.room.encrypted.entities.MgInboundGroupSession
import kotlinx.coroutines.flow.Flow

@Dao
interface MgInboundGroupSessionDao : BaseDao<MgInboundGroupSession> {

    @Query("SELECT * FROM MgInboundGroupSessions WHERE sessionID = :sessionID AND mxRoomID = :mxRoomID")
    fun observeSession(sessionID: String, mxRoomID: String) : Flow<MgInboundGroupSession?>

    @Query("UPDATE MgInboundGroupSessions SET pickled = :pickled WHERE mxRoomID = :mxRoomID AND sessionID = :sessionID")
    fun updatePickled(mxRoomID: String, sessionID: String, pickled: String)

    @Query("DELETE FROM MgInboundGroupSessions WHERE mxRoomID = :mxRoomID AND sessionID = :sessionID")
    fun deleteSession(mxRoomID: String, sessionID: String)

}
