package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Moves files to a new parent; the first binding is the new parentID, the second the zennolinID.
 * It matches on zennolinID, not the local id.
 */
internal class UpdateParentIdStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String = "UPDATE Files SET parentID = ? WHERE zennolinID = ?"
}
