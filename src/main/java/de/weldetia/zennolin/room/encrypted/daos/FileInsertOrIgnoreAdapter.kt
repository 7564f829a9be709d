/*
 * Inserts File_Room entities with INSERT OR IGNORE. If a row would break a uniqueness or
 * primary-key constraint, SQLite skips it without an error and leaves the existing row untouched.
 * Room compiles the query once and calls bind for each entity. bind fills the 26 placeholders in
 * the same column order as the query. Converted values come from the converters of the owning
 * FileDao_Impl.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.entities.File_Room

internal class FileInsertOrIgnoreAdapter(
    database: RoomDatabase,
    private val dao: FileDao_Impl
) : EntityInsertionAdapter<File_Room>(database) {
    /**
     * nullif turns a localId of 0 into NULL, so an unsaved entity is not inserted with id 0. Any
     * other localId is kept, and an id that already exists causes the row to be ignored.
     */
    protected override fun createQuery(): String = "INSERT OR IGNORE INTO `Files` (`id`,`zennolinID`,`mxcUri`,`name`,`thumbnailForID`,`owner`,`parentID`,`typeID`,`isFolder`,`ext`,`timesDownloaded`,`previewURL`,`previewBase64`,`downloadURL`,`status`,`fileType`,`dateDeleted`,`lastDownload`,`uploaded`,`latestFolderContentUpdate`,`md5`,`isEncrypted`,`iv`,`encryptionKeys`,`metaData`,`permission_rawString`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: File_Room) {
        // Placeholders are numbered from 1 in the column order of the query. Any change to the
        // column list must be mirrored in every index that follows.
        statement.bindLong(1, entity.localId)
        val _tmpZennolinId: Long? = entity.getZennolinIdValue()
        // Nullable fields need an explicit bindNull, because the typed bind methods accept only
        // non-null values.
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
        // isFolder and isEncrypted are stored as 1 or 0.
        val _tmp: Int = if (entity.isFolder) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        statement.bindString(10, entity.getExt2())
        statement.bindLong(11, entity.getTimesDownloaded())
        statement.bindString(12, entity.getPreviewUrl2())
        statement.bindString(13, entity.getPreviewBase64())
        statement.bindString(14, entity.getDownloadUrl())
        // The file status and file type are stored as the strings the converters produce. Both
        // results are non-null here.
        val _tmp_1: String = this.dao.converters.fromFileStatus(entity.status2)
        statement.bindString(15, _tmp_1)
        statement.bindString(16, this.dao.converters.fromFileType(entity.type2))
        // A null result from fromApiDate leaves the date column NULL. This applies to dateDeleted
        // and to the three dates after it.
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
        // A null iv becomes NULL, and any other value is stored as a blob of its bytes.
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
        // Only the permission's raw string form is persisted.
        statement.bindString(26, entity.getPermission().getRawString())
    }
}
