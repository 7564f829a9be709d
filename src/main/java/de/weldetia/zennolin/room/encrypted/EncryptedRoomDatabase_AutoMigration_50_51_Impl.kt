/*
 * Migrates the schema from version 50 to 51 by adding a nullable integer thumbnailForID column to
 * Files, which is NULL for existing files.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

public class EncryptedRoomDatabase_AutoMigration_50_51_Impl : Migration(50, 51) {
  public override fun migrate(db: SupportSQLiteDatabase) {
    db.execSQL("ALTER TABLE `Files` ADD COLUMN `thumbnailForID` INTEGER DEFAULT NULL")
  }
}
