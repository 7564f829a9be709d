/*
 * Adds a marketplaceModules text column to Companies in place; it defaults to NULL, so existing
 * rows read NULL.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Suppress("ClassName")
internal class EncryptedRoomDatabase_AutoMigration_53_54_Impl : Migration(53, 54) {
  override fun migrate(db: SupportSQLiteDatabase) {
    db.execSQL("ALTER TABLE `Companies` ADD COLUMN `marketplaceModules` TEXT DEFAULT NULL")
  }
}
