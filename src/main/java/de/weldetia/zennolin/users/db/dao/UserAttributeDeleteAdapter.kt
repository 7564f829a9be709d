/*
 * Deletes UserAttributes rows one entity at a time, matching the three key columns companyID,
 * companyUserAttributeID and userID. bind fills the three placeholders in that order, and name,
 * value and isVisible play no part in the match.
 */
package de.weldetia.zennolin.users.db.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.users.db.UserAttribute_Room

@Suppress("DEPRECATION")
internal class UserAttributeDeleteAdapter(
        database: RoomDatabase
) : EntityDeletionOrUpdateAdapter<UserAttribute_Room>(
        database
) {
    protected override fun createQuery(): String =
            "DELETE FROM `UserAttributes` WHERE `companyID` = ? AND `companyUserAttributeID` = ? AND `userID` = ?"

    protected override fun bind(statement: SupportSQLiteStatement, entity: UserAttribute_Room) {
        statement.bindLong(1, entity.companyID)
        statement.bindLong(2, entity.companyUserAttributeID)
        statement.bindLong(3, entity.userID)
    }
}
