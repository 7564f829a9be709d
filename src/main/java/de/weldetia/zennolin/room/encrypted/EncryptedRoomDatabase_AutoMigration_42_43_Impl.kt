/*
 * Migrates the schema from version 42 to 43 by rebuilding both group-session tables with new
 * primary keys, because SQLite cannot alter a key in place. Each table is created under a
 * temporary name, filled from the old one, and renamed once the old one is dropped.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

public class EncryptedRoomDatabase_AutoMigration_42_43_Impl : Migration(42, 43) {
  public override fun migrate(db: SupportSQLiteDatabase) {
    // The key shrinks to mxRoomID alone, so if two old rows share a room the INSERT below fails.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_MgOutboundGroupSessions` (`mxRoomID` TEXT NOT NULL, `sessionID` TEXT NOT NULL, `pickled` TEXT NOT NULL, `creationTime` INTEGER NOT NULL, `sharedHistory` INTEGER NOT NULL, PRIMARY KEY(`mxRoomID`))")
    db.execSQL("INSERT INTO `_new_MgOutboundGroupSessions` (`mxRoomID`,`sessionID`,`pickled`,`creationTime`,`sharedHistory`) SELECT `mxRoomID`,`sessionID`,`pickled`,`creationTime`,`sharedHistory` FROM `MgOutboundGroupSessions`")
    db.execSQL("DROP TABLE `MgOutboundGroupSessions`")
    db.execSQL("ALTER TABLE `_new_MgOutboundGroupSessions` RENAME TO `MgOutboundGroupSessions`")
    // The key columns are the same as before and only reordered, so this copy cannot conflict.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_MgInboundGroupSessions` (`mxRoomID` TEXT NOT NULL, `sessionID` TEXT NOT NULL, `pickled` TEXT NOT NULL, `senderKey` TEXT, `sharedHistory` INTEGER NOT NULL, PRIMARY KEY(`mxRoomID`, `sessionID`))")
    db.execSQL("INSERT INTO `_new_MgInboundGroupSessions` (`mxRoomID`,`sessionID`,`pickled`,`senderKey`,`sharedHistory`) SELECT `mxRoomID`,`sessionID`,`pickled`,`senderKey`,`sharedHistory` FROM `MgInboundGroupSessions`")
    db.execSQL("DROP TABLE `MgInboundGroupSessions`")
    db.execSQL("ALTER TABLE `_new_MgInboundGroupSessions` RENAME TO `MgInboundGroupSessions`")
  }
}
