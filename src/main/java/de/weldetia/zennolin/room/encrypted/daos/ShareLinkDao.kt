/*
 * Reads and deletes share link rows by file ID, and observes the whole table as a list.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.Dao
import androidx.room.Query

import de.weldetia.zennolin.room.encrypted.entities.ShareLink_Room

import kotlinx.coroutines.flow.Flow

@Dao
interface ShareLinkDao : BaseDao<ShareLink_Room> {

    /**
     * Emits null when the file has no link, and the first row if several match.
     */
    @Query("SELECT * FROM ShareLink WHERE fileID = :fileID")
    fun observeByFileId(fileID: Long): Flow<ShareLink_Room?>

    @Query("SELECT * FROM ShareLink")
    fun observeAll(): Flow<List<ShareLink_Room>>

    @Query("DELETE FROM ShareLink WHERE fileID = :fileID")
    fun deleteByFileId(fileID: Long)
}
