/*
 * Updates one Files row from a File_Room. createQuery supplies an UPDATE that sets all 26 columns,
 * bind fills its 27 placeholders from the entity, and the inherited EntityDeletionOrUpdateAdapter
 * runs the two together. Status, type, dates, encryption keys and metadata are turned into column
 * values through the converters returned by impl.getConverters().
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.entities.File_Room

class FileUpdateAdapter(
    database: RoomDatabase,
    private val impl: FileDao_Impl,
) : EntityDeletionOrUpdateAdapter<File_Room>(database) {
    /**
     * The WHERE id = ? placeholder is number 27 and receives localId again, so column 1 is
     * rewritten with the id it already has.
     */
    protected override fun createQuery(): String =
        "UPDATE `Files` SET `id` = ?,`zennolinID` = ?,`mxcUri` = ?,`name` = ?,`thumbnailForID` = ?,`owner` = ?,`parentID` = ?,`typeID` = ?,`isFolder` = ?,`ext` = ?,`timesDownloaded` = ?,`previewURL` = ?,`previewBase64` = ?,`downloadURL` = ?,`status` = ?,`fileType` = ?,`dateDeleted` = ?,`lastDownload` = ?,`uploaded` = ?,`latestFolderContentUpdate` = ?,`md5` = ?,`isEncrypted` = ?,`iv` = ?,`encryptionKeys` = ?,`metaData` = ?,`permission_rawString` = ? WHERE `id` = ?"

    protected override fun bind(statement: SupportSQLiteStatement, entity: File_Room) {
        statement.bindLong(1, entity.localId)
        // Each nullable property is checked first and bound with bindNull when null, otherwise
        // with its non-null value.
        if (entity.zennolinIdValue == null) {
            statement.bindNull(2)
        } else {
            statement.bindLong(2, entity.zennolinIdValue!!)
        }
        if (entity.mxcUri == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, entity.mxcUri!!)
        }
        statement.bindString(4, entity.name)
        if (entity.thumbnailSourceId == null) {
            statement.bindNull(5)
        } else {
            statement.bindLong(5, entity.thumbnailSourceId!!)
        }
        statement.bindLong(6, entity.owner)
        statement.bindLong(7, entity.parent)
        statement.bindLong(8, entity.typeIdRaw.toLong())
        // Booleans are stored as 1 or 0; isEncrypted below follows the same rule.
        val _tmp: Int = if (entity.isFolder) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        statement.bindString(10, entity.getExt())
        statement.bindLong(11, entity.timesDownloaded)
        statement.bindString(12, entity.previewUrl)
        statement.bindString(13, entity.previewBase64)
        statement.bindString(14, entity.downloadUrl)
        // Status and type are stored in the String form the converters return.
        val _tmp_1: String = impl.getConverters().fromFileStatus(entity.getStatus())
        statement.bindString(15, _tmp_1)
        val _tmp_2: String = impl.getConverters().fromType(entity.getType2())
        statement.bindString(16, _tmp_2)
        // Dates go through fromApiDate; a null result, for example no deletion date, binds NULL in
        // column 17.
        val _tmp_3: Long? = impl.getConverters().fromApiDate(entity.getDateDeleted())
        if (_tmp_3 == null) {
            statement.bindNull(17)
        } else {
            statement.bindLong(17, _tmp_3)
        }
        val _tmp_4: Long? = impl.getConverters().fromApiDate(entity.getLastDownloadTime())
        if (_tmp_4 == null) {
            statement.bindNull(18)
        } else {
            statement.bindLong(18, _tmp_4)
        }
        val _tmp_5: Long? = impl.getConverters().fromApiDate(entity.getUploadedTime())
        if (_tmp_5 == null) {
            statement.bindNull(19)
        } else {
            statement.bindLong(19, _tmp_5)
        }
        val _tmp_6: Long? = impl.getConverters().fromApiDate(entity.getLatestFolderContentUpdate())
        if (_tmp_6 == null) {
            statement.bindNull(20)
        } else {
            statement.bindLong(20, _tmp_6)
        }
        statement.bindString(21, entity.md5Hash)
        val _tmp_7: Int = if (entity.isEncrypted) 1 else 0
        statement.bindLong(22, _tmp_7.toLong())
        if (entity.iv == null) {
            statement.bindNull(23)
        } else {
            // The iv is stored as a raw blob without conversion.
            statement.bindBlob(23, entity.iv!!)
        }
        // Encryption keys and metadata are serialised to Strings by the converters; a null from
        // either binds NULL.
        val _tmp_8: String? = impl.getConverters().fromEncryptionKeys(entity.getEncryptionKeys())
        if (_tmp_8 == null) {
            statement.bindNull(24)
        } else {
            statement.bindString(24, _tmp_8)
        }
        val _tmp_9: String? = impl.getConverters().fromMetaData(entity.getMetaData())
        if (_tmp_9 == null) {
            statement.bindNull(25)
        } else {
            statement.bindString(25, _tmp_9)
        }
        // Only the permission's rawString is stored.
        statement.bindString(26, entity.getPermission().rawString)
        // Binds the WHERE parameter; it must stay the last index so it matches the placeholder
        // order in createQuery.
        statement.bindLong(27, entity.localId)
    }
}
