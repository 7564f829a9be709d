/*
 * Migrates the schema from version 39 to 40 by adding two Users columns, a nullable mxUserId and a
 * NOT NULL federated.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

public class EncryptedRoomDatabase_AutoMigration_39_40_Impl : Migration(39, 40) {
  public override fun migrate(db: SupportSQLiteDatabase) {
    db.execSQL("ALTER TABLE `Users` ADD COLUMN `mxUserId` TEXT DEFAULT NULL")
    // SQLite requires a non-null default when adding a NOT NULL column, so each existing user gets
    // -1.
    db.execSQL("ALTER TABLE `Users` ADD COLUMN `federated` INTEGER NOT NULL DEFAULT -1")
  }
}
