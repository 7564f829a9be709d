/*
 * Migrates the schema from version 38 to 39 by adding a nullable integer
 * settingstranslateMessagesEnabled column to Companies, which is NULL for existing companies.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

public class EncryptedRoomDatabase_AutoMigration_38_39_Impl : Migration(38, 39) {
  public override fun migrate(db: SupportSQLiteDatabase) {
    db.execSQL("ALTER TABLE `Companies` ADD COLUMN `settingstranslateMessagesEnabled` INTEGER DEFAULT NULL")
  }
}
