/*
 * Adds a `downloads` counter to ShareLink. Because of NOT NULL DEFAULT 0, existing rows start at
 * 0.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class EncryptedRoomDatabase_AutoMigration_29_30_Impl : Migration(29, 30) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE `ShareLink` ADD COLUMN `downloads` INTEGER NOT NULL DEFAULT 0")
        }
    }
