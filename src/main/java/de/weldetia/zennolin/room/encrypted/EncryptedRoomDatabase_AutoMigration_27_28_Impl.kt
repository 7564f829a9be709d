/*
 * Upgrades the database from version 27 to 28 by rebuilding the `Files` table. It creates
 * `_new_Files` with the target columns and copies every row over column by column. Then it drops
 * the old table, renames the new one into place, and finally runs the spec's post-migration step.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class EncryptedRoomDatabase_AutoMigration_27_28_Impl : Migration(27, 28) {
        /**
         * Supplies the post-migration step that runs once the rebuilt table is in place.
         */
        private val spec: AutoMigrationSpec = EncryptedRoomDBMigrations.RoomMigrationDeleteFileDimensions()

        override fun migrate(db: SupportSQLiteDatabase) {
            // IF NOT EXISTS keeps a leftover `_new_Files` from an interrupted run from making this
            // statement fail.
            db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `_new_Files` (`file_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `owner` INTEGER" +
                    " NOT NULL, `parentID` INTEGER NOT NULL, `typeID` INTEGER NOT NULL, `isFolder` INTEGER NOT NULL, `ext` TEXT" +
                    " NOT NULL, `timesDownloaded` INTEGER NOT NULL, `previewURL` TEXT NOT NULL, `previewBase64` TEXT NOT NULL," +
                    " `downloadURL` TEXT NOT NULL, `mime` TEXT NOT NULL, `status` TEXT NOT NULL, `fileType` TEXT NOT NULL," +
                    " `dateDeleted` INTEGER, `lastDownload` INTEGER, `uploaded` INTEGER, `latestFolderContentUpdate` INTEGER," +
                    " `md5` TEXT NOT NULL, `isEncrypted` INTEGER NOT NULL, `iv` BLOB, `encryptionKeys` TEXT, " +
                    "`permission_rawString` TEXT, `dimensions_width` INTEGER, `dimensions_height` INTEGER, `fileSize_kb`" +
                    " INTEGER, `fileSize_byte` INTEGER, `fileSize_value` REAL, `fileSize_unit` TEXT, PRIMARY KEY(`file_id`))"
                     )
            // The INSERT and SELECT column lists must stay in the same order, since values are
            // matched by position. Any old column not named in the SELECT is dropped with the old
            // table.
            db.execSQL("INSERT INTO `_new_Files` (`file_id`,`name`,`owner`,`parentID`,`typeID`,`isFolder`,`ext`,`timesDownloaded`" +
                                ",`previewURL`,`previewBase64`,`downloadURL`,`mime`,`status`,`fileType`,`dateDeleted`,`lastDownload`" +
                                ",`uploaded`,`latestFolderContentUpdate`,`md5`,`isEncrypted`,`iv`,`encryptionKeys`,`permission_rawString`" +
                                ",`dimensions_width`,`dimensions_height`,`fileSize_kb`,`fileSize_byte`,`fileSize_value`,`fileSize_unit`)" +
                                " SELECT `file_id`,`name`,`owner`,`parentID`,`typeID`,`isFolder`,`ext`,`timesDownloaded`,`previewURL`,`previewBase64`" +
                                ",`downloadURL`,`mime`,`status`,`fileType`,`dateDeleted`,`lastDownload`,`uploaded`,`latestFolderContentUpdate`,`md5`,`isEncrypted`" +
                                ",`iv`,`encryptionKeys`,`permission_rawString`,`dimensions_width`,`dimensions_height`,`fileSize_kb`,`fileSize_byte`,`fileSize_value`,`fileSize_unit`" +
                                " FROM `Files`")
            // The old table is dropped before the rename, because `Files` must be free before
            // `_new_Files` can take that name.
            db.execSQL("DROP TABLE `Files`")
            db.execSQL("ALTER TABLE `_new_Files` RENAME TO `Files`")
            // Runs last, so the spec sees the final `Files` table.
            spec.onPostMigrate(db)
        }
    }
