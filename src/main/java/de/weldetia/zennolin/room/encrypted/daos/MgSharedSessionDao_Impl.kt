/*
 * Stores and reads MgSharedSession rows in the MgSharedSessions table of a Room database. Five
 * statement adapters are built once in init and reused by every call. Two of them insert, one
 * replacing and one ignoring a conflicting row. A delete and an update match rows on sessionID,
 * mxUserID, mxDeviceID and mxDeviceIdentityKey, and an upsert pairs a plain insert with that
 * update. Each write method, blocking or suspending, wraps its adapter call in a transaction, so a
 * batch commits whole or not at all. Reads either group a room's sessions by mxUserID once, or
 * expose one session as a Flow that re-queries when the table changes.
 */
package de.weldetia.zennolin.room.encrypted.daos

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.entities.MgSharedSession
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Implements MgSharedSessionDao over the given RoomDatabase; its only state is the database handle
 * and the five adapters set up in init.
 */
internal class MgSharedSessionDao_Impl(
  __db: RoomDatabase
) : MgSharedSessionDao {
  /**
   * Database that every adapter and query runs against; it also opens and ends the transaction
   * around each write.
   */
  private val __db: RoomDatabase

  /**
   * INSERT OR REPLACE adapter: a row colliding on a unique constraint is removed and the new one
   * written, so insert, insertVarargs, insertCollection and insertAll do not fail on a duplicate
   * key.
   */
  private val __insertAdapter: EntityInsertionAdapter<MgSharedSession>

  /**
   * INSERT OR IGNORE adapter: a colliding row is left untouched and the new entity is dropped
   * without error; used by insertOrIgnore and insertOrIgnoreAll.
   */
  private val __insertOrIgnoreAdapter: EntityInsertionAdapter<MgSharedSession>

  /**
   * Deletes by the four columns sessionID, mxUserID, mxDeviceID and mxDeviceIdentityKey. The other
   * fields of the passed entity take no part, and an entity with no matching row deletes nothing.
   */
  private val __deleteAdapter: EntityDeletionOrUpdateAdapter<MgSharedSession>

  /**
   * UPDATE OR ABORT adapter: a constraint violation throws, and because every caller runs it
   * inside a transaction, the whole batch is rolled back.
   */
  private val __updateAdapter: EntityDeletionOrUpdateAdapter<MgSharedSession>

  /**
   * Room's EntityUpsertionAdapter tries the insert first and runs the update only when that insert
   * fails on a unique constraint.
   */
  private val __upsertAdapterOfMgSharedSession: EntityUpsertionAdapter<MgSharedSession>

  init {
    this.__db = __db
    this.__insertAdapter = object : EntityInsertionAdapter<MgSharedSession>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `MgSharedSessions` (`sessionID`,`mxUserID`,`mxDeviceID`,`mxDeviceIdentityKey`,`mxRoomID`,`scUserID`,`algorithm`,`chainIndex`) VALUES (?,?,?,?,?,?,?,?)"

      // Binds the eight columns in the order of the column list. scUserID and algorithm are
      // nullable and get bindNull when absent, while the other strings are bound as given.
      protected override fun bind(statement: SupportSQLiteStatement, entity: MgSharedSession) {
        statement.bindString(1, entity.sessionID)
        statement.bindString(2, entity.mxUserID)
        statement.bindString(3, entity.mxDeviceID)
        statement.bindString(4, entity.mxDeviceIdentityKey)
        statement.bindString(5, entity.mxRoomID)
        val _tmpScUserID: Long? = entity.scUserID
        if (_tmpScUserID == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpScUserID)
        }
        val _tmpAlgorithm: String? = entity.algorithm
        if (_tmpAlgorithm == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpAlgorithm)
        }
        // chainIndex is an Int but is bound as a SQLite integer through Long; for example, 5 is
        // bound as 5L and read back with getInt.
        statement.bindLong(8, entity.chainIndex.toLong())
      }
    }
    this.__insertOrIgnoreAdapter = object : EntityInsertionAdapter<MgSharedSession>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `MgSharedSessions` (`sessionID`,`mxUserID`,`mxDeviceID`,`mxDeviceIdentityKey`,`mxRoomID`,`scUserID`,`algorithm`,`chainIndex`) VALUES (?,?,?,?,?,?,?,?)"

      // Binding is identical to the replace adapter; only the conflict clause of the SQL differs.
      protected override fun bind(statement: SupportSQLiteStatement, entity: MgSharedSession) {
        statement.bindString(1, entity.sessionID)
        statement.bindString(2, entity.mxUserID)
        statement.bindString(3, entity.mxDeviceID)
        statement.bindString(4, entity.mxDeviceIdentityKey)
        statement.bindString(5, entity.mxRoomID)
        val _tmpScUserID: Long? = entity.scUserID
        if (_tmpScUserID == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpScUserID)
        }
        val _tmpAlgorithm: String? = entity.algorithm
        if (_tmpAlgorithm == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpAlgorithm)
        }
        statement.bindLong(8, entity.chainIndex.toLong())
      }
    }
    this.__deleteAdapter = object : EntityDeletionOrUpdateAdapter<MgSharedSession>(__db) {
      protected override fun createQuery(): String =
          "DELETE FROM `MgSharedSessions` WHERE `sessionID` = ? AND `mxUserID` = ? AND `mxDeviceID` = ? AND `mxDeviceIdentityKey` = ?"

      // Only the four matching columns are bound, in the order of the WHERE clause.
      protected override fun bind(statement: SupportSQLiteStatement, entity: MgSharedSession) {
        statement.bindString(1, entity.sessionID)
        statement.bindString(2, entity.mxUserID)
        statement.bindString(3, entity.mxDeviceID)
        statement.bindString(4, entity.mxDeviceIdentityKey)
      }
    }
    this.__updateAdapter = object : EntityDeletionOrUpdateAdapter<MgSharedSession>(__db) {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `MgSharedSessions` SET `sessionID` = ?,`mxUserID` = ?,`mxDeviceID` = ?,`mxDeviceIdentityKey` = ?,`mxRoomID` = ?,`scUserID` = ?,`algorithm` = ?,`chainIndex` = ? WHERE `sessionID` = ? AND `mxUserID` = ? AND `mxDeviceID` = ? AND `mxDeviceIdentityKey` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: MgSharedSession) {
        statement.bindString(1, entity.sessionID)
        statement.bindString(2, entity.mxUserID)
        statement.bindString(3, entity.mxDeviceID)
        statement.bindString(4, entity.mxDeviceIdentityKey)
        statement.bindString(5, entity.mxRoomID)
        val _tmpScUserID: Long? = entity.scUserID
        if (_tmpScUserID == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpScUserID)
        }
        val _tmpAlgorithm: String? = entity.algorithm
        if (_tmpAlgorithm == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpAlgorithm)
        }
        statement.bindLong(8, entity.chainIndex.toLong())
        // Slots 9 to 12 repeat the four key values for the WHERE clause, so the row is found by
        // the entity's key and its key columns are rewritten with the same values.
        statement.bindString(9, entity.sessionID)
        statement.bindString(10, entity.mxUserID)
        statement.bindString(11, entity.mxDeviceID)
        statement.bindString(12, entity.mxDeviceIdentityKey)
      }
    }
    // The first argument is the plain INSERT, tried for every entity.
    this.__upsertAdapterOfMgSharedSession = EntityUpsertionAdapter<MgSharedSession>(
        object : EntityInsertionAdapter<MgSharedSession>(__db) {
      protected override fun createQuery(): String =
          "INSERT INTO `MgSharedSessions` (`sessionID`,`mxUserID`,`mxDeviceID`,`mxDeviceIdentityKey`,`mxRoomID`,`scUserID`,`algorithm`,`chainIndex`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: MgSharedSession) {
        statement.bindString(1, entity.sessionID)
        statement.bindString(2, entity.mxUserID)
        statement.bindString(3, entity.mxDeviceID)
        statement.bindString(4, entity.mxDeviceIdentityKey)
        statement.bindString(5, entity.mxRoomID)
        val _tmpScUserID: Long? = entity.scUserID
        if (_tmpScUserID == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpScUserID)
        }
        val _tmpAlgorithm: String? = entity.algorithm
        if (_tmpAlgorithm == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpAlgorithm)
        }
        statement.bindLong(8, entity.chainIndex.toLong())
      }
    }, object : EntityDeletionOrUpdateAdapter<MgSharedSession>(__db) {
      // Fallback UPDATE without OR ABORT, used only for entities whose insert hit a unique
      // conflict; it matches on the same four columns as the delete.
      protected override fun createQuery(): String =
          "UPDATE `MgSharedSessions` SET `sessionID` = ?,`mxUserID` = ?,`mxDeviceID` = ?,`mxDeviceIdentityKey` = ?,`mxRoomID` = ?,`scUserID` = ?,`algorithm` = ?,`chainIndex` = ? WHERE `sessionID` = ? AND `mxUserID` = ? AND `mxDeviceID` = ? AND `mxDeviceIdentityKey` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: MgSharedSession) {
        statement.bindString(1, entity.sessionID)
        statement.bindString(2, entity.mxUserID)
        statement.bindString(3, entity.mxDeviceID)
        statement.bindString(4, entity.mxDeviceIdentityKey)
        statement.bindString(5, entity.mxRoomID)
        val _tmpScUserID: Long? = entity.scUserID
        if (_tmpScUserID == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpScUserID)
        }
        val _tmpAlgorithm: String? = entity.algorithm
        if (_tmpAlgorithm == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpAlgorithm)
        }
        statement.bindLong(8, entity.chainIndex.toLong())
        // As in the update adapter, slots 9 to 12 locate the existing row by its four key columns.
        statement.bindString(9, entity.sessionID)
        statement.bindString(10, entity.mxUserID)
        statement.bindString(11, entity.mxDeviceID)
        statement.bindString(12, entity.mxDeviceIdentityKey)
      }
    })
  }

  /**
   * Blocking insert of a collection. assertNotSuspendingTransaction makes Room reject the call
   * when it is made from a context that inherited a suspending transaction.
   */
  public override fun insertCollection(entities: Collection<MgSharedSession>): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertAdapter.insert(entities)
      // This line is reached only when every insert returned. If one throws, endTransaction in
      // finally rolls back the rows already written.
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Suspending delete. Passing true makes CoroutinesRoom run the callable as a transaction, and
   * the explicit transaction inside keeps all deletions atomic.
   */
  public override suspend fun delete(vararg entities: MgSharedSession): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // handleMultiple runs the delete once per entity and sums the affected rows. The count is
        // discarded, so callers cannot tell how many rows were removed.
        __deleteAdapter.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Suspending insert that keeps existing rows; an entity whose key is already stored is skipped
   * rather than replaced.
   */
  public override suspend fun insertOrIgnore(vararg entities: MgSharedSession): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertOrIgnoreAdapter.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Returns the sessions matching one room, session id and algorithm, grouped by mxUserID. Because
   * the WHERE clause compares algorithm with a bound string, rows with a null algorithm never
   * match, so every returned item carries the argument as its algorithm.
   */
  public override suspend fun getSharedWithPerUser(
    mxRoomID: String,
    sessionID: String,
    algorithm: String,
  ): Map<String, List<MgSharedSession>> {
    val _sql: String = "SELECT * FROM MgSharedSessions WHERE mxRoomID = ? AND sessionID = ? AND algorithm = ?"
    // Acquires a pooled query with three arguments; the finally below releases it after its single
    // run.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
    _statement.bindString(1, mxRoomID)
    _statement.bindString(2, sessionID)
    _statement.bindString(3, algorithm)
    // The signal lets Room cancel the running query when the calling coroutine is cancelled.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // false means the read is not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Map<String, List<MgSharedSession>>> {
      public override fun call(): Map<String, List<MgSharedSession>> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // LinkedHashMap keeps users in the order their first row appears. The query has no ORDER
          // BY, so that order is whatever SQLite returns.
          val _result: MutableMap<String, MutableList<MgSharedSession>> = LinkedHashMap<String,
              MutableList<MgSharedSession>>()
          val _cursorIndexOfMxUserID: Int = getColumnIndexOrThrow(_cursor, "mxUserID")
          val _cursorIndexOfSessionID: Int = getColumnIndexOrThrow(_cursor, "sessionID")
          // Resolves the same mxUserID column again, this time for the item's own field, so the
          // map key and the item's user id always agree.
          val _cursorIndexOfItemMxUserID: Int = getColumnIndexOrThrow(_cursor, "mxUserID")
          val _cursorIndexOfMxDeviceID: Int = getColumnIndexOrThrow(_cursor, "mxDeviceID")
          val _cursorIndexOfMxDeviceIdentityKey: Int = getColumnIndexOrThrow(_cursor, "mxDeviceIdentityKey")
          val _cursorIndexOfMxRoomID: Int = getColumnIndexOrThrow(_cursor, "mxRoomID")
          val _cursorIndexOfScUserID: Int = getColumnIndexOrThrow(_cursor, "scUserID")
          val _cursorIndexOfAlgorithm: Int = getColumnIndexOrThrow(_cursor, "algorithm")
          val _cursorIndexOfChainIndex: Int = getColumnIndexOrThrow(_cursor, "chainIndex")
          while (_cursor.moveToNext()) {
            val _tmpKey: String
            // Example: rows (u1, dA), (u2, dB), (u1, dC) yield {u1: [dA, dC], u2: [dB]}, each list
            // in cursor order.
            _tmpKey = _cursor.getString(_cursorIndexOfMxUserID)
            val _collection: MutableList<MgSharedSession>?
            if (_result.containsKey(_tmpKey)) {
              _collection = _result.getValue(_tmpKey)
            } else {
              _collection = ArrayList<MgSharedSession>()
              _result.put(_tmpKey, _collection)
            }
            // A row whose session columns are all null only registers the user key
            if (!_cursor.isNull(_cursorIndexOfSessionID) || !_cursor.isNull(_cursorIndexOfItemMxUserID) ||
                !_cursor.isNull(_cursorIndexOfMxDeviceID) || !_cursor.isNull(_cursorIndexOfMxDeviceIdentityKey)
                || !_cursor.isNull(_cursorIndexOfMxRoomID) || !_cursor.isNull(_cursorIndexOfScUserID) ||
                !_cursor.isNull(_cursorIndexOfAlgorithm) || !_cursor.isNull(_cursorIndexOfChainIndex)) {
              val _item: MgSharedSession
              val _tmpSessionId: String
              // sessionID through mxRoomID are declared non-null, so a null read from any of them
              // throws on assignment. Only scUserID and algorithm are checked with isNull.
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionID)
              val _tmpMxUserId: String
              _tmpMxUserId = _cursor.getString(_cursorIndexOfItemMxUserID)
              val _tmpMxDeviceId: String
              _tmpMxDeviceId = _cursor.getString(_cursorIndexOfMxDeviceID)
              val _tmpMxDeviceIdentityKey: String
              _tmpMxDeviceIdentityKey = _cursor.getString(_cursorIndexOfMxDeviceIdentityKey)
              val _tmpMxRoomId: String
              _tmpMxRoomId = _cursor.getString(_cursorIndexOfMxRoomID)
              val _tmpScUserId: Long?
              if (_cursor.isNull(_cursorIndexOfScUserID)) {
                _tmpScUserId = null
              } else {
                _tmpScUserId = _cursor.getLong(_cursorIndexOfScUserID)
              }
              val _tmpAlgorithm: String?
              if (_cursor.isNull(_cursorIndexOfAlgorithm)) {
                _tmpAlgorithm = null
              } else {
                _tmpAlgorithm = _cursor.getString(_cursorIndexOfAlgorithm)
              }
              val _tmpChainIndex: Int
              // chainIndex is read back with getInt, narrowing the Long used on write.
              _tmpChainIndex = _cursor.getInt(_cursorIndexOfChainIndex)
              _item =
                  MgSharedSession(_tmpSessionId,_tmpMxUserId,_tmpMxDeviceId,_tmpMxDeviceIdentityKey,_tmpMxRoomId,_tmpScUserId,_tmpAlgorithm,_tmpChainIndex)
              _collection.add(_item)
            }
          }
          // An empty cursor gives an empty map, not null.
          return _result
        } finally {
          // The cursor is closed and the query released whether the loop finishes or throws.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Suspending insert with replace-on-conflict; the whole vararg array goes in one transaction.
   */
  public override suspend fun insert(vararg entities: MgSharedSession): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapter.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Blocking counterpart of insert, with the same replace-on-conflict behaviour and the same
   * suspending-transaction guard as insertCollection.
   */
  public override fun insertVarargs(vararg entities: MgSharedSession): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertAdapter.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Suspending update. Each entity changes only the rows matching its four key columns; an entity
   * with no stored row changes nothing and raises no error.
   */
  public override suspend fun update(vararg entities: MgSharedSession): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapter.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Blocking form of update. An abort from any entity also rolls back the earlier updates in the
   * same call.
   */
  public override fun updateVarargs(vararg entities: MgSharedSession): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapter.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Inserts new entities and updates stored ones in one transaction. Unlike insert, an existing
   * row is updated in place rather than deleted and written again.
   */
  public override suspend fun upsert(vararg entities: MgSharedSession): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __upsertAdapterOfMgSharedSession.upsert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Collection form of upsert, with the same insert-then-update fallback for each entity.
   */
  public override suspend fun upsertAll(entities: Collection<MgSharedSession>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __upsertAdapterOfMgSharedSession.upsert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Collection form of update, sharing the OR ABORT adapter and its all-or-nothing rollback.
   */
  public override suspend fun updateAll(entities: Collection<MgSharedSession>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapter.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Collection form of delete; entities are matched only by their four key columns.
   */
  public override suspend fun deleteAll(entities: Collection<MgSharedSession>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deleteAdapter.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Blocking collection update with the same suspending-transaction guard as the other blocking
   * writes.
   */
  public override fun updateCollection(entities: Collection<MgSharedSession>): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapter.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Collection form of insertOrIgnore. Within one call, a later entity with the same key as an
   * earlier one is also ignored, so the first one wins.
   */
  public override suspend fun insertOrIgnoreAll(entities: Collection<MgSharedSession>): Unit
      = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertOrIgnoreAdapter.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Watches the session identified by the four arguments. CoroutinesRoom.createFlow re-runs the
   * query whenever Room reports a change to the MgSharedSessions table, so a write to any row of
   * that table triggers a new read.
   */
  public override fun observeSharedSessions(
    sessionID: String,
    userID: String,
    deviceID: String,
    deviceIdentityKey: String,
  ): Flow<MgSharedSession?> {
    val _sql: String = "SELECT * FROM MgSharedSessions WHERE sessionID = ? AND mxUserID = ? AND mxDeviceID = ? AND mxDeviceIdentityKey = ?"
    // The four arguments are bound once here and reused by every re-run of the query.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 4)
    _statement.bindString(1, sessionID)
    _statement.bindString(2, userID)
    _statement.bindString(3, deviceID)
    _statement.bindString(4, deviceIdentityKey)
    // false means each read runs without a transaction.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("MgSharedSessions"), object :
        Callable<MgSharedSession?> {
      public override fun call(): MgSharedSession? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfSessionID: Int = getColumnIndexOrThrow(_cursor, "sessionID")
          val _cursorIndexOfMxUserID: Int = getColumnIndexOrThrow(_cursor, "mxUserID")
          val _cursorIndexOfMxDeviceID: Int = getColumnIndexOrThrow(_cursor, "mxDeviceID")
          val _cursorIndexOfMxDeviceIdentityKey: Int = getColumnIndexOrThrow(_cursor, "mxDeviceIdentityKey")
          val _cursorIndexOfMxRoomID: Int = getColumnIndexOrThrow(_cursor, "mxRoomID")
          val _cursorIndexOfScUserID: Int = getColumnIndexOrThrow(_cursor, "scUserID")
          val _cursorIndexOfAlgorithm: Int = getColumnIndexOrThrow(_cursor, "algorithm")
          val _cursorIndexOfChainIndex: Int = getColumnIndexOrThrow(_cursor, "chainIndex")
          val _result: MgSharedSession?
          if (_cursor.moveToFirst()) {
            val _tmpSessionId: String
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionID)
            val _tmpMxUserId: String
            _tmpMxUserId = _cursor.getString(_cursorIndexOfMxUserID)
            val _tmpMxDeviceId: String
            _tmpMxDeviceId = _cursor.getString(_cursorIndexOfMxDeviceID)
            val _tmpMxDeviceIdentityKey: String
            _tmpMxDeviceIdentityKey = _cursor.getString(_cursorIndexOfMxDeviceIdentityKey)
            val _tmpMxRoomId: String
            _tmpMxRoomId = _cursor.getString(_cursorIndexOfMxRoomID)
            val _tmpScUserId: Long?
            if (_cursor.isNull(_cursorIndexOfScUserID)) {
              _tmpScUserId = null
            } else {
              _tmpScUserId = _cursor.getLong(_cursorIndexOfScUserID)
            }
            val _tmpAlgorithm: String?
            if (_cursor.isNull(_cursorIndexOfAlgorithm)) {
              _tmpAlgorithm = null
            } else {
              _tmpAlgorithm = _cursor.getString(_cursorIndexOfAlgorithm)
            }
            val _tmpChainIndex: Int
            _tmpChainIndex = _cursor.getInt(_cursorIndexOfChainIndex)
            _result =
                MgSharedSession(_tmpSessionId,_tmpMxUserId,_tmpMxDeviceId,_tmpMxDeviceIdentityKey,_tmpMxRoomId,_tmpScUserId,_tmpAlgorithm,_tmpChainIndex)
          } else {
            _result = null
          }
          return _result
        } finally {
          // Only the cursor is closed per run; the query itself stays bound for the next emission.
          _cursor.close()
        }
      }

      // The query is shared by every emission of the flow, so it is released only here
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Suspending collection insert with replace-on-conflict. Within one call, a later entity with
   * the same key replaces an earlier one, so the last one wins.
   */
  public override suspend fun insertAll(entities: Collection<MgSharedSession>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapter.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Reports that this DAO needs no type converters, since every column maps to a String, Long or
   * Int.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList<Class<*>>()
  }
}
