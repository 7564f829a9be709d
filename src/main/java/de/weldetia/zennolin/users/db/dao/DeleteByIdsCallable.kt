/*
 * Deletes the Users rows whose userID is in the given array. Each call builds one statement with
 * one placeholder per id, binds the ids in array order, and runs the delete inside a transaction.
 */
package de.weldetia.zennolin.users.db.dao

import androidx.room.util.newStringBuilder
import androidx.room.util.appendPlaceholders
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

class DeleteByIdsCallable internal constructor(
    private val ids: LongArray,
    private val dao: UserDao_Impl
) : Callable<Unit> {
    public override fun call() {
        val _stringBuilder: StringBuilder = newStringBuilder()
        _stringBuilder.append("DELETE FROM Users WHERE userID IN (")
        val _inputSize: Int = ids.size
        // Two ids give userID IN (?,?). An empty array leaves the list empty, which matches no
        // row.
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
            // Runs even if the delete throws, and in that case rolls the transaction back.
            dao.getDatabase().endTransaction()
        }
    }
}
