/*
 * Adds `encryptionKeySignatureStatus` to Channels, Conversations and BroadcastList. It is NOT
 * NULL, so every existing row gets the default text 'unset'.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Suppress("ClassName")
class EncryptedRoomDatabase_AutoMigration_32_33_Impl : Migration(32, 33) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE `Channels` ADD COLUMN `encryptionKeySignatureStatus` TEXT NOT NULL DEFAULT 'unset'")
            db.execSQL("ALTER TABLE `Conversations` ADD COLUMN `encryptionKeySignatureStatus` TEXT NOT NULL DEFAULT 'unset'")
            db.execSQL("ALTER TABLE `BroadcastList` ADD COLUMN `encryptionKeySignatureStatus` TEXT NOT NULL DEFAULT 'unset'")
        }
    }
