/*
 * Holds one compiled delete that Room reuses; callers bind the local id at index 1 before
 * executing it.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class FileDeleteByIdStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String = "DELETE FROM Files WHERE id = ?"
}
