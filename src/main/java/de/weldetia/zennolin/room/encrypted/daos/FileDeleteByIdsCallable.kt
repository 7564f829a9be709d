/*
 * Deletes the Files rows whose ids are in the given array: executeDelete builds one statement with
 * a placeholder per id, binds each id in order from index 1, and runs it inside a transaction;
 * call() forwards to it so the work can run as a Callable.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.util.newStringBuilder
import androidx.room.util.appendPlaceholders
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

class FileDeleteByIdsCallable(
    private val ids: LongArray,
    private val impl: FileDao_Impl,
) : Callable<Unit> {
    override fun call() {
        executeDelete()
    }

    fun executeDelete() {
        val _stringBuilder: StringBuilder = newStringBuilder()
        _stringBuilder.append("DELETE FROM Files WHERE id in (")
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
            // The nested finally closes the compiled statement even when ending the transaction
            // throws.
            try {
                impl.getDatabase().endTransaction()
            } finally {
                _stmt.close()
            }
        }
    }
}
