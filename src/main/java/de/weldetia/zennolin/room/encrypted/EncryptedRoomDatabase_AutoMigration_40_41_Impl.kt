/*
 * Migrates the schema from version 40 to 41 by creating an outbound and an inbound group-session
 * table, each keyed by the sessionID and mxRoomID pair and storing a pickled text value.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

public class EncryptedRoomDatabase_AutoMigration_40_41_Impl : Migration(40, 41) {
  public override fun migrate(db: SupportSQLiteDatabase) {
    // IF NOT EXISTS leaves any table already holding this name untouched, whatever its columns
    // are.
    db.execSQL("CREATE TABLE IF NOT EXISTS `MgOutboundGroupSessions` (`sessionID` TEXT NOT NULL, `mxRoomID` TEXT NOT NULL, `pickled` TEXT NOT NULL, `creationTime` INTEGER NOT NULL, `sharedHistory` INTEGER NOT NULL, PRIMARY KEY(`sessionID`, `mxRoomID`))")
    db.execSQL("CREATE TABLE IF NOT EXISTS `MgInboundGroupSessions` (`sessionID` TEXT NOT NULL, `mxRoomID` TEXT NOT NULL, `pickled` TEXT NOT NULL, `senderKey` TEXT, `sharedHistory` INTEGER NOT NULL, PRIMARY KEY(`sessionID`, `mxRoomID`))")
  }
}
