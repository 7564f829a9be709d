/*
 * Migrates the schema from version 41 to 42 by adding a nullable integer signatureExpiry column to
 * Channels, Conversations and BroadcastList, leaving existing rows NULL.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

public class EncryptedRoomDatabase_AutoMigration_41_42_Impl : Migration(41, 42) {
  public override fun migrate(db: SupportSQLiteDatabase) {
    db.execSQL("ALTER TABLE `Channels` ADD COLUMN `signatureExpiry` INTEGER DEFAULT NULL")
    db.execSQL("ALTER TABLE `Conversations` ADD COLUMN `signatureExpiry` INTEGER DEFAULT NULL")
    db.execSQL("ALTER TABLE `BroadcastList` ADD COLUMN `signatureExpiry` INTEGER DEFAULT NULL")
  }
}
