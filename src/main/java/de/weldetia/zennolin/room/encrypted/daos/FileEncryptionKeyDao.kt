/*
 * Reads FileEncryptionKeys rows by their fileID column, either as a Room Flow that re-emits when
 * the table changes or as a one-shot suspend lookup.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.Dao
import androidx.room.Query
import de.weldetia.zennolin.room.encrypted.entities.FileEncryptionKey_Room
import kotlinx.coroutines.flow.Flow

@Dao
interface FileEncryptionKeyDao : BaseDao<FileEncryptionKey_Room> {
    /**
     * This query matches the fileID column, as getByFileId below does.
     */
    @Query("SELECT * FROM FileEncryptionKeys WHERE fileID = :fileID")
    fun observeByFileId(fileID: Long): Flow<FileEncryptionKey_Room?>

    /**
     * Returns null when no key row exists for the file.
     */
    @Query("SELECT * FROM FileEncryptionKeys WHERE fileID = :fileID")
    suspend fun getByFileId(fileID: Long): FileEncryptionKey_Room?
}
