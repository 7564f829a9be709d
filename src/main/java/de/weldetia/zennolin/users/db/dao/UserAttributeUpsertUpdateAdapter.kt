/*
 * Binds one entity into a plain UPDATE on UserAttributes, which the upsert path runs after an
 * insert hits a key conflict. Placeholders 1 to 6 set all six columns, and 7 to 9 select the row
 * by the entity's own key.
 */
package de.weldetia.zennolin.users.db.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.users.db.UserAttribute_Room

@Suppress("DEPRECATION")
internal class UserAttributeUpsertUpdateAdapter(
        database: RoomDatabase
) : EntityDeletionOrUpdateAdapter<UserAttribute_Room>(
        database
) {
    protected override fun createQuery(): String =
            "UPDATE `UserAttributes` SET `companyID` = ?,`companyUserAttributeID` = ?,`userID` = ?,`name` = ?,`value` = ?,`isVisible` = ? WHERE `companyID` = ? AND `companyUserAttributeID` = ? AND `userID` = ?"

    protected override fun bind(statement: SupportSQLiteStatement, entity: UserAttribute_Room) {
        statement.bindLong(1, entity.companyID)
        statement.bindLong(2, entity.companyUserAttributeID)
        statement.bindLong(3, entity.userID)
        statement.bindString(4, entity.name)
        statement.bindString(5, entity.value)
        val _tmp: Int = if (entity.isVisible) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        // The key is bound twice, once as new values and once for the WHERE clause. For entity (2,
        // 9, 4, name x), the row keyed (2, 9, 4) keeps its key and takes name x with the entity's
        // value and isVisible.
        statement.bindLong(7, entity.companyID)
        statement.bindLong(8, entity.companyUserAttributeID)
        statement.bindLong(9, entity.userID)
    }
}
