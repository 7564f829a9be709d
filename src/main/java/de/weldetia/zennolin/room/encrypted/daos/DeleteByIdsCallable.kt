/*
 * Run as a Callable, this deletes every Companies row whose companyID is in ids. The SQL gets one
 * placeholder per id, so three ids produce IN (?,?,?), bound at indexes 1 to 3.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.util.newStringBuilder
import androidx.room.util.appendPlaceholders
import androidx.sqlite.db.SupportSQLiteStatement

import java.util.concurrent.Callable

internal class DeleteByIdsCallable(
    private val ids: LongArray,
    private val dao: CompanyDao_Impl
) : Callable<Unit> {
  override fun call() {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("DELETE FROM Companies WHERE companyID IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SupportSQLiteStatement = dao.__db.compileStatement(_sql)
    var _argIndex: Int = 1
    for (_item: Long in ids) {
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    // The delete runs in a transaction; endTransaction in finally commits only if
    // setTransactionSuccessful was reached, and otherwise rolls back.
    dao.__db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      dao.__db.setTransactionSuccessful()
    } finally {
      dao.__db.endTransaction()
    }
  }
}
