/*
 * Writes User_Room entities into Users with INSERT OR REPLACE. When a row with the same key or
 * unique value already exists, SQLite deletes it and inserts the entity in its place, so every
 * column takes the entity's values. Room builds the statement from createQuery and calls bind once
 * per entity to fill the 18 placeholders in column order.
 */
package de.weldetia.zennolin.users.db.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.users.db.User_Room

class InsertOrReplaceUserAdapter internal constructor(
    database: RoomDatabase,
    private val dao: UserDao_Impl
) : EntityInsertionAdapter<User_Room>(database) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `Users` (`userID`,`socketID`,`firstName`,`lastName`,`online`,`status`,`userStatus`,`isUserStatusKnown`,`active`,`deleted`,`timeJoined`,`registered`,`manager`,`image`,`allowsVoipCalls`,`ldapLogin`,`mxUserId`,`federated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: User_Room) {
        // Parameter numbers start at 1 and follow the column list, so adding a column means
        // shifting every later index.
        statement.bindLong(1, entity.getId())
        statement.bindString(2, entity.socketID)
        statement.bindString(3, entity.firstName)
        statement.bindString(4, entity.lastName)
        statement.bindLong(5, entity.online.toLong())
        // A null status is bound as NULL rather than as an empty string.
        val status: String? = entity.status
        if (status == null) {
            statement.bindNull(6)
        } else {
            statement.bindString(6, status)
        }

        // userStatus is stored in the string form that dao.converters gives it.
        val _tmp: String? = dao.converters.userStatusToString(entity.userStatus)
        if (_tmp == null) {
            statement.bindNull(7)
        } else {
            statement.bindString(7, _tmp)
        }

        // true binds 1 and false binds 0.
        val _tmp_1: Int = if (entity.isUserStatusKnown) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        val _tmp_2: Long? = dao.converters.apiDateToLong(entity.active)
        if (_tmp_2 == null) {
            statement.bindNull(9)
        } else {
            statement.bindLong(9, _tmp_2)
        }

        val _tmp_3: Long? = dao.converters.apiDateToLong(entity.deleted)
        if (_tmp_3 == null) {
            statement.bindNull(10)
        } else {
            statement.bindLong(10, _tmp_3)
        }

        val _tmp_4: Long? = dao.converters.apiDateToLong(entity.timeJoined)
        if (_tmp_4 == null) {
            statement.bindNull(11)
        } else {
            statement.bindLong(11, _tmp_4)
        }

        val _tmp_5: Long? = dao.converters.apiDateToLong(entity.registered)
        if (_tmp_5 == null) {
            statement.bindNull(12)
        } else {
            statement.bindLong(12, _tmp_5)
        }

        // manager is bound as is, with no conversion and no null branch.
        statement.bindLong(13, entity.manager)
        statement.bindString(14, entity.image)
        statement.bindLong(15, entity.allowsVoipCalls.toLong())
        statement.bindLong(16, entity.ldapLogin.toLong())
        // mxUserId goes through its own converter, and a null result leaves column 17 NULL.
        val _tmp_6: String? = dao.converters.mxUserIdentifierToString(entity.mxUserId)
        if (_tmp_6 == null) {
            statement.bindNull(17)
        } else {
            statement.bindString(17, _tmp_6)
        }

        statement.bindLong(18, entity.federated.toLong())
    }
}
