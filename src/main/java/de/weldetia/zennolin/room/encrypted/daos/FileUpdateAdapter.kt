/*
 * Overwrites an existing Files row with all fields of a File_Room entity, finding the row by its
 * local id. UPDATE OR ABORT stops the statement on a constraint violation and undoes that
 * statement's changes. Room calls bind for each entity, and the handle result counts the rows that
 * changed. An entity whose localId matches no row changes nothing. The bound values use the same
 * conversions as the insert adapters, through the converters of the owning FileDao_Impl.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.entities.File_Room

internal class FileUpdateAdapter(
    database: RoomDatabase,
    private val dao: FileDao_Impl
) : EntityDeletionOrUpdateAdapter<File_Room>(database) {
    /**
     * The query has 27 placeholders: 26 for the SET list and the last one for the WHERE clause.
     */
    protected override fun createQuery(): String = "UPDATE OR ABORT `Files` SET `id` = ?,`zennolinID` = ?,`mxcUri` = ?,`name` = ?,`thumbnailForID` = ?,`owner` = ?,`parentID` = ?,`typeID` = ?,`isFolder` = ?,`ext` = ?,`timesDownloaded` = ?,`previewURL` = ?,`previewBase64` = ?,`downloadURL` = ?,`status` = ?,`fileType` = ?,`dateDeleted` = ?,`lastDownload` = ?,`uploaded` = ?,`latestFolderContentUpdate` = ?,`md5` = ?,`isEncrypted` = ?,`iv` = ?,`encryptionKeys` = ?,`metaData` = ?,`permission_rawString` = ? WHERE `id` = ?"

    protected override fun bind(statement: SupportSQLiteStatement, entity: File_Room) {
        // The id is set to the entity's own localId, so the primary key keeps its value. With
        // localId 7 the query becomes SET id = 7 … WHERE id = 7.
        statement.bindLong(1, entity.localId)
        val _tmpZennolinId: Long? = entity.getZennolinIdValue()
        // Null values are bound with bindNull, because the typed bind calls take only non-null
        // arguments.
        if (_tmpZennolinId == null) {
            statement.bindNull(2)
        } else {
            statement.bindLong(2, _tmpZennolinId)
        }
        val _tmpMxcUri: String? = entity.mxcUri
        if (_tmpMxcUri == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, _tmpMxcUri)
        }
        statement.bindString(4, entity.name)
        val _tmpThumbnailSourceId: Long? = entity.thumbnailSourceId
        if (_tmpThumbnailSourceId == null) {
            statement.bindNull(5)
        } else {
            statement.bindLong(5, _tmpThumbnailSourceId)
        }
        statement.bindLong(6, entity.owner)
        statement.bindLong(7, entity.parent)
        statement.bindLong(8, entity.getTypeIdRaw())
        // Booleans are written as 1 or 0.
        val _tmp: Int = if (entity.isFolder) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        statement.bindString(10, entity.getExt2())
        statement.bindLong(11, entity.getTimesDownloaded())
        statement.bindString(12, entity.getPreviewUrl2())
        statement.bindString(13, entity.getPreviewBase64())
        statement.bindString(14, entity.getDownloadUrl())
        // The status and the type are stored as converter strings, which are never null here.
        val _tmp_1: String = this.dao.converters.fromFileStatus(entity.status2)
        statement.bindString(15, _tmp_1)
        statement.bindString(16, this.dao.converters.fromFileType(entity.type2))
        // A null converted date clears the column to NULL, so an entity without a dateDeleted
        // erases any stored value. The next three dates behave the same way.
        val _tmp_2: Long? = this.dao.converters.fromApiDate(entity.dateDeleted)
        if (_tmp_2 == null) {
            statement.bindNull(17)
        } else {
            statement.bindLong(17, _tmp_2)
        }
        val _tmp_3: Long? = this.dao.converters.fromApiDate(entity.lastDownloadTime)
        if (_tmp_3 == null) {
            statement.bindNull(18)
        } else {
            statement.bindLong(18, _tmp_3)
        }
        val _tmp_4: Long? = this.dao.converters.fromApiDate(entity.uploadedTime)
        if (_tmp_4 == null) {
            statement.bindNull(19)
        } else {
            statement.bindLong(19, _tmp_4)
        }
        val _tmp_5: Long? = this.dao.converters.fromApiDate(entity.latestFolderContentUpdate)
        if (_tmp_5 == null) {
            statement.bindNull(20)
        } else {
            statement.bindLong(20, _tmp_5)
        }
        statement.bindString(21, entity.md5Hash)
        val _tmp_6: Int = if (entity.isEncrypted) 1 else 0
        statement.bindLong(22, _tmp_6.toLong())
        // The iv is stored as a blob of its bytes, or NULL.
        val _tmpIv: ByteArray? = entity.iv
        if (_tmpIv == null) {
            statement.bindNull(23)
        } else {
            statement.bindBlob(23, _tmpIv)
        }
        val _tmp_7: String? = this.dao.converters.fromEncryptionKeys(entity.encryptionKeys)
        if (_tmp_7 == null) {
            statement.bindNull(24)
        } else {
            statement.bindString(24, _tmp_7)
        }
        val _tmp_8: String? = this.dao.converters.fromMetadata(entity.metaData)
        if (_tmp_8 == null) {
            statement.bindNull(25)
        } else {
            statement.bindString(25, _tmp_8)
        }
        // The permission is saved as its raw string.
        statement.bindString(26, entity.getPermission().getRawString())
        // This binds the WHERE placeholder. It must stay the last index and must hold the same
        // localId as index 1, so that the row that is matched is the row that is rewritten.
        statement.bindLong(27, entity.localId)
    }
}
