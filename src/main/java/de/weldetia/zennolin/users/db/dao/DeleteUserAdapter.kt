/*
 * Deletes one Users row for each entity passed in, matching on userID alone.
 */
package de.weldetia.zennolin.users.db.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.users.db.User_Room

class DeleteUserAdapter internal constructor(
    database: RoomDatabase
) : EntityDeletionOrUpdateAdapter<User_Room>(database) {
    protected override fun createQuery(): String = "DELETE FROM `Users` WHERE `userID` = ?"

    protected override fun bind(statement: SupportSQLiteStatement, entity: User_Room) {
        // Only the id is bound, so the entity's other fields play no part in choosing which row is
        // deleted.
        statement.bindLong(1, entity.getId())
    }
}
