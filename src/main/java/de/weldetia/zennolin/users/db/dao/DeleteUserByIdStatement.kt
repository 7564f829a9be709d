/*
 * Holds a reusable delete of one Users row; callers bind the userID to parameter 1 before running
 * it.
 */
package de.weldetia.zennolin.users.db.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DeleteUserByIdStatement internal constructor(
    database: RoomDatabase
) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String = "DELETE FROM Users WHERE userID = ?"
}
