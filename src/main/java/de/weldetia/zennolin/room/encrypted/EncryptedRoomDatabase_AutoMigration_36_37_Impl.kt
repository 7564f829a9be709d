/*
 * Migrates the schema from version 36 to 37 by adding a nullable cryptoProperties text column to
 * Channels, Conversations and BroadcastList, so every existing row starts as NULL.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

public class EncryptedRoomDatabase_AutoMigration_36_37_Impl : Migration(36, 37) {
  public override fun migrate(db: SupportSQLiteDatabase) {
    db.execSQL("ALTER TABLE `Channels` ADD COLUMN `cryptoProperties` TEXT DEFAULT NULL")
    db.execSQL("ALTER TABLE `Conversations` ADD COLUMN `cryptoProperties` TEXT DEFAULT NULL")
    db.execSQL("ALTER TABLE `BroadcastList` ADD COLUMN `cryptoProperties` TEXT DEFAULT NULL")
  }
}
