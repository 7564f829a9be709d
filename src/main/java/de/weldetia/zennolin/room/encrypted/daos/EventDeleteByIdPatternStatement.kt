/*
 * Shared, reusable delete statement; the caller binds one LIKE pattern, so a wildcard such as %
 * can remove several events at once.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

@Suppress("UNCHECKED_CAST", "DEPRECATION")
internal class EventDeleteByIdPatternStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
    public override fun createQuery(): String = "DELETE FROM EVENTS WHERE ID LIKE ?"
}
