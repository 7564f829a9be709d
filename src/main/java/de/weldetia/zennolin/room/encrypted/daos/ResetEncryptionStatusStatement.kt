/*
 * Sets encryptionKeys to the literal '[]' and status to 'unknown' on every Files row matching
 * typeID (index 1) and fileType (index 2).
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class ResetEncryptionStatusStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String = "UPDATE Files SET encryptionKeys = '[]', status = 'unknown' WHERE typeID = ? AND fileType = ?"
}
