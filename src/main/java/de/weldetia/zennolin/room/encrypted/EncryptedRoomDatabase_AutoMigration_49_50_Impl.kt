package de.weldetia.zennolin.room.encrypted

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Adds metaData, then rebuilds Files so that its column definition and indices match the entity;
 * the spec's hook finishes the step.
 */
public class EncryptedRoomDatabase_AutoMigration_49_50_Impl : Migration(49, 50) {
  private val migrationSpec: AutoMigrationSpec

  init {
    migrationSpec = EncryptedRoomDBMigrations.RoomMigrationFileMetaData()
  }

  public override fun migrate(db: SupportSQLiteDatabase) {
    // This column exists on the old table only for a moment; the INSERT below leaves it out, so
    // the rebuilt table starts with metaData null in every row.
    db.execSQL("ALTER TABLE `Files` ADD COLUMN `metaData` TEXT DEFAULT NULL")
    // id keeps AUTOINCREMENT and zennolinID and mxcUri are nullable, which lets a row carry either
    // identifier.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_Files` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `zennolinID` INTEGER DEFAULT NULL, `mxcUri` TEXT DEFAULT NULL, `name` TEXT NOT NULL, `owner` INTEGER NOT NULL, `parentID` INTEGER NOT NULL, `typeID` INTEGER NOT NULL, `isFolder` INTEGER NOT NULL, `ext` TEXT NOT NULL, `timesDownloaded` INTEGER NOT NULL, `previewURL` TEXT NOT NULL, `previewBase64` TEXT NOT NULL, `downloadURL` TEXT NOT NULL, `status` TEXT NOT NULL, `fileType` TEXT NOT NULL, `dateDeleted` INTEGER, `lastDownload` INTEGER, `uploaded` INTEGER, `latestFolderContentUpdate` INTEGER, `md5` TEXT NOT NULL, `isEncrypted` INTEGER NOT NULL, `iv` BLOB, `encryptionKeys` TEXT, `metaData` TEXT DEFAULT NULL, `permission_rawString` TEXT)")
    // The copied ids are kept as they are, so rows that refer to a file by id stay valid.
    db.execSQL("INSERT INTO `_new_Files` (`id`,`zennolinID`,`mxcUri`,`name`,`owner`,`parentID`,`typeID`,`isFolder`,`ext`,`timesDownloaded`,`previewURL`,`previewBase64`,`downloadURL`,`status`,`fileType`,`dateDeleted`,`lastDownload`,`uploaded`,`latestFolderContentUpdate`,`md5`,`isEncrypted`,`iv`,`encryptionKeys`,`permission_rawString`) SELECT `id`,`zennolinID`,`mxcUri`,`name`,`owner`,`parentID`,`typeID`,`isFolder`,`ext`,`timesDownloaded`,`previewURL`,`previewBase64`,`downloadURL`,`status`,`fileType`,`dateDeleted`,`lastDownload`,`uploaded`,`latestFolderContentUpdate`,`md5`,`isEncrypted`,`iv`,`encryptionKeys`,`permission_rawString` FROM `Files`")
    db.execSQL("DROP TABLE `Files`")
    db.execSQL("ALTER TABLE `_new_Files` RENAME TO `Files`")
    // Indices are dropped with the old table and must be recreated after the rename. SQLite treats
    // NULLs as distinct, so many rows may lack a zennolinID; any duplicate non-null value makes
    // this statement fail.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Files_zennolinID` ON `Files` (`zennolinID`)")
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Files_mxcUri` ON `Files` (`mxcUri`)")
    // Runs last, after the indices exist.
    migrationSpec.onPostMigrate(db)
  }
}
