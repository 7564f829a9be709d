/*
 * Deletes every Files row whose id is not in the given list: executeDelete builds one statement
 * with a placeholder per id, binds the ids, and runs it inside a transaction; call() only forwards
 * to it.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.util.newStringBuilder
import androidx.room.util.appendPlaceholders
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

class DeleteBesidesCallable(
    private val ids: List<Long>,
    private val impl: FileDao_Impl,
) : Callable<Unit> {
    override fun call() {
        executeDelete()
    }

    fun executeDelete() {
        val _stringBuilder: StringBuilder = newStringBuilder()
        // For ids [4, 9] the SQL is DELETE FROM Files WHERE NOT id IN (?,?); with an empty list
        // SQLite treats the empty IN as false, so every row is deleted.
        _stringBuilder.append("DELETE FROM Files WHERE NOT id IN (")
        val _inputSize: Int = ids.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SupportSQLiteStatement = impl.getDatabase().compileStatement(_sql)
        var _argIndex: Int = 1
        for (_item: Long in ids) {
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        impl.getDatabase().beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            impl.getDatabase().setTransactionSuccessful()
        } finally {
            impl.getDatabase().endTransaction()
        }
    }
}
