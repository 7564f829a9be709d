/*
 * Binds one entity into an UPDATE OR ABORT on UserAttributes. Placeholders 1 to 6 carry the new
 * column values, and 7 to 9 carry the WHERE key. A constraint violation aborts the statement with
 * an error instead of being resolved.
 */
package de.weldetia.zennolin.users.db.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.users.db.UserAttribute_Room

@Suppress("DEPRECATION")
internal class UserAttributeUpdateAdapter(
        database: RoomDatabase
) : EntityDeletionOrUpdateAdapter<UserAttribute_Room>(
        database
) {
    protected override fun createQuery(): String =
            "UPDATE OR ABORT `UserAttributes` SET `companyID` = ?,`companyUserAttributeID` = ?,`userID` = ?,`name` = ?,`value` = ?,`isVisible` = ? WHERE `companyID` = ? AND `companyUserAttributeID` = ? AND `userID` = ?"

    protected override fun bind(statement: SupportSQLiteStatement, entity: UserAttribute_Room) {
        statement.bindLong(1, entity.companyID)
        statement.bindLong(2, entity.companyUserAttributeID)
        statement.bindLong(3, entity.userID)
        statement.bindString(4, entity.name)
        statement.bindString(5, entity.value)
        val _tmp: Int = if (entity.isVisible) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        // 7 to 9 repeat the key from the same entity. For entity (2, 9, 4), the row keyed (2, 9,
        // 4) gets its key rewritten to the same values and its name, value and isVisible replaced;
        // with no such row, nothing changes.
        statement.bindLong(7, entity.companyID)
        statement.bindLong(8, entity.companyUserAttributeID)
        statement.bindLong(9, entity.userID)
    }
}
