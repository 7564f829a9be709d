/*
 * Implements TimeStorageDao on a RoomDatabase for the TimeStorage table, whose rows hold a type, a
 * key and an invalid timestamp. The constructor builds each SQL statement and binder once. Every
 * write method then runs one of them inside its own transaction, with the TimeStorageType turned
 * into a string by the shared RoomConverters before binding. Suspending methods hand their work to
 * CoroutinesRoom.execute, while the blocking insert and update methods run on the caller's thread.
 * Expiry is judged in SQL against the current Unix time in seconds, and the two observe methods
 * return Flows that re-run their query when the table changes.
 */
package de.weldetia.zennolin.time_storage.room

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.RoomConverters
import de.weldetia.zennolin.time_storage.TimeStorageType
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * The adapters and statements below use __db and __converters, so they are created in init only
 * after __db is assigned, and they live as long as this instance.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class TimeStorageDao_Impl(
  __db: RoomDatabase,
) : TimeStorageDao {
  private val __db: RoomDatabase

  /**
   * Maps TimeStorageType to the string kept in the type column and back; every bind uses it, and
   * so do the cursor reads in observeByTypeAndKey.
   */
  private val __converters: RoomConverters = RoomConverters()

  private val __insertAdapterOfDBTimeStorage: EntityInsertionAdapter<DBTimeStorage>

  private val __insertOrIgnoreAdapterOfDBTimeStorage: EntityInsertionAdapter<DBTimeStorage>

  private val __updateAdapterOfDBTimeStorage: EntityDeletionOrUpdateAdapter<DBTimeStorage>

  private val __deleteAdapterOfDBTimeStorage: EntityDeletionOrUpdateAdapter<DBTimeStorage>

  private val __preparedStmtOfDeleteOne: SharedSQLiteStatement

  private val __preparedStmtOfDeleteByType: SharedSQLiteStatement

  private val __preparedStmtOfDeleteInvalid: SharedSQLiteStatement

  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  private val __upsertAdapterOfDBTimeStorage: EntityUpsertionAdapter<DBTimeStorage>

  init {
    this.__db = __db
    this.__insertAdapterOfDBTimeStorage = object : EntityInsertionAdapter<DBTimeStorage>(__db) {
      // OR REPLACE means a row that conflicts with a stored one replaces it, so insert, insertAll,
      // insertVarargs and insertCollection overwrite instead of failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `TimeStorage` (`type`,`key`,`invalid`) VALUES (?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: DBTimeStorage) {
        val _tmp: String = __converters.timeStorageTypeToString(entity.storageType)
        statement.bindString(1, _tmp)
        statement.bindString(2, entity.keyString)
        statement.bindLong(3, entity.invalidTime)
      }
    }
    this.__insertOrIgnoreAdapterOfDBTimeStorage = object : EntityInsertionAdapter<DBTimeStorage>(__db) {
      // OR IGNORE drops only a conflicting row and keeps its stored invalid time; the other rows
      // of the same batch are still inserted.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `TimeStorage` (`type`,`key`,`invalid`) VALUES (?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: DBTimeStorage) {
        val _tmp: String = __converters.timeStorageTypeToString(entity.storageType)
        statement.bindString(1, _tmp)
        statement.bindString(2, entity.keyString)
        statement.bindLong(3, entity.invalidTime)
      }
    }
    this.__deleteAdapterOfDBTimeStorage = object : EntityDeletionOrUpdateAdapter<DBTimeStorage>(__db) {
      // Matches on type and key only; the entity's invalidTime is not bound, so an entity carrying
      // any invalid value still deletes the row.
      protected override fun createQuery(): String =
          "DELETE FROM `TimeStorage` WHERE `type` = ? AND `key` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: DBTimeStorage) {
        val _tmp: String = __converters.timeStorageTypeToString(entity.storageType)
        statement.bindString(1, _tmp)
        statement.bindString(2, entity.keyString)
      }
    }
    this.__updateAdapterOfDBTimeStorage = object : EntityDeletionOrUpdateAdapter<DBTimeStorage>(__db) {
      // Type and key are bound twice, as new values and again in the WHERE clause, so in effect
      // only invalid changes; e.g. entity (T, "a", 500) sets invalid = 500 on row (T, "a") and
      // changes nothing if that row is absent. OR ABORT makes a constraint violation throw, which
      // skips setTransactionSuccessful in the callers and rolls back the whole batch.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `TimeStorage` SET `type` = ?,`key` = ?,`invalid` = ? WHERE `type` = ? AND `key` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: DBTimeStorage) {
        val _tmp: String = __converters.timeStorageTypeToString(entity.storageType)
        statement.bindString(1, _tmp)
        statement.bindString(2, entity.keyString)
        statement.bindLong(3, entity.invalidTime)
        val _tmp_1: String = __converters.timeStorageTypeToString(entity.storageType)
        statement.bindString(4, _tmp_1)
        statement.bindString(5, entity.keyString)
      }
    }
    // Shared statements are compiled once and reused: each caller acquires, binds, executes and
    // then releases the statement in a finally block, so later calls can take it again.
    this.__preparedStmtOfDeleteOne = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM TimeStorage WHERE type = ? AND `key` = ?"
    }
    this.__preparedStmtOfDeleteByType = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM TimeStorage WHERE type = ?"
    }
    this.__preparedStmtOfDeleteInvalid = object : SharedSQLiteStatement(__db) {
      // strftime('%s', 'now') is the current Unix time in seconds, so invalid has to be stored in
      // seconds; with now = 1500, a row with invalid 1499 is removed and one with 1500 stays.
      public override fun createQuery(): String = "DELETE FROM TimeStorage WHERE invalid < strftime('%s', 'now')"
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM TimeStorage"
    }
    // Plain insert first; rows that already exist are written with the update adapter
    this.__upsertAdapterOfDBTimeStorage = EntityUpsertionAdapter<DBTimeStorage>(
        object : EntityInsertionAdapter<DBTimeStorage>(__db) {
          // No conflict clause here, unlike the insert adapter above; with OR REPLACE an existing
          // row would be deleted and inserted again rather than reaching the update path.
          protected override fun createQuery(): String = "INSERT INTO `TimeStorage` (`type`,`key`,`invalid`) VALUES (?,?,?)"

          protected override fun bind(statement: SupportSQLiteStatement, entity: DBTimeStorage) {
            val _tmp: String = __converters.timeStorageTypeToString(entity.storageType)
            statement.bindString(1, _tmp)
            statement.bindString(2, entity.keyString)
            statement.bindLong(3, entity.invalidTime)
          }
        },
        object : EntityDeletionOrUpdateAdapter<DBTimeStorage>(__db) {
          // Binds like the update adapter above: type and key locate the row and are written back
          // unchanged, and invalid takes the new value.
          protected override fun createQuery(): String =
              "UPDATE `TimeStorage` SET `type` = ?,`key` = ?,`invalid` = ? WHERE `type` = ? AND `key` = ?"

          protected override fun bind(statement: SupportSQLiteStatement, entity: DBTimeStorage) {
            val _tmp: String = __converters.timeStorageTypeToString(entity.storageType)
            statement.bindString(1, _tmp)
            statement.bindString(2, entity.keyString)
            statement.bindLong(3, entity.invalidTime)
            val _tmp_1: String = __converters.timeStorageTypeToString(entity.storageType)
            statement.bindString(4, _tmp_1)
            statement.bindString(5, entity.keyString)
          }
        }
    )
  }

  public override fun insertCollection(entities: Collection<DBTimeStorage>) {
    // Blocking variant that runs on the calling thread; this check rejects a call made from inside
    // a suspending Room transaction.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // All entities share one transaction: if any insert throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back the rows already written.
      __insertAdapterOfDBTimeStorage.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun insertVarargs(vararg entities: DBTimeStorage) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertAdapterOfDBTimeStorage.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun updateVarargs(vararg entities: DBTimeStorage) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // handleMultiple returns the number of changed rows, which is dropped here; entities that
      // match no row are passed over without error.
      __updateAdapterOfDBTimeStorage.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun updateCollection(entities: Collection<DBTimeStorage>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfDBTimeStorage.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * With inTransaction true, CoroutinesRoom.execute suspends the caller and runs call on Room's
   * transaction executor, so the blocking work stays off the caller's dispatcher.
   */
  public override suspend fun delete(vararg list: DBTimeStorage): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deleteAdapterOfDBTimeStorage.handleMultiple(list)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Uses the same UPDATE OR ABORT adapter as updateVarargs, so one constraint failure rolls back
   * every row in the call.
   */
  public override suspend fun update(vararg list: DBTimeStorage): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfDBTimeStorage.handleMultiple(list)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * A conflicting entity is skipped, so a row that is already stored keeps its invalid time after
   * this call.
   */
  public override suspend fun insertOrIgnore(vararg list: DBTimeStorage): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertOrIgnoreAdapterOfDBTimeStorage.insert(list)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun insertOrIgnoreAll(entities: Collection<DBTimeStorage>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertOrIgnoreAdapterOfDBTimeStorage.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Replaces conflicting rows, unlike insertOrIgnore, so the new invalid time wins.
   */
  public override suspend fun insert(vararg entities: DBTimeStorage): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfDBTimeStorage.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun insertAll(entities: Collection<DBTimeStorage>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfDBTimeStorage.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * This overload removes only the given rows by type and key; the deleteAll without arguments
   * below empties the table.
   */
  public override suspend fun deleteAll(collection: Collection<DBTimeStorage>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deleteAdapterOfDBTimeStorage.handleMultiple(collection)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun updateAll(collection: Collection<DBTimeStorage>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfDBTimeStorage.handleMultiple(collection)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Each entity is inserted, or updated if it already exists, all in one transaction; e.g.
   * upsert((T, "a", 900)) over a stored (T, "a", 500) leaves invalid = 900.
   */
  public override suspend fun upsert(vararg list: DBTimeStorage): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __upsertAdapterOfDBTimeStorage.upsert(list)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun upsertAll(collection: Collection<DBTimeStorage>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __upsertAdapterOfDBTimeStorage.upsert(collection)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun deleteExpired(): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The statement is acquired before the outer try, so release runs only for a statement
      // actually obtained; the inner finally ends the transaction even when the delete throws.
      // SQLite reads now at execution, so each call uses the clock at that moment.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteInvalid.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteInvalid.release(_stmt)
      }
    }
  })

  /**
   * Removes every row regardless of type, key or expiry.
   */
  public override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteAll.release(_stmt)
      }
    }
  })

  public override suspend fun deleteByTypeAndKey(type: TimeStorageType, key: String): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // Type goes to placeholder 1 and key to placeholder 2, in the order of the WHERE clause; a
      // pair that is not stored deletes nothing.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteOne.acquire()
      var _argIndex: Int = 1
      val _tmp: String = __converters.timeStorageTypeToString(type)
      _stmt.bindString(_argIndex, _tmp)
      _argIndex = 2
      _stmt.bindString(_argIndex, key)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteOne.release(_stmt)
      }
    }
  })

  public override suspend fun deleteByType(type: TimeStorageType): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // Removes every key stored under the given type, whether or not it has expired.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByType.acquire()
      var _argIndex: Int = 1
      val _tmp: String = __converters.timeStorageTypeToString(type)
      _stmt.bindString(_argIndex, _tmp)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteByType.release(_stmt)
      }
    }
  })

  public override suspend fun deleteByTypeAndKeys(type: TimeStorageType, keys: Set<String>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The SQL is built on each call because the IN list needs one placeholder per key; for keys
      // {"a","b","c"} it reads DELETE FROM TimeStorage WHERE type = ? AND `key` IN (?,?,?).
      val _stringBuilder: StringBuilder = newStringBuilder()
      _stringBuilder.append("DELETE FROM TimeStorage WHERE type = ")
      _stringBuilder.append("?")
      _stringBuilder.append(" AND `key` IN (")
      val _inputSize: Int = keys.size
      appendPlaceholders(_stringBuilder, _inputSize)
      _stringBuilder.append(")")
      val _sql: String = _stringBuilder.toString()
      // Compiled here instead of taken from a shared statement, because the text changes with
      // keys.size.
      val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
      var _argIndex: Int = 1
      val _tmp: String = __converters.timeStorageTypeToString(type)
      _stmt.bindString(_argIndex, _tmp)
      _argIndex = 2
      // Keys take indexes 2 upward in the set's iteration order, after type at index 1; for three
      // keys that is 2 to 4, and their order does not matter for IN.
      for (_item: String in keys) {
        _stmt.bindString(_argIndex, _item)
        _argIndex++
      }
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override fun observeByTypeAndKey(type: TimeStorageType, key: String): Flow<DBTimeStorage?> {
    val _sql: String = "SELECT * FROM TimeStorage WHERE type = ? AND `key` = ?"
    // The query is acquired and bound once, and the Flow runs it again after each change to
    // TimeStorage; the query is released only in finalize, when the Callable is garbage-collected.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    val _tmp: String = __converters.timeStorageTypeToString(type)
    _statement.bindString(_argIndex, _tmp)
    _argIndex = 2
    _statement.bindString(_argIndex, key)
    // The table name array tells Room's invalidation tracker which writes start a new query; any
    // write to the table triggers it, so the same row can be emitted more than once.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("TimeStorage"), object : Callable<DBTimeStorage?> {
      public override fun call(): DBTimeStorage? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _columnIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _columnIndexOfKey: Int = getColumnIndexOrThrow(_cursor, "key")
          val _columnIndexOfInvalid: Int = getColumnIndexOrThrow(_cursor, "invalid")
          val _result: DBTimeStorage?
          if (_cursor.moveToFirst()) {
            val _tmpType: TimeStorageType
            val _tmp_1: String
            _tmp_1 = _cursor.getString(_columnIndexOfType)
            // The stored string is mapped back to TimeStorageType by the converter used for
            // binding; getColumnIndexOrThrow above throws if a column is missing.
            _tmpType = __converters.stringToTimeStorageType(_tmp_1)
            val _tmpKeyString: String
            _tmpKeyString = _cursor.getString(_columnIndexOfKey)
            val _tmpInvalidTime: Long
            _tmpInvalidTime = _cursor.getLong(_columnIndexOfInvalid)
            _result = DBTimeStorage(_tmpType, _tmpKeyString, _tmpInvalidTime)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public override fun observeIsValid(type: TimeStorageType, key: String): Flow<Boolean> {
    // Valid means invalid >= now in seconds, the complement of deleteExpired's invalid < now, so
    // each row is either reported valid or eligible for deletion. New values come only from table
    // changes: a row whose time passes while the table is untouched keeps reporting true until a
    // write to TimeStorage re-runs the query.
    val _sql: String =
        "SELECT EXISTS(SELECT 1 FROM TimeStorage WHERE type = ? AND `key` = ? AND invalid >= strftime('%s', 'now'))"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    val _tmp: String = __converters.timeStorageTypeToString(type)
    _statement.bindString(_argIndex, _tmp)
    _argIndex = 2
    _statement.bindString(_argIndex, key)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("TimeStorage"), object : Callable<Boolean> {
      public override fun call(): Boolean {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Boolean
          // A SELECT EXISTS without FROM yields one row holding 0 or 1; the false branch covers
          // only an empty cursor.
          if (_cursor.moveToFirst()) {
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(0)
            _result = _tmp_1 != 0
          } else {
            _result = false
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Reports no converters that must be supplied from outside; this class creates its
   * RoomConverters itself in __converters.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
