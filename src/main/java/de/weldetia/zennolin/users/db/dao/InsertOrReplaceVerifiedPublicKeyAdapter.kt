/*
 * Writes VerifiedPublicKey entities with INSERT OR REPLACE, so storing a key again over a
 * conflicting row swaps in the new values. bind fills the four placeholders in column order for
 * each entity.
 */
package de.weldetia.zennolin.users.db.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.users.db.VerifiedPublicKey

class InsertOrReplaceVerifiedPublicKeyAdapter internal constructor(
    database: RoomDatabase,
    private val dao: UserDao_Impl
) : EntityInsertionAdapter<VerifiedPublicKey>(database) {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `VerifiedPublicKey` (`userID`,`keyFingerprint`,`keySignature`,`time`) VALUES (?,?,?,?)"

    protected override fun bind(statement: SupportSQLiteStatement, entity: VerifiedPublicKey) {
        statement.bindLong(1, entity.userID)
        statement.bindString(2, entity.keyFingerprint)
        statement.bindString(3, entity.keySignature)
        // time is stored as the Long from apiDateToLong, or as NULL when that returns null.
        val _tmp: Long? = dao.converters.apiDateToLong(entity.time)
        if (_tmp == null) {
            statement.bindNull(4)
        } else {
            statement.bindLong(4, _tmp)
        }

    }
}
