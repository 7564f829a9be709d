/*
 * Binds one entity into a plain INSERT on UserAttributes with no conflict clause, so a duplicate
 * key fails with a constraint error. The upsert adapter in UserAttributeDao_Impl relies on that
 * failure to switch to the update statement. The placeholders follow the column list.
 */
package de.weldetia.zennolin.users.db.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.users.db.UserAttribute_Room

@Suppress("DEPRECATION")
internal class UserAttributeUpsertInsertAdapter(
        database: RoomDatabase
) : EntityInsertionAdapter<UserAttribute_Room>(
        database
) {
    protected override fun createQuery(): String =
            "INSERT INTO `UserAttributes` (`companyID`,`companyUserAttributeID`,`userID`,`name`,`value`,`isVisible`) VALUES (?,?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: UserAttribute_Room) {
        statement.bindLong(1, entity.companyID)
        statement.bindLong(2, entity.companyUserAttributeID)
        statement.bindLong(3, entity.userID)
        statement.bindString(4, entity.name)
        statement.bindString(5, entity.value)
        val _tmp: Int = if (entity.isVisible) 1 else 0
        statement.bindLong(6, _tmp.toLong())
    }
}
