/*
 * Deletes the BroadcastList rows whose broadcastID is in ids, compiling a DELETE with one
 * placeholder per id. It executes inside a transaction that endTransaction closes even if the
 * delete throws.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.util.newStringBuilder
import androidx.room.util.appendPlaceholders
import androidx.sqlite.db.SupportSQLiteStatement

import java.util.concurrent.Callable

class BroadcastListDeleteByIdsCallable internal constructor(
    private val ids: LongArray,
    private val daoImpl: BroadcastListDao_Impl,
) : Callable<Unit> {
    override fun call() {
        val _stringBuilder: StringBuilder = newStringBuilder()
        _stringBuilder.append("DELETE FROM BroadcastList WHERE broadcastID in (")
        val _argCount: Int = ids.size
        appendPlaceholders(_stringBuilder, _argCount)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SupportSQLiteStatement = daoImpl.__db.compileStatement(_sql)
        // Bind indexes start at 1: ids [7, 9] yield "IN (?,?)" with 7 at index 1 and 9 at index 2,
        // while an empty array yields "IN ()" and deletes nothing.
        var _argIndex: Int = 1
        for (_item: Long in ids) {
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        daoImpl.__db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            daoImpl.__db.setTransactionSuccessful()
        } finally {
            daoImpl.__db.endTransaction()
        }
    }
}
