/*
 * Holds the reusable single-parameter statement that removes every UserAttributes row belonging to
 * the bound userID.
 */
package de.weldetia.zennolin.users.db.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

@Suppress("DEPRECATION")
internal class UserAttributeDeleteByUserStatement(
        database: RoomDatabase
) : SharedSQLiteStatement(
        database
) {
    public override fun createQuery(): String = "DELETE FROM UserAttributes WHERE userID = ?"
}
