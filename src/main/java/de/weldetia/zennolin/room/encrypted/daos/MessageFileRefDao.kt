/*
 * Links messages to files through MessageFileRef rows: it reads the refs or just the file ids for
 * one message, and deletes refs by file id.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.Dao
import androidx.room.Query
import de.weldetia.zennolin.room.encrypted.entities.MessageFileRef

@Dao
interface MessageFileRefDao : BaseDao<MessageFileRef> {
    @Query("SELECT * FROM MessageFileRef WHERE messageID = :messageID")
    fun getByMessageId(messageID: Long): List<MessageFileRef>

    @Query("SELECT fileID FROM MessageFileRef WHERE messageID = :messageID")
    fun getFileIdsByMessageId(messageID: Long): List<Long>

    /**
     * The vararg expands to one IN placeholder per id.
     */
    @Query("DELETE FROM MessageFileRef WHERE fileID IN (:fileIDs)")
    suspend fun deleteByFileIds(vararg fileIDs: Long)
}
