/*
 * Inserts File_Room entities into the Files table with a plain INSERT, so a row that breaks a
 * constraint makes the insert fail instead of being skipped or replaced. Room compiles the SQL
 * from createQuery and calls bind once per entity before executing it. bind copies the 26 fields
 * in the column order of the query. Enums, dates, key lists and metadata pass through the
 * converters held by the owning FileDao_Impl.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.entities.File_Room

internal class FileInsertAdapter(
    database: RoomDatabase,
    private val dao: FileDao_Impl
) : EntityInsertionAdapter<File_Room>(database) {
    /**
     * The first placeholder is wrapped in nullif, so a localId of 0 is written as NULL. An entity
     * that was never stored therefore does not claim id 0, and the Files table decides what id it
     * gets.
     */
    protected override fun createQuery(): String = "INSERT INTO `Files` (`id`,`zennolinID`,`mxcUri`,`name`,`thumbnailForID`,`owner`,`parentID`,`typeID`,`isFolder`,`ext`,`timesDownloaded`,`previewURL`,`previewBase64`,`downloadURL`,`status`,`fileType`,`dateDeleted`,`lastDownload`,`uploaded`,`latestFolderContentUpdate`,`md5`,`isEncrypted`,`iv`,`encryptionKeys`,`metaData`,`permission_rawString`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: File_Room) {
        // Indices are 1-based and follow the column list above. Adding or reordering a column
        // means shifting every later index here as well.
        statement.bindLong(1, entity.localId)
        val _tmpZennolinId: Long? = entity.getZennolinIdValue()
        // Nullable values must go through bindNull, because bindLong and bindString take non-null
        // arguments. A missing zennolinID is stored as SQL NULL.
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
        // Booleans are stored as integers, so a folder gets isFolder = 1 and a plain file gets 0.
        val _tmp: Int = if (entity.isFolder) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        statement.bindString(10, entity.getExt2())
        statement.bindLong(11, entity.getTimesDownloaded())
        statement.bindString(12, entity.getPreviewUrl2())
        statement.bindString(13, entity.getPreviewBase64())
        statement.bindString(14, entity.getDownloadUrl())
        // status2 and type2 become strings through the dao's converters. These converters return
        // non-null values, so these two columns need no NULL branch.
        val _tmp_1: String = this.dao.converters.fromFileStatus(entity.status2)
        statement.bindString(15, _tmp_1)
        statement.bindString(16, this.dao.converters.fromFileType(entity.type2))
        // fromApiDate may return null, and then the column is left NULL. The same check repeats
        // for the next three date columns.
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
        // The iv is stored as raw bytes in a blob, not as text.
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
        // The permission is written as its raw string into permission_rawString.
        statement.bindString(26, entity.getPermission().getRawString())
    }
}
