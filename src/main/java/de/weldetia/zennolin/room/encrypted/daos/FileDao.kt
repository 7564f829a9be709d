/*
 * Room DAO for the local Files table of files and folders. Each row carries a local primary key id
 * and a separate zennolinID, and callers must pick the matching lookup. Suspend methods return a
 * single snapshot. Flow methods re-run and emit again whenever Room sees the table change, and two
 * default methods pass those Flows through distinctUntilChanged. The recursive queries join a
 * row's parentID to its parent's zennolinID when walking folder trees.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.Dao
import androidx.room.Query
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin_api.model.enums.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

@Dao
interface FileDao : BaseDao<File_Room> {

    /**
     * The owner default reads currentUserId on each call. distinctUntilChanged drops an emission
     * equal to the previous list, because Room re-queries after any write to Files, even unrelated
     * ones.
     */
    fun getByFolderTypeUntilChange(type: Array<Type>, owner: Long = currentUserId): Flow<List<File_Room>> = getByFolderType(type, owner).distinctUntilChanged()

    /**
     * This takes the type as a String, while most queries here take Type.
     */
    fun observeByFolderAndType(folderID: Long, type: String, typeID: Long): Flow<List<File_Room>> = getByParentAndType(folderID, type, typeID).distinctUntilChanged()

    // Collects the given folders together with all of their descendants
    @Query("WITH ToRemove AS (SELECT * FROM files WHERE id IN (:folderIDs) UNION ALL SELECT t1.* FROM files t1 INNER JOIN ToRemove v ON t1.parentID = v.zennolinID) SELECT * FROM ToRemove")
    fun getFoldersRecursive(vararg folderIDs: Long): Flow<List<File_Room>>

    // Deletes the given folders together with all of their descendants
    @Query("WITH ToRemove AS (SELECT * FROM files WHERE id IN (:folderIDs) UNION ALL SELECT t1.* FROM files t1 INNER JOIN ToRemove v ON t1.parentID = v.zennolinID) DELETE FROM files WHERE id IN (SELECT id FROM ToRemove)")
    suspend fun deleteFoldersRecursive(vararg folderIDs: Long)

    /**
     * An empty list makes NOT IN match every row, so this deletes the whole table; ids are local
     * ids, not zennolinIDs.
     */
    @Query("DELETE FROM Files WHERE NOT id IN (:ids)")
    suspend fun deleteExcept(ids: List<Long>)

    /**
     * Not suspend, so it blocks the caller, and Room rejects it on the main thread by default. An
     * empty fileIDs makes NOT IN match every row, so all children of parentFolder are deleted.
     */
    @Query("DELETE FROM Files WHERE parentID = :parentFolder AND NOT id IN (:fileIDs)")
    fun deleteByParentExcept(parentFolder: Long, fileIDs: List<Long>)

    /**
     * Folders are excluded by isFolder = 0, and a row matches if its fileType is any of the given
     * types.
     */
    @Query("SELECT * FROM Files WHERE fileType IN (:type) AND isFolder = 0 AND owner = :owner")
    fun getByFolderType(type: Array<Type>, owner: Long = currentUserId): Flow<List<File_Room>>

    /**
     * Returns the rows whose thumbnailForID points at fileID, which are the thumbnails stored for
     * that file.
     */
    @Query("SELECT * FROM Files WHERE thumbnailForID = :fileID")
    suspend fun getThumbnailsFor(fileID: Long): List<File_Room>?

    @Query("SELECT * FROM Files WHERE parentID = :folderID AND fileType = :type AND typeID = :typeID")
    fun getByParentAndType(folderID: Long, type: String, typeID: Long): Flow<List<File_Room>>

    /**
     * Resets encryptionKeys to an empty JSON array and status to 'unknown' on every row that
     * matches both the typeID and the type.
     */
    @Query("UPDATE Files SET encryptionKeys = '[]', status = 'unknown' WHERE typeID = :typeID AND fileType = :type")
    fun clearKeysByTypeId(typeID: Long, type: Type)

    /**
     * An empty typeIDs collection matches no row, so nothing is updated.
     */
    @Query("UPDATE Files SET encryptionKeys = '[]', status = 'unknown' WHERE typeID IN (:typeIDs) AND fileType = :type")
    fun clearKeysByTypeIds(typeIDs: Collection<Long>, type: Type)

    /**
     * The suspend form of findById. findById runs the same query but blocks the caller.
     */
    @Query("SELECT * FROM Files WHERE id = :fileID")
    suspend fun fetchById(fileID: Long): File_Room?

    @Query("SELECT * FROM Files WHERE id IN (:fileIDs)")
    suspend fun fetchByIds(vararg fileIDs: Long): List<File_Room>?

    @Query("SELECT * FROM Files WHERE id = :fileID")
    fun findById(fileID: Long): File_Room?

    @Query("SELECT * FROM Files WHERE id IN (:fileIDs)")
    fun getByIds(vararg fileIDs: Long): List<File_Room>

    /**
     * Matches on the server-side zennolinID, not the local primary key id.
     */
    @Query("SELECT * FROM Files WHERE zennolinID IN (:zennolinID)")
    suspend fun getByZennolinIds(vararg zennolinID:Long): List<File_Room>

    /**
     * ids are returned in table order, not argument order, and unmatched zennolinIDs are silently
     * left out.
     */
    @Query("SELECT id FROM Files WHERE zennolinID IN (:zennolinIDs)")
    fun getIdsByZennolinIds(vararg zennolinIDs: Long): List<Long>

    /**
     * Returns null when no row has this zennolinID.
     */
    @Query("SELECT id FROM Files WHERE zennolinID = :scFileID")
    suspend fun getIdByZennolinId(scFileID: Long): Long?

    @Query("SELECT zennolinID FROM Files WHERE id = :fileID")
    suspend fun getZennolinIdById(fileID: Long): Long?

    @Query("SELECT parentID FROM Files WHERE id = :fileID")
    suspend fun getParentIdById(fileID: Long): Long?

    @Query("SELECT parentID FROM Files WHERE zennolinID = :scFileID")
    suspend fun getParentIdByZennolinId(scFileID: Long): Long?

    @Query("SELECT * FROM Files")
    fun getAllFiles(): Flow<List<File_Room>?>

    /**
     * Emits null while no row has this mxcUri. If several rows share it, Room maps the first
     * returned row.
     */
    @Query("SELECT * FROM Files WHERE mxcUri = :mxcUri")
    fun getByMxcUri(mxcUri: String): Flow<File_Room?>

    /**
     * Rows with no matching mxcUri are simply absent, so the result can be shorter than mxcUris.
     */
    @Query("SELECT * FROM Files WHERE mxcUri IN (:mxcUris)")
    suspend fun fetchByMxcUris(mxcUris: Array<String>): List<File_Room>?

    @Query("SELECT * FROM Files WHERE mxcUri = :mxcUri")
    suspend fun fetchByMxcUri(mxcUri: String): File_Room?

    @Query("SELECT * FROM Files WHERE zennolinID IN (:zennolinIDs)")
    fun observeByZennolinIds(vararg zennolinIDs: Long): Flow<List<File_Room>?>

    /**
     * Emits null until a row with this zennolinID exists.
     */
    @Query("SELECT * FROM Files WHERE zennolinID = :zennolinID")
    fun observeByZennolinId(zennolinID: Long): Flow<File_Room?>

    /**
     * Re-emits whenever Files changes, even when none of the watched ids are affected.
     */
    @Query("SELECT * FROM Files WHERE id IN (:fileIDs)")
    fun observeByIds(vararg fileIDs: Long): Flow<List<File_Room>?>

    /**
     * Emits null once the row is deleted.
     */
    @Query("SELECT * FROM Files WHERE id = :fileID")
    fun observeById(fileID: Long): Flow<File_Room?>

    /**
     * Deleting an id that does not exist is a no-op.
     */
    @Query("DELETE FROM Files WHERE id = :fileID")
    suspend fun deleteById(fileID: Long)

    @Query("DELETE FROM Files WHERE id in (:fileIDs)")
    suspend fun deleteByIds(vararg fileIDs: Long)

    /**
     * Lists only direct children; use getFoldersRecursive to include deeper levels.
     */
    @Query("SELECT * FROM Files WHERE parentID = :parent")
    fun getByParentId(parent: Long): Flow<List<File_Room>?>

    @Query("SELECT * FROM Files WHERE parentID IN (:parentIDs)")
    fun observeByParentIds(vararg parentIDs: Long): Flow<List<File_Room>>

    /**
     * A row matches only if all four conditions hold, and the Flow emits null when none does.
     */
    @Query("SELECT * FROM Files WHERE parentID = :parentFolderID AND fileType = :type AND typeID = :fileTypeID AND name = :filename")
    fun getByParentTypeAndName(parentFolderID: Long, type: Type, fileTypeID: Long, filename: String): Flow<File_Room?>

    @Query("SELECT id FROM Files WHERE typeID = :typeID AND fileType = :type")
    fun getIdsByTypeId(typeID: Long, type: Type): Flow<List<Long>?>

    /**
     * Blocking update that rewrites parentID on every row sharing this zennolinID.
     */
    @Query("UPDATE Files SET parentID = :parent WHERE zennolinID = :scFileID")
    fun updateParentByZennolinId(scFileID: Long, parent: Long)

    /**
     * Strictly earlier than uploaded, compared as numbers; folders are skipped.
     */
    @Query("SELECT * FROM Files WHERE uploaded < :uploaded AND isFolder = 0")
    fun getUploadedBefore(uploaded:Long) : Flow<List<File_Room>?>
}
