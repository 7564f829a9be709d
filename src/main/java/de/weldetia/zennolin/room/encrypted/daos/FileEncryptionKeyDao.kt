package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.Dao
import androidx.room.Query
import de.weldetia.zennolin.room.encrypted.entities.FileEncryptionKey_Room
import kotlinx.coroutines.flow.Flow

@Dao
interface FileEncryptionKeyDao : BaseDao<FileEncryptionKey_Room> {
    /**
     * This query matches the key row's own id, whereas getByFileId below matches the fileID
     * column.
     */
    @Query("SELECT * FROM FileEncryptionKeys WHERE id = :fileID")
    fun observeByFileId(fileID: Long): Flow<FileEncryptionKey_Room?>

    @Query("SELECT * FROM FileEncryptionKeys WHERE fileID = :fileID")
    suspend fun getByFileId(fileID: Long): FileEncryptionKey_Room?
}
