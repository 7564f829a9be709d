/*
 * Creates the VerifiedPublicKey table with `userID` as primary key, so it holds at most one row
 * per user.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Suppress("ClassName")
class EncryptedRoomDatabase_AutoMigration_34_35_Impl : Migration(34, 35) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `VerifiedPublicKey` (`userID` INTEGER NOT NULL, `keyFingerprint` TEXT NOT NULL, `keySignature` TEXT NOT NULL, `time` INTEGER, PRIMARY KEY(`userID`))")

    }
}
