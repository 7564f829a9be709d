/*
 * Reads and deletes rows of the BroadcastList table, adding ID-based queries to the inherited
 * insert, update, upsert and delete methods. The observe queries return Room Flows that emit the
 * current result and emit again whenever the table changes, so collectors also see writes made
 * through the inherited methods.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.Dao
import androidx.room.Query
import de.weldetia.zennolin.room.encrypted.entities.BroadcastList_Room
import kotlinx.coroutines.flow.Flow

@Dao
interface BroadcastListDao : BaseDao<BroadcastList_Room> {

    @Query("DELETE FROM BroadcastList")
    suspend fun clear()

    @Query("DELETE FROM BroadcastList WHERE broadcastID = :broadcastID")
    suspend fun deleteById(broadcastID: Long)

    /**
     * An empty array matches no row, so nothing is deleted.
     */
    @Query("DELETE FROM BroadcastList WHERE broadcastID in (:broadcastIDs)")
    suspend fun deleteByIds(broadcastIDs: LongArray)

    @Query("SELECT * FROM BroadcastList")
    fun observeAll(): Flow<List<BroadcastList_Room>>

    /**
     * Emits null while no row has the given ID.
     */
    @Query("SELECT * FROM BroadcastList WHERE broadcastID = :broadcastID")
    fun observeById(broadcastID: Long): Flow<BroadcastList_Room?>

    @Query("SELECT * FROM BroadcastList WHERE broadcastID = :broadcastID")
    fun observeSingleById(broadcastID: Long): Flow<BroadcastList_Room?>

    @Query("SELECT * FROM BroadcastList WHERE broadcastID IN (:broadcastID)")
    fun observeByIds(vararg broadcastID: Long): Flow<List<BroadcastList_Room>>

    /** Deletes every broadcast list whose ID is not contained in [broadcastIDs]. */
    @Query("DELETE FROM BroadcastList WHERE NOT broadcastID IN (:broadcastIDs)")
    suspend fun deleteAllExcept(broadcastIDs: List<Long>)
}
