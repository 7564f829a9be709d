package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.util.newStringBuilder
import androidx.room.util.appendPlaceholders
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

/**
 * Deletes the given ids and, through a recursive CTE, every row whose parentID matches a removed
 * row's zennolinID.
 */
class DeleteFilesRecursiveCallable(
    private val ids: LongArray,
    private val impl: FileDao_Impl,
) : Callable<Unit> {
    override fun call() {
        executeDelete()
    }

    fun executeDelete() {
        // Deletes the given entries together with everything below them in the folder tree
        val _stringBuilder: StringBuilder = newStringBuilder()
        // Each row found by ToRemove is joined back to its children, so a folder with one child
        // folder that holds two files removes four rows in one statement.
        _stringBuilder.append("WITH ToRemove AS (")
        _stringBuilder.append("SELECT * FROM files WHERE id IN (")
        val _inputSize: Int = ids.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(") ")
        // Children are matched on zennolinID, not the local id, so a row with a null zennolinID
        // pulls in no descendants.
        _stringBuilder.append("UNION ALL ")
        _stringBuilder.append("SELECT t1.* FROM files t1 INNER JOIN ToRemove v ON t1.parentID = v.zennolinID)")
        _stringBuilder.append(" ")
        _stringBuilder.append("DELETE FROM files WHERE id IN (SELECT id FROM ToRemove)")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SupportSQLiteStatement = impl.getDatabase().compileStatement(_sql)
        var _argIndex: Int = 1
        for (_item: Long in ids) {
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        // The statement is compiled and bound before the transaction begins; only the execution
        // runs inside it.
        impl.getDatabase().beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            impl.getDatabase().setTransactionSuccessful()
        } finally {
            impl.getDatabase().endTransaction()
        }
    }
}
