/*
 * Run as a Callable, this deletes every Companies row whose companyID is absent from ids, keeping
 * only the listed companies. For ids 5 and 9 the SQL ends in NOT IN (?,?), with 5 bound at index 1
 * and 9 at index 2.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.util.newStringBuilder
import androidx.room.util.appendPlaceholders
import androidx.sqlite.db.SupportSQLiteStatement

import java.util.concurrent.Callable

internal class DeleteNotInCallable(private val ids: LongArray, private val dao: CompanyDao_Impl) : Callable<Unit> {
  override fun call() {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("DELETE FROM Companies WHERE companyID NOT IN (")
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
    // A failure before setTransactionSuccessful makes endTransaction roll the delete back.
    dao.__db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      dao.__db.setTransactionSuccessful()
    } finally {
      dao.__db.endTransaction()
    }
  }
}
