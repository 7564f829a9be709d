/*
 * Holds a reusable delete of every VerifiedPublicKey row for one userID, which callers bind to
 * parameter 1.
 */
package de.weldetia.zennolin.users.db.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

class DeleteVerifiedPublicKeysStatement internal constructor(
    database: RoomDatabase
) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String = "DELETE FROM VerifiedPublicKey WHERE userID = ?"
}
