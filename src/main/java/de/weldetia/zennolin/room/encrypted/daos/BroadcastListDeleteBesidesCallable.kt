/*
 * Removes every BroadcastList row whose broadcastID is absent from ids. It builds the DELETE with
 * one placeholder per id and binds the ids from index 1 in list order. It then executes the
 * statement inside a transaction on the DAO's database.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.util.newStringBuilder
import androidx.room.util.appendPlaceholders
import androidx.sqlite.db.SupportSQLiteStatement

import java.util.concurrent.Callable

class BroadcastListDeleteBesidesCallable internal constructor(
    private val ids: List<Long>,
    private val daoImpl: BroadcastListDao_Impl,
) : Callable<Unit> {
    override fun call() {
        val _stringBuilder: StringBuilder = newStringBuilder()
        _stringBuilder.append("DELETE FROM BroadcastList WHERE NOT broadcastID IN (")
        val _argCount: Int = ids.size
        // An empty ids list adds no placeholders and leaves "IN ()". SQLite treats that as false,
        // so every row is deleted.
        appendPlaceholders(_stringBuilder, _argCount)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SupportSQLiteStatement = daoImpl.__db.compileStatement(_sql)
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
