/*
 * Migrates the Room schema from version 35 to 36 by adding a nullable uniqueIdentifier text column
 * to Channels, Conversations and BroadcastList, which leaves existing rows NULL.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

public class EncryptedRoomDatabase_AutoMigration_35_36_Impl : Migration(35, 36) {
  public override fun migrate(db: SupportSQLiteDatabase) {
    db.execSQL("ALTER TABLE `Channels` ADD COLUMN `uniqueIdentifier` TEXT DEFAULT NULL")
    db.execSQL("ALTER TABLE `Conversations` ADD COLUMN `uniqueIdentifier` TEXT DEFAULT NULL")
    db.execSQL("ALTER TABLE `BroadcastList` ADD COLUMN `uniqueIdentifier` TEXT DEFAULT NULL")
  }
}
