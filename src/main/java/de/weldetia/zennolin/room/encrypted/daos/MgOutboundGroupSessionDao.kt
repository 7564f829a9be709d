/*
 * Reads, updates and deletes outbound group session rows, each query keyed only by the room ID.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.Dao
import androidx.room.Query

import de.weldetia.zennolin.room.encrypted.entities.MgOutboundGroupSession

import kotlinx.coroutines.flow.Flow

@Dao
interface MgOutboundGroupSessionDao : BaseDao<MgOutboundGroupSession> {

    /**
     * Room re-emits on every table change; with several matching rows only the first is emitted,
     * and with none it emits null.
     */
    @Query("SELECT * FROM MgOutboundGroupSessions WHERE mxRoomID = :mxRoomID")
    fun observeSessionsForRoom(mxRoomID: String): Flow<MgOutboundGroupSession?>

    @Query("UPDATE MgOutboundGroupSessions SET pickled = :pickled WHERE mxRoomID = :mxRoomID")
    fun updatePickled(mxRoomID: String, pickled: String)

    @Query("DELETE FROM MgOutboundGroupSessions WHERE mxRoomID = :mxRoomID")
    fun deleteSessionsForRoom(mxRoomID: String)
}
