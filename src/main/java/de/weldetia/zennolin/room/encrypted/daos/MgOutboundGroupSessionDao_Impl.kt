/*
 * Stores, changes and watches rows of the MgOutboundGroupSessions table for the
 * MgOutboundGroupSessionDao interface, mapping each MgOutboundGroupSession to six columns. The
 * constructor builds every adapter and shared statement once, and each write method wraps its
 * adapter or statement call in a database transaction, so a batch either commits whole or rolls
 * back. Non-suspend methods run on the caller's thread after a Room context check, while suspend
 * methods hand the same work to CoroutinesRoom.execute. Reads go through observeSessionsForRoom,
 * whose Flow re-runs its query whenever Room reports the table as changed.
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
import de.weldetia.zennolin.room.encrypted.entities.MgOutboundGroupSession
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * Holds one RoomDatabase and a fixed set of adapters, all assigned in init and never reassigned
 * afterwards.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class MgOutboundGroupSessionDao_Impl(
  __db: RoomDatabase,
) : MgOutboundGroupSessionDao {
  /**
   * Every method opens its transactions and runs its queries on this database.
   */
  private val __db: RoomDatabase

  /**
   * INSERT OR REPLACE adapter shared by insertVarargs, insert, insertCollection and insertAll.
   */
  private val __insertAdapterOfMgOutboundGroupSession:
      EntityInsertionAdapter<MgOutboundGroupSession>

  /**
   * INSERT OR IGNORE adapter, used only by insertOrIgnore and insertOrIgnoreAll.
   */
  private val __insertAdapterOfMgOutboundGroupSession_1:
      EntityInsertionAdapter<MgOutboundGroupSession>

  /**
   * Matches rows by mxRoomID alone, so the other fields of a passed entity do not affect which
   * rows are deleted.
   */
  private val __deleteAdapterOfMgOutboundGroupSession: EntityDeletionOrUpdateAdapter<MgOutboundGroupSession>

  /**
   * Rewrites every column of the row whose mxRoomID equals the entity's mxRoomID.
   */
  private val __updateAdapterOfMgOutboundGroupSession: EntityDeletionOrUpdateAdapter<MgOutboundGroupSession>

  /**
   * Reused compiled statement behind deleteSessionsForRoom, taken with acquire and handed back
   * with release.
   */
  private val __preparedStmtOfDeleteByRoomId: SharedSQLiteStatement

  /**
   * Reused compiled statement behind updatePickled; it changes only the pickled column.
   */
  private val __preparedStmtOfUpdatePickled: SharedSQLiteStatement

  /**
   * Pairs a plain insert with an update, and the upsert methods go through it.
   */
  private val __upsertionAdapterOfMgOutboundGroupSession:
      EntityUpsertionAdapter<MgOutboundGroupSession>
  init {
    this.__db = __db
    this.__insertAdapterOfMgOutboundGroupSession = object :
        EntityInsertionAdapter<MgOutboundGroupSession>(__db) {
      // With OR REPLACE, SQLite removes a row that clashes on a unique key and then inserts the
      // new one, so the old values are lost rather than merged.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `MgOutboundGroupSessions` (`mxRoomID`,`sessionID`,`pickled`,`creationTime`,`sharedHistory`,`useCount`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: MgOutboundGroupSession) {
        statement.bindString(1, entity.mxRoomID)
        statement.bindString(2, entity.sessionID)
        statement.bindString(3, entity.pickled)
        statement.bindLong(4, entity.creationTime)
        // SQLite has no boolean type, so sharedHistory is stored as 1 for true and 0 for false.
        val _tmp: Int = if (entity.sharedHistory) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        // useCount is an Int and is widened to Long, because bindLong is the only integer binder.
        statement.bindLong(6, entity.useCount.toLong())
      }
    }
    this.__insertAdapterOfMgOutboundGroupSession_1 = object :
        EntityInsertionAdapter<MgOutboundGroupSession>(__db) {
      // With OR IGNORE, a row that clashes on a unique key is skipped silently, and the rest of
      // the batch is still inserted.
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `MgOutboundGroupSessions` (`mxRoomID`,`sessionID`,`pickled`,`creationTime`,`sharedHistory`,`useCount`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: MgOutboundGroupSession) {
        statement.bindString(1, entity.mxRoomID)
        statement.bindString(2, entity.sessionID)
        statement.bindString(3, entity.pickled)
        statement.bindLong(4, entity.creationTime)
        val _tmp: Int = if (entity.sharedHistory) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindLong(6, entity.useCount.toLong())
      }
    }
    this.__deleteAdapterOfMgOutboundGroupSession = object :
        EntityDeletionOrUpdateAdapter<MgOutboundGroupSession>(__db) {
      protected override fun createQuery(): String =
          "DELETE FROM `MgOutboundGroupSessions` WHERE `mxRoomID` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: MgOutboundGroupSession) {
        statement.bindString(1, entity.mxRoomID)
      }
    }
    this.__updateAdapterOfMgOutboundGroupSession = object :
        EntityDeletionOrUpdateAdapter<MgOutboundGroupSession>(__db) {
      // OR ABORT makes a constraint violation throw; the surrounding transaction is then ended
      // without success, which rolls back the whole batch.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `MgOutboundGroupSessions` SET `mxRoomID` = ?,`sessionID` = ?,`pickled` = ?,`creationTime` = ?,`sharedHistory` = ?,`useCount` = ? WHERE `mxRoomID` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: MgOutboundGroupSession) {
        statement.bindString(1, entity.mxRoomID)
        statement.bindString(2, entity.sessionID)
        statement.bindString(3, entity.pickled)
        statement.bindLong(4, entity.creationTime)
        val _tmp: Int = if (entity.sharedHistory) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindLong(6, entity.useCount.toLong())
        // The seventh placeholder is the WHERE key; because it repeats the value bound to the
        // first, an update can never move a row to a different mxRoomID.
        statement.bindString(7, entity.mxRoomID)
      }
    }
    this.__preparedStmtOfDeleteByRoomId = object : SharedSQLiteStatement(__db) {
      // Takes a room ID string directly, so callers can delete without building an entity.
      public override fun createQuery(): String = "DELETE FROM MgOutboundGroupSessions WHERE mxRoomID = ?"
    }
    this.__preparedStmtOfUpdatePickled = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "UPDATE MgOutboundGroupSessions SET pickled = ? WHERE mxRoomID = ?"
    }
    // Upsert: plain insert first, the update adapter is used when the row already exists
    this.__upsertionAdapterOfMgOutboundGroupSession = EntityUpsertionAdapter<MgOutboundGroupSession>(
        object : EntityInsertionAdapter<MgOutboundGroupSession>(__db) {
      // This INSERT has no conflict clause, so a clashing row makes it fail, and that failure is
      // what sends the entity to the update statement below.
      protected override fun createQuery(): String =
          "INSERT INTO `MgOutboundGroupSessions` (`mxRoomID`,`sessionID`,`pickled`,`creationTime`,`sharedHistory`,`useCount`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: MgOutboundGroupSession) {
        statement.bindString(1, entity.mxRoomID)
        statement.bindString(2, entity.sessionID)
        statement.bindString(3, entity.pickled)
        statement.bindLong(4, entity.creationTime)
        val _tmp: Int = if (entity.sharedHistory) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindLong(6, entity.useCount.toLong())
      }
    }, object : EntityDeletionOrUpdateAdapter<MgOutboundGroupSession>(__db) {
      // Receives the same entity as the failed insert and binds mxRoomID again as the WHERE key.
      protected override fun createQuery(): String =
          "UPDATE `MgOutboundGroupSessions` SET `mxRoomID` = ?,`sessionID` = ?,`pickled` = ?,`creationTime` = ?,`sharedHistory` = ?,`useCount` = ? WHERE `mxRoomID` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: MgOutboundGroupSession) {
        statement.bindString(1, entity.mxRoomID)
        statement.bindString(2, entity.sessionID)
        statement.bindString(3, entity.pickled)
        statement.bindLong(4, entity.creationTime)
        val _tmp: Int = if (entity.sharedHistory) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindLong(6, entity.useCount.toLong())
        statement.bindString(7, entity.mxRoomID)
      }
    })
  }

  public override fun insertVarargs(vararg entities: MgOutboundGroupSession): Unit {
    // Room check that throws if this blocking call runs on a coroutine context inherited from a
    // suspending transaction.
    __db.assertNotSuspendingTransaction()
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls back every row in the batch.
    __db.beginTransaction()
    try {
      // The adapter binds and executes its statement once per entity, so an empty vararg commits
      // an empty transaction.
      __insertAdapterOfMgOutboundGroupSession.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override suspend fun insert(vararg items: MgOutboundGroupSession): Unit {
    // The true flag makes Room run the callable on its transaction dispatcher, and the call
    // suspends until the transaction has ended.
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __insertAdapterOfMgOutboundGroupSession.insert(items)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public override fun insertCollection(entities: Collection<MgOutboundGroupSession>): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertAdapterOfMgOutboundGroupSession.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override suspend fun insertAll(items: Collection<MgOutboundGroupSession>): Unit {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __insertAdapterOfMgOutboundGroupSession.insert(items)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public override suspend fun insertOrIgnore(vararg items: MgOutboundGroupSession): Unit {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          // Rows that clash are skipped here rather than replaced, unlike in insert and insertAll.
          __insertAdapterOfMgOutboundGroupSession_1.insert(items)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public override suspend fun insertOrIgnoreAll(items: Collection<MgOutboundGroupSession>):
      Unit {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __insertAdapterOfMgOutboundGroupSession_1.insert(items)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public override suspend fun delete(vararg items: MgOutboundGroupSession): Unit {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          // handleMultiple returns the number of rows deleted, which this method ignores; entities
          // with no matching row are simply not counted.
          __deleteAdapterOfMgOutboundGroupSession.handleMultiple(items)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public override suspend fun deleteAll(items: Collection<MgOutboundGroupSession>): Unit {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __deleteAdapterOfMgOutboundGroupSession.handleMultiple(items)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public override fun updateVarargs(vararg entities: MgOutboundGroupSession): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // Each entity's UPDATE runs in turn; if no row has its mxRoomID, nothing changes and no
      // error is raised.
      __updateAdapterOfMgOutboundGroupSession.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override suspend fun update(vararg items: MgOutboundGroupSession): Unit {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __updateAdapterOfMgOutboundGroupSession.handleMultiple(items)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public override fun updateCollection(entities: Collection<MgOutboundGroupSession>): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfMgOutboundGroupSession.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override suspend fun updateAll(items: Collection<MgOutboundGroupSession>): Unit {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __updateAdapterOfMgOutboundGroupSession.handleMultiple(items)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public override suspend fun upsert(vararg items: MgOutboundGroupSession): Unit {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          // For each item the insert is tried first, and on a unique-key clash Room runs the
          // update for that same item, all inside this one transaction.
          __upsertionAdapterOfMgOutboundGroupSession.upsert(items)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public override suspend fun upsertAll(items: Collection<MgOutboundGroupSession>): Unit {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __upsertionAdapterOfMgOutboundGroupSession.upsert(items)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  public override fun deleteSessionsForRoom(mxRoomID: String) {
    __db.assertNotSuspendingTransaction()
    // The statement is acquired before the transaction and released in the outer finally, so it
    // goes back to the shared slot even when beginTransaction or the delete throws.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByRoomId.acquire()
    // Binding happens once, before the transaction starts, because the bound value does not depend
    // on what the transaction reads.
    _stmt.bindString(1, mxRoomID)
    try {
      __db.beginTransaction()
      try {
        // Removes every row with this mxRoomID; if there is none, zero rows are affected and the
        // transaction still commits.
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteByRoomId.release(_stmt)
    }
  }

  public override fun updatePickled(mxRoomID: String, pickled: String) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdatePickled.acquire()
    // Index 1 is the SET value and index 2 the WHERE key, following the order of the placeholders;
    // swapping them would search for the pickled string as a room ID.
    _stmt.bindString(1, pickled)
    _stmt.bindString(2, mxRoomID)
    try {
      __db.beginTransaction()
      try {
        // Only the pickled column changes; sessionID, creationTime, sharedHistory and useCount
        // keep their stored values.
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfUpdatePickled.release(_stmt)
    }
  }

  public override fun observeSessionsForRoom(mxRoomID: String):
      Flow<MgOutboundGroupSession?> {
    val _sql: String = "SELECT * FROM MgOutboundGroupSessions WHERE mxRoomID = ?"
    // Takes a pooled query object sized for one bind argument; it stays bound to mxRoomID for the
    // lifetime of the Flow.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, mxRoomID)
    // The false flag runs the query outside a transaction; the table-name array tells Room which
    // table invalidations should make the Flow query and emit again.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("MgOutboundGroupSessions"), object :
        Callable<MgOutboundGroupSession?> {
      public override fun call(): MgOutboundGroupSession? {
        // Each emission runs a fresh query with the same bound statement, so every value reflects
        // the table as it is at that moment.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column indices are looked up by name, so the order of columns in SELECT * does not
          // matter, and a missing column throws instead of reading the wrong field.
          val _cursorIndexOfMxRoomID: Int = getColumnIndexOrThrow(_cursor, "mxRoomID")
          val _cursorIndexOfSessionID: Int = getColumnIndexOrThrow(_cursor, "sessionID")
          val _cursorIndexOfPickled: Int = getColumnIndexOrThrow(_cursor, "pickled")
          val _cursorIndexOfCreationTime: Int = getColumnIndexOrThrow(_cursor, "creationTime")
          val _cursorIndexOfIsSharedHistory: Int = getColumnIndexOrThrow(_cursor, "sharedHistory")
          val _cursorIndexOfUseCount: Int = getColumnIndexOrThrow(_cursor, "useCount")
          val _result: MgOutboundGroupSession?
          if (_cursor.moveToFirst()) {
            val _tmpMxRoomID: String
            _tmpMxRoomID = _cursor.getString(_cursorIndexOfMxRoomID)
            val _tmpSessionID: String
            _tmpSessionID = _cursor.getString(_cursorIndexOfSessionID)
            val _tmpPickled: String
            _tmpPickled = _cursor.getString(_cursorIndexOfPickled)
            val _tmpCreationTime: Long
            _tmpCreationTime = _cursor.getLong(_cursorIndexOfCreationTime)
            val _tmpIsSharedHistory: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsSharedHistory)
            // Any nonzero stored value reads as true; for example, a stored 2 gives true, and only
            // 0 gives false.
            _tmpIsSharedHistory = _tmp != 0
            val _tmpUseCount: Int
            _tmpUseCount = _cursor.getInt(_cursorIndexOfUseCount)
            _result =
                MgOutboundGroupSession(_tmpMxRoomID,_tmpSessionID,_tmpPickled,_tmpCreationTime,_tmpIsSharedHistory,_tmpUseCount)
          } else {
            // With no matching row the Flow emits null, which lets collectors see a session
            // disappear after a delete.
            _result = null
          }
          return _result
        } finally {
          // The cursor is closed in finally so it is released even when a column lookup throws.
          _cursor.close()
        }
      }

      // Returns the pooled query once this callable is garbage collected
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
