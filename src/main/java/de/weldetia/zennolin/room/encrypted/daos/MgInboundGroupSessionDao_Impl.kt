/*
 * Stores and reads MgInboundGroupSession rows in the MgInboundGroupSessions table through Room,
 * matching rows for update and delete on the pair mxRoomID and sessionID. The init block builds
 * every statement adapter once, and the DAO methods then reuse those adapters instead of building
 * SQL per call. Suspending methods hand their work to CoroutinesRoom.execute, while blocking
 * methods first check that they are not inside a suspending transaction. Every write runs inside
 * its own transaction, so a batch is kept whole or rolled back whole. observeSession returns a
 * Flow that runs its query again whenever the table changes.
 */
package de.weldetia.zennolin.room.encrypted.daos

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.entities.MgInboundGroupSession
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

public class MgInboundGroupSessionDao_Impl(
  __db: RoomDatabase,
) : MgInboundGroupSessionDao {
  private val __db: RoomDatabase

  /**
   * Backs insert, insertAll, insertVarargs and insertCollection; with OR REPLACE, a row that
   * conflicts on a unique key is deleted and the new row is written in its place, so every column,
   * pickled included, is overwritten.
   */
  private val __insertAdapterOfMgInboundGroupSession: EntityInsertionAdapter<MgInboundGroupSession>

  /**
   * Backs the insertOrIgnore methods; with OR IGNORE, a conflicting row is skipped with no error,
   * so an existing row and its pickled value stay as they were.
   */
  private val __insertAdapterOfMgInboundGroupSession_1: EntityInsertionAdapter<MgInboundGroupSession>

  /**
   * Matches only on mxRoomID and sessionID, so the entity's other fields have no effect on which
   * row is deleted.
   */
  private val __deleteAdapterOfMgInboundGroupSession: EntityDeletionOrUpdateAdapter<MgInboundGroupSession>

  /**
   * With OR ABORT, a constraint violation stops the statement and throws, and the surrounding
   * transaction then rolls back; an entity that matches no row changes nothing and raises no
   * error.
   */
  private val __updateAdapterOfMgInboundGroupSession: EntityDeletionOrUpdateAdapter<MgInboundGroupSession>

  /**
   * Shared statements keep one compiled statement for reuse, so every acquire must be paired with
   * a release.
   */
  private val __preparedStmtOfUpdatePickled: SharedSQLiteStatement

  private val __preparedStmtOfDeleteSession: SharedSQLiteStatement

  /**
   * Backs upsert and upsertAll: Room's upsertion adapter first tries the plain INSERT below, and
   * if that fails on a unique constraint it runs the UPDATE for the same entity instead.
   */
  private val __mgInboundGroupSessionVar: EntityUpsertionAdapter<MgInboundGroupSession>

  init {
    this.__db = __db
    this.__insertAdapterOfMgInboundGroupSession = object : EntityInsertionAdapter<MgInboundGroupSession>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `MgInboundGroupSessions` (`mxRoomID`,`sessionID`,`pickled`,`senderKey`,`sharedHistory`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: MgInboundGroupSession) {
        statement.bindString(1, entity.mxRoomID)
        statement.bindString(2, entity.sessionID)
        statement.bindString(3, entity.pickled)
        // senderKey may be null; a null is bound as SQL NULL rather than as a string.
        val _tmpSenderKey: String? = entity.senderKey
        if (_tmpSenderKey == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpSenderKey)
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0; observeSession turns
        // any nonzero value back into true.
        val _tmp: Int = if (entity.sharedHistory) 1 else 0
        statement.bindLong(5, _tmp.toLong())
      }
    }
    this.__insertAdapterOfMgInboundGroupSession_1 = object : EntityInsertionAdapter<MgInboundGroupSession>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `MgInboundGroupSessions` (`mxRoomID`,`sessionID`,`pickled`,`senderKey`,`sharedHistory`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: MgInboundGroupSession) {
        statement.bindString(1, entity.mxRoomID)
        statement.bindString(2, entity.sessionID)
        statement.bindString(3, entity.pickled)
        val _tmpSenderKey: String? = entity.senderKey
        if (_tmpSenderKey == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpSenderKey)
        }
        val _tmp: Int = if (entity.sharedHistory) 1 else 0
        statement.bindLong(5, _tmp.toLong())
      }
    }
    this.__deleteAdapterOfMgInboundGroupSession = object : EntityDeletionOrUpdateAdapter<MgInboundGroupSession>(__db) {
      protected override fun createQuery(): String =
          "DELETE FROM `MgInboundGroupSessions` WHERE `mxRoomID` = ? AND `sessionID` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: MgInboundGroupSession) {
        statement.bindString(1, entity.mxRoomID)
        statement.bindString(2, entity.sessionID)
      }
    }
    this.__updateAdapterOfMgInboundGroupSession = object : EntityDeletionOrUpdateAdapter<MgInboundGroupSession>(__db) {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `MgInboundGroupSessions` SET `mxRoomID` = ?,`sessionID` = ?,`pickled` = ?,`senderKey` = ?,`sharedHistory` = ? WHERE `mxRoomID` = ? AND `sessionID` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: MgInboundGroupSession) {
        statement.bindString(1, entity.mxRoomID)
        statement.bindString(2, entity.sessionID)
        statement.bindString(3, entity.pickled)
        val _tmpSenderKey: String? = entity.senderKey
        if (_tmpSenderKey == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpSenderKey)
        }
        val _tmp: Int = if (entity.sharedHistory) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        // Positions 6 and 7 fill the WHERE clause with the entity's own keys, so the SET of
        // mxRoomID and sessionID rewrites them to the same values, and this path can never move a
        // row to a different key.
        statement.bindString(6, entity.mxRoomID)
        statement.bindString(7, entity.sessionID)
      }
    }
    this.__preparedStmtOfUpdatePickled = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "UPDATE MgInboundGroupSessions SET pickled = ? WHERE mxRoomID = ? AND sessionID = ?"
    }
    this.__preparedStmtOfDeleteSession = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "DELETE FROM MgInboundGroupSessions WHERE mxRoomID = ? AND sessionID = ?"
    }
    this.__mgInboundGroupSessionVar =
        EntityUpsertionAdapter<MgInboundGroupSession>(object : EntityInsertionAdapter<MgInboundGroupSession>(__db) {
      protected override fun createQuery(): String =
          "INSERT INTO `MgInboundGroupSessions` (`mxRoomID`,`sessionID`,`pickled`,`senderKey`,`sharedHistory`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: MgInboundGroupSession) {
        statement.bindString(1, entity.mxRoomID)
        statement.bindString(2, entity.sessionID)
        statement.bindString(3, entity.pickled)
        val _tmpSenderKey: String? = entity.senderKey
        if (_tmpSenderKey == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpSenderKey)
        }
        val _tmp: Int = if (entity.sharedHistory) 1 else 0
        statement.bindLong(5, _tmp.toLong())
      }
    }, object : EntityDeletionOrUpdateAdapter<MgInboundGroupSession>(__db) {
      protected override fun createQuery(): String =
          "UPDATE `MgInboundGroupSessions` SET `mxRoomID` = ?,`sessionID` = ?,`pickled` = ?,`senderKey` = ?,`sharedHistory` = ? WHERE `mxRoomID` = ? AND `sessionID` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: MgInboundGroupSession) {
        statement.bindString(1, entity.mxRoomID)
        statement.bindString(2, entity.sessionID)
        statement.bindString(3, entity.pickled)
        val _tmpSenderKey: String? = entity.senderKey
        if (_tmpSenderKey == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpSenderKey)
        }
        val _tmp: Int = if (entity.sharedHistory) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        // Same key binding as the update adapter: the WHERE clause uses the entity's own mxRoomID
        // and sessionID.
        statement.bindString(6, entity.mxRoomID)
        statement.bindString(7, entity.sessionID)
      }
    })
  }

  /**
   * CoroutinesRoom.execute with true runs the Callable on Room's transaction context. If any row
   * throws, endTransaction runs without setTransactionSuccessful, so the whole batch rolls back.
   * An empty vararg commits a transaction that did nothing.
   */
  public override suspend fun insert(vararg entity: MgInboundGroupSession): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
          __db.beginTransaction()
          try {
            __insertAdapterOfMgInboundGroupSession.insert(entity)
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        }
      })

  public override suspend fun insertAll(entity: Collection<MgInboundGroupSession>):
      Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfMgInboundGroupSession.insert(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override fun insertVarargs(vararg entity: MgInboundGroupSession): Unit {
    // Throws when called inside a suspending transaction, where this blocking call on the current
    // thread could not join that transaction.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertAdapterOfMgInboundGroupSession.insert(entity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun insertCollection(entity: Collection<MgInboundGroupSession>): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertAdapterOfMgInboundGroupSession.insert(entity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override suspend fun upsert(vararg entity: MgInboundGroupSession): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
          __db.beginTransaction()
          try {
            // Each entity goes through insert-then-update on its own, all inside one transaction,
            // so a failure that is not a unique-key conflict rolls back the entities already
            // written.
            __mgInboundGroupSessionVar.upsert(entity)
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        }
      })

  public override suspend fun upsertAll(entity: Collection<MgInboundGroupSession>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __mgInboundGroupSessionVar.upsert(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun insertOrIgnore(vararg entity: MgInboundGroupSession): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // Rows whose key already exists are skipped silently, so the caller cannot tell from this
        // method how many rows were actually added.
        __insertAdapterOfMgInboundGroupSession_1.insert(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun insertOrIgnoreAll(entity: Collection<MgInboundGroupSession>):
      Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfMgInboundGroupSession_1.insert(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun delete(vararg entity: MgInboundGroupSession): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
          __db.beginTransaction()
          try {
            // handleMultiple runs one DELETE per entity; the number of rows it affects is
            // discarded, so deleting a row that is not there is not an error.
            __deleteAdapterOfMgInboundGroupSession.handleMultiple(entity)
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        }
      })

  public override suspend fun deleteAll(entity: Collection<MgInboundGroupSession>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deleteAdapterOfMgInboundGroupSession.handleMultiple(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override fun updateVarargs(vararg entity: MgInboundGroupSession): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // Entities with no matching row are skipped silently; a constraint failure on any row aborts
      // and rolls back the whole batch.
      __updateAdapterOfMgInboundGroupSession.handleMultiple(entity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun updateCollection(entity: Collection<MgInboundGroupSession>): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfMgInboundGroupSession.handleMultiple(entity)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override suspend fun update(vararg entity: MgInboundGroupSession): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
          __db.beginTransaction()
          try {
            __updateAdapterOfMgInboundGroupSession.handleMultiple(entity)
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        }
      })

  public override suspend fun updateAll(entity: Collection<MgInboundGroupSession>):
      Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfMgInboundGroupSession.handleMultiple(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Changes only the pickled column of the row keyed by mxRoomID and sessionID, and leaves
   * senderKey and sharedHistory as they were; if no row has that key, nothing happens.
   */
  public override fun updatePickled(
    mxRoomID: String,
    sessionID: String,
    pickled: String,
  ): Unit {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdatePickled.acquire()
    var _argIndex: Int = 1
    // Binding order follows the placeholders in the SQL, SET before WHERE, so pickled is bound at
    // 1 even though it is the last parameter; swapping the indices would write the wrong value
    // into the wrong column.
    _stmt.bindString(_argIndex, pickled)
    _argIndex = 2
    _stmt.bindString(_argIndex, mxRoomID)
    _argIndex = 3
    _stmt.bindString(_argIndex, sessionID)
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      // The release sits in the outer finally so the shared statement goes back for reuse even
      // when the update or the transaction throws.
      __preparedStmtOfUpdatePickled.release(_stmt)
    }
  }

  /**
   * This method takes sessionID before mxRoomID, while deleteSession and updatePickled take
   * mxRoomID first, so callers must watch the argument order.
   */
  public override fun observeSession(sessionID: String, mxRoomID: String): Flow<MgInboundGroupSession?> {
    val _sql: String = "SELECT * FROM MgInboundGroupSessions WHERE sessionID = ? AND mxRoomID = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, sessionID)
    _argIndex = 2
    _statement.bindString(_argIndex, mxRoomID)
    // The Flow runs call once at the start and again each time Room reports a change to
    // MgInboundGroupSessions. Each run emits the matching row as it is then, or null once the row
    // is gone. The query runs outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("MgInboundGroupSessions"), object :
        Callable<MgInboundGroupSession?> {
      public override fun call(): MgInboundGroupSession? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column indices are looked up by name, so the column order of SELECT * does not matter;
          // a missing column throws instead of reading the wrong field.
          val _cursorIndexOfMxRoomID: Int = getColumnIndexOrThrow(_cursor, "mxRoomID")
          val _cursorIndexOfSessionID: Int = getColumnIndexOrThrow(_cursor, "sessionID")
          val _cursorIndexOfPickled: Int = getColumnIndexOrThrow(_cursor, "pickled")
          val _cursorIndexOfSenderKey: Int = getColumnIndexOrThrow(_cursor, "senderKey")
          val _cursorIndexOfIsSharedHistory: Int = getColumnIndexOrThrow(_cursor, "sharedHistory")
          val _result: MgInboundGroupSession?
          if (_cursor.moveToFirst()) {
            val _tmpMxRoomID: String
            _tmpMxRoomID = _cursor.getString(_cursorIndexOfMxRoomID)
            val _tmpSessionID: String
            _tmpSessionID = _cursor.getString(_cursorIndexOfSessionID)
            val _tmpPickled: String
            _tmpPickled = _cursor.getString(_cursorIndexOfPickled)
            val _tmpSenderKey: String?
            if (_cursor.isNull(_cursorIndexOfSenderKey)) {
              _tmpSenderKey = null
            } else {
              _tmpSenderKey = _cursor.getString(_cursorIndexOfSenderKey)
            }
            val _tmpIsSharedHistory: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsSharedHistory)
            _tmpIsSharedHistory = _tmp != 0
            _result = MgInboundGroupSession(
                    _tmpMxRoomID,
                    _tmpSessionID,
                    _tmpPickled,
                    _tmpSenderKey,
                    _tmpIsSharedHistory,
                )
          } else {
            _result = null
          }
          return _result
        } finally {
          // The cursor is closed on every path, so a mapping error while reading does not leak it.
          _cursor.close()
        }
      }

      // The bound query is shared by every run of the Flow, so it can't be released after a single
      // call; instead it is returned to Room's pool when this Callable is garbage-collected.
      protected fun finalize(): Unit {
        _statement.release()
      }
    })
  }

  /**
   * Deletes by key alone, without needing an entity. When no row matches, executeUpdateDelete
   * affects zero rows, and that count is discarded.
   */
  public override fun deleteSession(mxRoomID: String, sessionID: String): Unit {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteSession.acquire()
    var _argIndex: Int = 1
    _stmt.bindString(_argIndex, mxRoomID)
    _argIndex = 2
    _stmt.bindString(_argIndex, sessionID)
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      // Releases the shared statement even when the delete throws, so the next acquire does not
      // find it still in use.
      __preparedStmtOfDeleteSession.release(_stmt)
    }
  }

  public companion object {
    /**
     * Returns an empty list because every column maps to a String or to a Boolean stored as an
     * integer, so no type converters are needed.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
