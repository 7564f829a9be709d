/*
 * Rewrites a whole Users row from a User_Room entity with UPDATE OR ABORT. All 18 columns are set
 * from the entity, and the row is found by its userID. If the new values break a constraint,
 * SQLite aborts the statement, undoes its changes and reports the error. An entity whose id
 * matches no row changes nothing. bind fills 19 placeholders: the 18 SET values in column order,
 * followed by the WHERE key.
 */
package de.weldetia.zennolin.users.db.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.users.db.User_Room

class UpdateOrAbortUserAdapter internal constructor(
    database: RoomDatabase,
    private val dao: UserDao_Impl
) : EntityDeletionOrUpdateAdapter<User_Room>(database) {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `Users` SET `userID` = ?,`socketID` = ?,`firstName` = ?,`lastName` = ?,`online` = ?,`status` = ?,`userStatus` = ?,`isUserStatusKnown` = ?,`active` = ?,`deleted` = ?,`timeJoined` = ?,`registered` = ?,`manager` = ?,`image` = ?,`allowsVoipCalls` = ?,`ldapLogin` = ?,`mxUserId` = ?,`federated` = ? WHERE `userID` = ?"

    protected override fun bind(statement: SupportSQLiteStatement, entity: User_Room) {
        // userID is set to the same id that parameter 19 uses to find the row, so this update
        // never changes the key.
        statement.bindLong(1, entity.getId())
        statement.bindString(2, entity.socketID)
        statement.bindString(3, entity.firstName)
        statement.bindString(4, entity.lastName)
        statement.bindLong(5, entity.online.toLong())
        // Nullable text is bound as NULL when it is absent.
        val status: String? = entity.status
        if (status == null) {
            statement.bindNull(6)
        } else {
            statement.bindString(6, status)
        }

        val _tmp: String? = dao.converters.userStatusToString(entity.userStatus)
        if (_tmp == null) {
            statement.bindNull(7)
        } else {
            statement.bindString(7, _tmp)
        }

        // Stored as 1 for true and 0 for false.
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

        statement.bindLong(13, entity.manager)
        statement.bindString(14, entity.image)
        statement.bindLong(15, entity.allowsVoipCalls.toLong())
        statement.bindLong(16, entity.ldapLogin.toLong())
        // mxUserId is stored in the converter's string form, or as NULL if that form is null.
        val _tmp_6: String? = dao.converters.mxUserIdentifierToString(entity.mxUserId)
        if (_tmp_6 == null) {
            statement.bindNull(17)
        } else {
            statement.bindString(17, _tmp_6)
        }

        statement.bindLong(18, entity.federated.toLong())
        // This is the WHERE key; for an entity with id 42, both parameter 1 and parameter 19 are
        // 42.
        statement.bindLong(19, entity.getId())
    }
}
