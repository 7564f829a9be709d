/*
 * Looks up, observes and deletes LocalFiles rows, mostly keyed by id together with fileType. The
 * observing variants wrap Room's Flow queries with distinctUntilChanged, so collectors skip equal
 * results that Room emits again whenever the table changes.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.Dao
import androidx.room.Query
import de.weldetia.zennolin.file_management.FileType
import de.weldetia.zennolin.file_management.LocalFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

@Dao
interface LocalFileDao : BaseDao<LocalFile> {
    /**
     * Returns null when no row matches; getLocalFileNameAsync runs the same query as a suspend
     * call.
     */
    @Query("SELECT localFileName FROM LocalFiles WHERE id = :id AND fileType = :fileType")
    fun getLocalFileName(id: Long, fileType: FileType): String?

    @Query("SELECT * FROM LocalFiles WHERE id = :id AND fileType = :fileType")
    fun getByIdAndType(id: Long, fileType: FileType): LocalFile?

    @Query("SELECT * FROM LocalFiles WHERE id = :id AND fileType = :fileType")
    fun flowByIdAndType(id: Long, fileType: FileType): Flow<LocalFile?>

    /**
     * Wraps the Room flow with distinctUntilChanged, making it the observable form of flowByIdAndType.
     */
    fun observeByIdAndType(id: Long, fileType: FileType) = flowByIdAndType(id, fileType).distinctUntilChanged()

    /**
     * Each id in ids becomes one placeholder of the IN list.
     */
    @Query("SELECT * FROM LocalFiles WHERE id IN (:ids) AND fileType = :fileType")
    fun flowListByIdsAndType(fileType: FileType, vararg ids: Long): Flow<List<LocalFile>>

    /**
     * The spread operator passes the array on as separate vararg values, and distinctUntilChanged
     * drops any list equal to the previous one.
     */
    fun observeByIdsAndType(fileType: FileType, vararg ids: Long) =
        flowListByIdsAndType(fileType, *ids).distinctUntilChanged()

    @Query("SELECT * FROM LocalFiles WHERE fileType = :fileType")
    fun getByFileType(fileType: FileType): List<LocalFile>

    @Query("SELECT localFileName FROM LocalFiles WHERE id = :id AND fileType = :fileType")
    suspend fun getLocalFileNameAsync(id: Long, fileType: FileType): String?

    @Query("DELETE FROM LocalFiles WHERE id = :id AND fileType = :fileType")
    fun deleteByIdAndType(id: Long, fileType: FileType)

    /**
     * Deletes only rows that match both an id in idList and the given fileType.
     */
    @Query("DELETE FROM LocalFiles WHERE id in (:idList) AND fileType = :fileType")
    fun deleteByIdListAndType(idList: List<Long>, fileType: FileType)

    @Query("DELETE FROM LocalFiles WHERE fileType = :fileType")
    fun deleteByFileType(fileType: FileType)

    /**
     * Clears every row, whatever its file type.
     */
    @Query("DELETE FROM LocalFiles")
    fun deleteAll()

    /**
     * Removes rows by stored file name regardless of their id or type.
     */
    @Query("DELETE FROM LocalFiles WHERE localFileName = :localFileName")
    fun deleteByLocalFileName(localFileName: String)
}
