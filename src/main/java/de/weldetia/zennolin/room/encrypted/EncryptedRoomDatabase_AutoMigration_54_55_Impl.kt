package de.weldetia.zennolin.room.encrypted

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Suppress("ClassName")
internal class EncryptedRoomDatabase_AutoMigration_54_55_Impl : Migration(54, 55) {
  override fun migrate(db: SupportSQLiteDatabase) {
    // The table is rebuilt rather than altered because SQLite cannot change column constraints in
    // place. zennolinID and mxcUri default to NULL, so a row may carry either identifier or
    // neither.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_Files` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `zennolinID` INTEGER DEFAULT NULL, `mxcUri` TEXT DEFAULT NULL, `name` TEXT NOT NULL, `thumbnailForID` INTEGER, `owner` INTEGER NOT NULL, `parentID` INTEGER NOT NULL, `typeID` INTEGER NOT NULL, `isFolder` INTEGER NOT NULL, `ext` TEXT NOT NULL, `timesDownloaded` INTEGER NOT NULL, `previewURL` TEXT NOT NULL, `previewBase64` TEXT NOT NULL, `downloadURL` TEXT NOT NULL, `status` TEXT NOT NULL, `fileType` TEXT NOT NULL, `dateDeleted` INTEGER, `lastDownload` INTEGER, `uploaded` INTEGER, `latestFolderContentUpdate` INTEGER, `md5` TEXT NOT NULL, `isEncrypted` INTEGER NOT NULL, `iv` BLOB, `encryptionKeys` TEXT, `metaData` TEXT DEFAULT NULL, `permission_rawString` TEXT NOT NULL)")
    // The column lists match one to one and AUTOINCREMENT ids are copied as they are, so existing
    // row ids stay stable.
    db.execSQL("INSERT INTO `_new_Files` (`id`,`zennolinID`,`mxcUri`,`name`,`thumbnailForID`,`owner`,`parentID`,`typeID`,`isFolder`,`ext`,`timesDownloaded`,`previewURL`,`previewBase64`,`downloadURL`,`status`,`fileType`,`dateDeleted`,`lastDownload`,`uploaded`,`latestFolderContentUpdate`,`md5`,`isEncrypted`,`iv`,`encryptionKeys`,`metaData`,`permission_rawString`) SELECT `id`,`zennolinID`,`mxcUri`,`name`,`thumbnailForID`,`owner`,`parentID`,`typeID`,`isFolder`,`ext`,`timesDownloaded`,`previewURL`,`previewBase64`,`downloadURL`,`status`,`fileType`,`dateDeleted`,`lastDownload`,`uploaded`,`latestFolderContentUpdate`,`md5`,`isEncrypted`,`iv`,`encryptionKeys`,`metaData`,COALESCE(`permission_rawString`, ?) FROM `Files`", arrayOf(""))
    db.execSQL("DROP TABLE `Files`")
    db.execSQL("ALTER TABLE `_new_Files` RENAME TO `Files`")
    // These indexes are created after the rename so they attach to the final Files table. A unique
    // index still allows many NULLs, but two rows sharing a non-null zennolinID or mxcUri make
    // index creation fail.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Files_zennolinID` ON `Files` (`zennolinID`)")
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Files_mxcUri` ON `Files` (`mxcUri`)")
  }
}
