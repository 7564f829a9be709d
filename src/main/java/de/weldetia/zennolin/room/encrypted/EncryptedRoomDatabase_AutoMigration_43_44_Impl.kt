/*
 * Migrates the schema from version 43 to 44 by creating OlmSessions, keyed by deviceKey plus
 * sessionID, so one device key can hold several sessions.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

public class EncryptedRoomDatabase_AutoMigration_43_44_Impl : Migration(43, 44) {
  public override fun migrate(db: SupportSQLiteDatabase) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `OlmSessions` (`deviceKey` TEXT NOT NULL, `sessionID` TEXT NOT NULL, `pickled` TEXT NOT NULL, `lastMessageTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`deviceKey`, `sessionID`))")
  }
}
