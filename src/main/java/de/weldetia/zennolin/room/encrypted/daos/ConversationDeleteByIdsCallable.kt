/*
 * Deletes every Conversations row whose conversation_id is in a given id set, using one SQL
 * statement run inside a transaction on the DAO's database when call() is invoked.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.util.newStringBuilder
import androidx.room.util.appendPlaceholders
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

class ConversationDeleteByIdsCallable(private val ids: Set<Long>, private val dao: ConversationDao_Impl) :
    Callable<Unit> {
    override fun call() {
        val _stringBuilder: StringBuilder = newStringBuilder()
        _stringBuilder.append("DELETE FROM Conversations WHERE conversation_id IN (")
        val _inputSize: Int = ids.size
        // Adds one ? per id, so the count must match the binding loop below; an empty set yields
        // IN (), which matches no rows.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _statement: SupportSQLiteStatement = dao.__db.compileStatement(_stringBuilder.toString())
        var _argIndex: Int = 1
        for (_item: Long in ids) {
            _statement.bindLong(_argIndex, _item)
            _argIndex++
        }
        dao.__db.beginTransaction()
        try {
            _statement.executeUpdateDelete()
            dao.__db.setTransactionSuccessful()
        } finally {
            // The nested finally closes the statement even if endTransaction throws; if
            // setTransactionSuccessful was not reached, ending the transaction rolls the delete
            // back.
            try {
                dao.__db.endTransaction()
            } finally {
                _statement.close()
            }
        }
    }
}
