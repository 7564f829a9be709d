/*
 * Migrates the schema from version 44 to 45 by adding a use counter to outbound group sessions and
 * creating MgSharedSessions.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

public class EncryptedRoomDatabase_AutoMigration_44_45_Impl : Migration(44, 45) {
  public override fun migrate(db: SupportSQLiteDatabase) {
    // SQLite requires a default for a NOT NULL column it adds, so every existing session starts at
    // 0.
    db.execSQL("ALTER TABLE `MgOutboundGroupSessions` ADD COLUMN `useCount` INTEGER NOT NULL DEFAULT 0")
    db.execSQL("CREATE TABLE IF NOT EXISTS `MgSharedSessions` (`sessionID` TEXT NOT NULL, `userID` TEXT NOT NULL, `deviceID` TEXT NOT NULL, `deviceIdentityKey` TEXT NOT NULL, `mxRoomID` TEXT NOT NULL, `algorithm` TEXT, `chainIndex` INTEGER NOT NULL, PRIMARY KEY(`sessionID`, `userID`, `deviceID`, `deviceIdentityKey`))")
  }
}
