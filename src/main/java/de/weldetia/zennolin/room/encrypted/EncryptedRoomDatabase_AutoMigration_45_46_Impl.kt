/*
 * Migrates the schema from version 45 to 46 by adding a nullable mxUserIdentifier text column to
 * OlmSessions, leaving existing sessions NULL.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

public class EncryptedRoomDatabase_AutoMigration_45_46_Impl : Migration(45, 46) {
  public override fun migrate(db: SupportSQLiteDatabase) {
    db.execSQL("ALTER TABLE `OlmSessions` ADD COLUMN `mxUserIdentifier` TEXT DEFAULT NULL")
  }
}
