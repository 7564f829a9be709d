/*
 * Adds a nullable `showActivities` flag to Channels, which existing rows get as NULL.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class EncryptedRoomDatabase_AutoMigration_30_31_Impl : Migration(30, 31) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE `Channels` ADD COLUMN `showActivities` INTEGER DEFAULT NULL")
        }
    }
