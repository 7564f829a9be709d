/*
 * Observes and prunes FileShare rows keyed by file_id, and observes a Files row together with its
 * shares through the FileWithShares relation.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import de.weldetia.zennolin.room.encrypted.entities.FileShare_Room
import de.weldetia.zennolin.room.encrypted.relations.FileWithShares
import kotlinx.coroutines.flow.Flow

@Dao
interface FileShareDao : BaseDao<FileShare_Room> {
    @Transaction
    @Query("SELECT * FROM Files WHERE id = :fileID")
    fun observeFileWithShares(fileID: Long): Flow<FileWithShares?>

    @Query("SELECT * FROM FileShare WHERE file_id = :fileID")
    fun observeSharesByFileId(fileID: Long): Flow<List<FileShare_Room>>

    @Query("DELETE FROM FileShare WHERE file_id = :fileID AND NOT chat_id IN (:chatIDs)")
    fun deleteByFileIdExcludingChats(fileID: Long, chatIDs: List<Long>)

    @Query("DELETE FROM FileShare WHERE file_id IN (:fileIDs)")
    fun deleteByFileIds(vararg fileIDs: Long)
}
