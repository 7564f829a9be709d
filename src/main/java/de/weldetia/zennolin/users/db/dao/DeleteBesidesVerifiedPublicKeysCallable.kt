/*
 * Deletes every VerifiedPublicKey row whose userID is outside the given ids. The SQL gets one
 * placeholder per id, the ids are bound in iteration order, and the delete runs inside a
 * transaction.
 */
package de.weldetia.zennolin.users.db.dao

import androidx.room.util.newStringBuilder
import androidx.room.util.appendPlaceholders
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

class DeleteBesidesVerifiedPublicKeysCallable internal constructor(
    private val ids: Collection<Long>,
    private val dao: UserDao_Impl
) : Callable<Unit> {
    public override fun call() {
        val _stringBuilder: StringBuilder = newStringBuilder()
        _stringBuilder.append("DELETE FROM VerifiedPublicKey WHERE NOT userID IN (")
        val _inputSize: Int = ids.size
        // For three ids this gives NOT userID IN (?,?,?). With no ids the list is empty, so every
        // row matches.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SupportSQLiteStatement = dao.getDatabase().compileStatement(_sql)
        var _argIndex: Int = 1
        for (_item: Long in ids) {
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }

        dao.getDatabase().beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            dao.getDatabase().setTransactionSuccessful()
        } finally {
            // Rolls the transaction back unless the delete succeeded.
            dao.getDatabase().endTransaction()
        }
    }
}
