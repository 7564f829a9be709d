/*
 * Inserts File_Room entities with INSERT OR REPLACE. When a new row conflicts with an existing one
 * on a unique or primary key, SQLite deletes the old row and inserts the new one. Every column of
 * the old row is therefore replaced by the entity's values. Room calls bind once per entity on the
 * compiled query. Values that need conversion go through the converters of the owning
 * FileDao_Impl.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.entities.File_Room

internal class FileInsertOrReplaceAdapter(
    database: RoomDatabase,
    private val dao: FileDao_Impl
) : EntityInsertionAdapter<File_Room>(database) {
    /**
     * A localId of 0 becomes NULL through nullif, so a new entity never conflicts on id. An entity
     * with localId 5, when row 5 exists, replaces that whole row instead.
     */
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `Files` (`id`,`zennolinID`,`mxcUri`,`name`,`thumbnailForID`,`owner`,`parentID`,`typeID`,`isFolder`,`ext`,`timesDownloaded`,`previewURL`,`previewBase64`,`downloadURL`,`status`,`fileType`,`dateDeleted`,`lastDownload`,`uploaded`,`latestFolderContentUpdate`,`md5`,`isEncrypted`,`iv`,`encryptionKeys`,`metaData`,`permission_rawString`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: File_Room) {
        // The bind order must match the column list in the query, starting at index 1. A shifted
        // index would write values into the wrong columns.
        statement.bindLong(1, entity.localId)
        val _tmpZennolinId: Long? = entity.getZennolinIdValue()
        // Each nullable field takes the bindNull branch when it is null, because bindLong and
        // bindString reject null.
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
        // The flag is written as 1 for a folder and 0 otherwise.
        val _tmp: Int = if (entity.isFolder) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        statement.bindString(10, entity.getExt2())
        statement.bindLong(11, entity.getTimesDownloaded())
        statement.bindString(12, entity.getPreviewUrl2())
        statement.bindString(13, entity.getPreviewBase64())
        statement.bindString(14, entity.getDownloadUrl())
        // The converters turn the status and the type into non-null strings, which are bound
        // directly.
        val _tmp_1: String = this.dao.converters.fromFileStatus(entity.status2)
        statement.bindString(15, _tmp_1)
        statement.bindString(16, this.dao.converters.fromFileType(entity.type2))
        // fromApiDate returns a Long or null. Null leaves the column NULL, and the three dates
        // after this one follow the same rule.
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
        // The iv goes into a blob column as raw bytes, or NULL when absent.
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
        // The permission is stored only as its raw string.
        statement.bindString(26, entity.getPermission().getRawString())
    }
}
