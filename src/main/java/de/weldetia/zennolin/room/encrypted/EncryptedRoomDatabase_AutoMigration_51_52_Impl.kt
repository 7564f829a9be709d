/*
 * Rebuilds MgSharedSessions so that userID, deviceID and deviceIdentityKey become mxUserID,
 * mxDeviceID and mxDeviceIdentityKey, and adds a nullable scUserID. It then hands the database to
 * the spec's post-migrate hook.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Suppress("ClassName")
internal class EncryptedRoomDatabase_AutoMigration_51_52_Impl : Migration(51, 52) {
  private val migrationSpec: AutoMigrationSpec =
      EncryptedRoomDBMigrations.RoomMigrationMegolmSessionRotation()

  override fun migrate(db: SupportSQLiteDatabase) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_MgSharedSessions` (`sessionID` TEXT NOT NULL, `mxUserID` TEXT NOT NULL, `mxDeviceID` TEXT NOT NULL, `mxDeviceIdentityKey` TEXT NOT NULL, `mxRoomID` TEXT NOT NULL, `scUserID` INTEGER, `algorithm` TEXT, `chainIndex` INTEGER NOT NULL, PRIMARY KEY(`sessionID`, `mxUserID`, `mxDeviceID`, `mxDeviceIdentityKey`))")
    // scUserID is absent from the column list, so every copied row gets NULL there. A copied row
    // that repeats another row's four key values makes the whole insert fail.
    db.execSQL("INSERT INTO `_new_MgSharedSessions` (`sessionID`,`mxUserID`,`mxDeviceID`,`mxDeviceIdentityKey`,`mxRoomID`,`algorithm`,`chainIndex`) SELECT `sessionID`,`userID`,`deviceID`,`deviceIdentityKey`,`mxRoomID`,`algorithm`,`chainIndex` FROM `MgSharedSessions`")
    db.execSQL("DROP TABLE `MgSharedSessions`")
    db.execSQL("ALTER TABLE `_new_MgSharedSessions` RENAME TO `MgSharedSessions`")

    migrationSpec.onPostMigrate(db)
  }
}
