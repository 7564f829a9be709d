/*
 * Adds invitedBy, invitedByMxUserID and invitedAt to Channels in place, with no rebuild; all three
 * default to NULL, so existing rows read NULL for them.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Suppress("ClassName")
internal class EncryptedRoomDatabase_AutoMigration_52_53_Impl : Migration(52, 53) {
  override fun migrate(db: SupportSQLiteDatabase) {
    db.execSQL("ALTER TABLE `Channels` ADD COLUMN `invitedBy` INTEGER DEFAULT NULL")
    db.execSQL("ALTER TABLE `Channels` ADD COLUMN `invitedByMxUserID` TEXT DEFAULT NULL")
    db.execSQL("ALTER TABLE `Channels` ADD COLUMN `invitedAt` INTEGER DEFAULT NULL")
  }
}
