/*
 * Adds the nullable `user_deleted` column to EVENTS and `invitee_deleted` to INVITATIONS. Existing
 * rows get NULL in both.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Suppress("ClassName")
class EncryptedRoomDatabase_AutoMigration_33_34_Impl : Migration(33, 34) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `EVENTS` ADD COLUMN `user_deleted` INTEGER DEFAULT NULL")
        db.execSQL("ALTER TABLE `INVITATIONS` ADD COLUMN `invitee_deleted` INTEGER DEFAULT NULL")
    }
}
