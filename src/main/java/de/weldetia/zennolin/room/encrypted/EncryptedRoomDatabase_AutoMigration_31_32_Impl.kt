/*
 * Adds key-signature columns to Channels, Conversations and BroadcastList. The signature text
 * defaults to NULL and the sender ID defaults to -1, so existing rows get valid values without a
 * table rebuild.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Suppress("ClassName")
class EncryptedRoomDatabase_AutoMigration_31_32_Impl : Migration(31, 32) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE `Channels` ADD COLUMN `encryptionKeySignature` TEXT DEFAULT NULL")
            // The sender ID is NOT NULL, so a default is required. Existing rows get -1.
            db.execSQL("ALTER TABLE `Channels` ADD COLUMN `encryptionKeySenderID` INTEGER NOT NULL DEFAULT -1")
            db.execSQL("ALTER TABLE `Conversations` ADD COLUMN `encryptionKeySignature` TEXT DEFAULT NULL")
            db.execSQL("ALTER TABLE `Conversations` ADD COLUMN `encryptionKeySenderID` INTEGER NOT NULL DEFAULT -1")
            db.execSQL("ALTER TABLE `BroadcastList` ADD COLUMN `encryptionKeySignature` TEXT DEFAULT NULL")
            db.execSQL("ALTER TABLE `BroadcastList` ADD COLUMN `encryptionKeySenderID` INTEGER NOT NULL DEFAULT -1")
        }
    }
