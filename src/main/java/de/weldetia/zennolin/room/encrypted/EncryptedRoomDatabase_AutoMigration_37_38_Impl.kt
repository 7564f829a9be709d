/*
 * Migrates the schema from version 37 to 38 by giving Channels alone two nullable columns,
 * matrixProperties text and federated integer, which are NULL in existing rows.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

public class EncryptedRoomDatabase_AutoMigration_37_38_Impl : Migration(37, 38) {
  public override fun migrate(db: SupportSQLiteDatabase) {
    db.execSQL("ALTER TABLE `Channels` ADD COLUMN `matrixProperties` TEXT DEFAULT NULL")
    db.execSQL("ALTER TABLE `Channels` ADD COLUMN `federated` INTEGER DEFAULT NULL")
  }
}
