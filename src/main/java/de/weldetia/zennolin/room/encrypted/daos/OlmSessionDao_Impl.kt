/*
 * Stores and reads Olm session rows in the OlmSessions table through Room, implementing
 * OlmSessionDao. Every write goes through an adapter or shared statement built once in init; each
 * holds one SQL string plus a bind routine that maps OlmSession_Room fields to positional
 * parameters, turning MxUserIdentifier into a nullable string through RoomConverters. Reads
 * reverse that mapping from cursor columns. Blocking methods run on the caller's thread, each
 * inside its own transaction, while suspend methods pass the same work to CoroutinesRoom.execute.
 * A write commits only if setTransactionSuccessful is reached, so an exception part way through a
 * batch rolls back the whole batch.
 */
package de.weldetia.zennolin.room.encrypted.daos

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.RoomConverters
import de.weldetia.zennolin.room.encrypted.entities.OlmSession_Room
import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Column deviceKey is always filled from entity.theirIdentityKey and read back into that property,
 * so the Kotlin name and the column name differ throughout this class. Rows are matched by the
 * pair deviceKey and sessionID in every delete, update and keyed query here.
 */
@Suppress("NAME_SHADOWING")
@SuppressWarnings(value = ["unchecked", "deprecation", "removal"])
public class OlmSessionDao_Impl(
  __db: RoomDatabase,
) : OlmSessionDao {
  /**
   * Single database handle shared by every adapter, shared statement and query below; all
   * transactions begin and end on it.
   */
  private val __db: RoomDatabase

  /**
   * One converter instance serves both directions: mxUserIdentifierToString when binding,
   * stringToMxUserIdentifier when reading a row back.
   */
  private val __converters: RoomConverters = RoomConverters()

  /**
   * INSERT OR REPLACE adapter used by insert, insertAll, insertVarargs and insertCollection; a row
   * with the same key is replaced rather than causing an error.
   */
  private val __insertAdapterOfOlmSessionRoom: EntityInsertionAdapter<OlmSession_Room>

  /**
   * INSERT OR IGNORE adapter used by insertOrIgnore and insertOrIgnoreAll; an entity whose key
   * already exists is skipped silently and the stored row stays unchanged.
   */
  private val __insertAdapterOfOlmSessionRoom_1: EntityInsertionAdapter<OlmSession_Room>

  /**
   * Deletes by key only, so the other fields of the passed entity play no part in which row goes.
   */
  private val __deleteAdapterOfOlmSessionRoom: EntityDeletionOrUpdateAdapter<OlmSession_Room>

  /**
   * Full-row update matched on the key; UPDATE OR ABORT makes a constraint failure throw, which
   * rolls back the surrounding transaction.
   */
  private val __updateAdapterOfOlmSessionRoom: EntityDeletionOrUpdateAdapter<OlmSession_Room>

  /**
   * Keyed delete used by deleteSession; note its parameters come in the order sessionID, then
   * deviceKey.
   */
  private val __preparedStmtOfDeleteStatement: SharedSQLiteStatement

  /**
   * Rewrites only the pickled column, leaving mxUserIdentifier and lastMessageTimeStamp untouched.
   */
  private val __preparedStmtOfUpdatePickledStatement: SharedSQLiteStatement

  private val __upsertionAdapterOfOlmSessionRoom: EntityUpsertionAdapter<OlmSession_Room>
  /**
   * All adapters capture __db and __converters, so __converters must already be set by its
   * initializer before these objects bind anything.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfOlmSessionRoom = object : EntityInsertionAdapter<OlmSession_Room>(__db)
        {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `OlmSessions` (`deviceKey`,`sessionID`,`mxUserIdentifier`,`pickled`,`lastMessageTimeStamp`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: OlmSession_Room) {
        statement.bindString(1, entity.theirIdentityKey)
        statement.bindString(2, entity.sessionID)
        val _tmpMxUserIdentifier: String? =
            __converters.mxUserIdentifierToString(entity.mxUserIdentifier)
        // A null result from the converter is stored as SQL NULL in mxUserIdentifier instead of a
        // string; the same three-way bind repeats in every adapter that writes this column.
        if (_tmpMxUserIdentifier == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpMxUserIdentifier)
        }
        statement.bindString(4, entity.pickled)
        statement.bindLong(5, entity.lastMessageTimeStamp)
      }
    }
    // Differs from the adapter above only in OR IGNORE, so both must be changed together if the
    // column list changes.
    this.__insertAdapterOfOlmSessionRoom_1 = object : EntityInsertionAdapter<OlmSession_Room>(__db)
        {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `OlmSessions` (`deviceKey`,`sessionID`,`mxUserIdentifier`,`pickled`,`lastMessageTimeStamp`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: OlmSession_Room) {
        statement.bindString(1, entity.theirIdentityKey)
        statement.bindString(2, entity.sessionID)
        val _tmpMxUserIdentifier: String? =
            __converters.mxUserIdentifierToString(entity.mxUserIdentifier)
        if (_tmpMxUserIdentifier == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpMxUserIdentifier)
        }
        statement.bindString(4, entity.pickled)
        statement.bindLong(5, entity.lastMessageTimeStamp)
      }
    }
    this.__deleteAdapterOfOlmSessionRoom = object :
        EntityDeletionOrUpdateAdapter<OlmSession_Room>(__db) {
      protected override fun createQuery(): String =
          "DELETE FROM `OlmSessions` WHERE `deviceKey` = ? AND `sessionID` = ?"

      // Only the two key columns are bound, matching the two placeholders in the WHERE clause.
      protected override fun bind(statement: SupportSQLiteStatement, entity: OlmSession_Room) {
        statement.bindString(1, entity.theirIdentityKey)
        statement.bindString(2, entity.sessionID)
      }
    }
    this.__updateAdapterOfOlmSessionRoom = object :
        EntityDeletionOrUpdateAdapter<OlmSession_Room>(__db) {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `OlmSessions` SET `deviceKey` = ?,`sessionID` = ?,`mxUserIdentifier` = ?,`pickled` = ?,`lastMessageTimeStamp` = ? WHERE `deviceKey` = ? AND `sessionID` = ?"

      // Parameters 1 to 5 set the new values and 6 and 7 locate the row; since both pairs come
      // from the same entity, the key columns are rewritten to the values they already hold.
      protected override fun bind(statement: SupportSQLiteStatement, entity: OlmSession_Room) {
        statement.bindString(1, entity.theirIdentityKey)
        statement.bindString(2, entity.sessionID)
        val _tmpMxUserIdentifier: String? =
            __converters.mxUserIdentifierToString(entity.mxUserIdentifier)
        if (_tmpMxUserIdentifier == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpMxUserIdentifier)
        }
        statement.bindString(4, entity.pickled)
        statement.bindLong(5, entity.lastMessageTimeStamp)
        // These two bindings pick the row to update; an entity with no matching row changes
        // nothing and raises no error.
        statement.bindString(6, entity.theirIdentityKey)
        statement.bindString(7, entity.sessionID)
      }
    }
    // Binding order must follow this SQL: sessionID first, deviceKey second, which is the reverse
    // of the adapters above.
    this.__preparedStmtOfDeleteStatement = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "DELETE FROM OlmSessions WHERE sessionID = ? AND deviceKey = ?"
    }
    // Three placeholders: the new pickled value, then sessionID, then deviceKey.
    this.__preparedStmtOfUpdatePickledStatement = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "UPDATE OlmSessions SET pickled = ? WHERE sessionID = ? AND deviceKey = ?"
    }
    // Upsert: plain insert first, update of the existing row on conflict
    this.__upsertionAdapterOfOlmSessionRoom = EntityUpsertionAdapter<OlmSession_Room>(
        object : EntityInsertionAdapter<OlmSession_Room>(__db) {
      // Plain INSERT with no conflict clause, so a duplicate key throws and lets the upsertion
      // adapter move on to the update below.
      protected override fun createQuery(): String =
          "INSERT INTO `OlmSessions` (`deviceKey`,`sessionID`,`mxUserIdentifier`,`pickled`,`lastMessageTimeStamp`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: OlmSession_Room) {
        statement.bindString(1, entity.theirIdentityKey)
        statement.bindString(2, entity.sessionID)
        val _tmpMxUserIdentifier: String? =
            __converters.mxUserIdentifierToString(entity.mxUserIdentifier)
        if (_tmpMxUserIdentifier == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpMxUserIdentifier)
        }
        statement.bindString(4, entity.pickled)
        statement.bindLong(5, entity.lastMessageTimeStamp)
      }
        }, object : EntityDeletionOrUpdateAdapter<OlmSession_Room>(__db) {
      // Plain UPDATE used only as the fallback for rows whose insert collided; it binds the same
      // seven parameters as the OR ABORT update adapter.
      protected override fun createQuery(): String =
          "UPDATE `OlmSessions` SET `deviceKey` = ?,`sessionID` = ?,`mxUserIdentifier` = ?,`pickled` = ?,`lastMessageTimeStamp` = ? WHERE `deviceKey` = ? AND `sessionID` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: OlmSession_Room) {
        statement.bindString(1, entity.theirIdentityKey)
        statement.bindString(2, entity.sessionID)
        val _tmpMxUserIdentifier: String? =
            __converters.mxUserIdentifierToString(entity.mxUserIdentifier)
        if (_tmpMxUserIdentifier == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpMxUserIdentifier)
        }
        statement.bindString(4, entity.pickled)
        statement.bindLong(5, entity.lastMessageTimeStamp)
        statement.bindString(6, entity.theirIdentityKey)
        statement.bindString(7, entity.sessionID)
      }
        })
  }

  /**
   * Blocking bulk insert with replace; an empty collection still opens and commits an empty
   * transaction.
   */
  public override fun insertCollection(entities: Collection<OlmSession_Room>): Unit {
    // Throws if called inside a suspending Room transaction, where a blocking call on this thread
    // is not allowed.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertAdapterOfOlmSessionRoom.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Suspend delete; the true flag asks CoroutinesRoom.execute to run the callable as a transaction
   * off the caller's coroutine, and handleMultiple's count of deleted rows is discarded.
   */
  public override suspend fun delete(vararg entities: OlmSession_Room): Unit {
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __deleteAdapterOfOlmSessionRoom.handleMultiple(entities)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Inserts each entity unless its key already exists, all in one transaction.
   */
  public override suspend fun insertOrIgnore(vararg entities: OlmSession_Room): Unit {
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __insertAdapterOfOlmSessionRoom_1.insert(entities)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Suspend form of the replacing insert; a row with an equal key is overwritten with all five
   * columns of the new entity.
   */
  public override suspend fun insert(vararg entities: OlmSession_Room): Unit {
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __insertAdapterOfOlmSessionRoom.insert(entities)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Blocking counterpart of insert with the same replace behaviour, callable only from a thread
   * that may block.
   */
  public override fun insertVarargs(vararg entities: OlmSession_Room): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertAdapterOfOlmSessionRoom.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Suspend full-row update; entities without a stored row are skipped, and one constraint failure
   * undoes the updates already made in this call.
   */
  public override suspend fun update(vararg entities: OlmSession_Room): Unit {
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __updateAdapterOfOlmSessionRoom.handleMultiple(entities)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Blocking counterpart of update, sharing its adapter and rollback rules.
   */
  public override fun updateVarargs(vararg entities: OlmSession_Room): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfOlmSessionRoom.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Each entity is tried as an insert, and on a key clash the row is updated instead, so the
   * result is one row per key holding the entity's values.
   */
  public override suspend fun upsertAll(entities: Collection<OlmSession_Room>):
      Unit {
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __upsertionAdapterOfOlmSessionRoom.upsert(entities)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Vararg form of upsertAll using the same adapter and single transaction.
   */
  public override suspend fun upsert(vararg entities: OlmSession_Room): Unit {
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __upsertionAdapterOfOlmSessionRoom.upsert(entities)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Returns the newest session for one device key and user, or null when none matches. Example:
   * stored rows with lastMessageTimeStamp 100 and 250 give back the row with 250, because of ORDER
   * BY ... DESC LIMIT 1.
   */
  public override fun getLatestSession(userIdentifier: MxUserIdentifier,
      theirIdentityKey: String): OlmSession_Room? {
    val _sql: String =
        "SELECT * FROM OlmSessions WHERE deviceKey = ? AND mxUserIdentifier = ? ORDER BY lastMessageTimeStamp DESC LIMIT 1"
    // The query takes two arguments: deviceKey first, mxUserIdentifier second.
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, theirIdentityKey)
    _argIndex = 2
    val _tmpMxUserIdentifier: String? =
        __converters.mxUserIdentifierToString(userIdentifier)
    // If the identifier converts to null, the bound NULL makes the SQL equality false for every
    // row, so the method returns null.
    if (_tmpMxUserIdentifier == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, _tmpMxUserIdentifier)
    }
    __db.assertNotSuspendingTransaction()
    // Runs synchronously on the calling thread after the same blocking-call check used by the
    // writes.
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // Column positions are looked up by name and throw if a column is missing, so a renamed
      // column fails here and not as a silent wrong read.
      val _cursorIndexOfTheirIdentityKey: Int = getColumnIndexOrThrow(_cursor, "deviceKey")
      val _cursorIndexOfSessionId: Int = getColumnIndexOrThrow(_cursor, "sessionID")
      val _cursorIndexOfMxUserIdentifier: Int = getColumnIndexOrThrow(_cursor, "mxUserIdentifier")
      val _cursorIndexOfPickled: Int = getColumnIndexOrThrow(_cursor, "pickled")
      val _cursorIndexOfLastMessageTimeStamp: Int = getColumnIndexOrThrow(_cursor,
          "lastMessageTimeStamp")
      val _result: OlmSession_Room?
      if (_cursor.moveToFirst()) {
        val _tmpTheirIdentityKey: String
        _tmpTheirIdentityKey = _cursor.getString(_cursorIndexOfTheirIdentityKey)
        val _tmpSessionId: String
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId)
        val _tmpMxUserIdentifier_1: String?
        if (_cursor.isNull(_cursorIndexOfMxUserIdentifier)) {
          _tmpMxUserIdentifier_1 = null
        } else {
          _tmpMxUserIdentifier_1 = _cursor.getString(_cursorIndexOfMxUserIdentifier)
        }
        // A NULL column becomes null before conversion, and the converter decides what a stored
        // string turns into.
        val _tmpMxUserIdentifier_2: MxUserIdentifier? =
            __converters.stringToMxUserIdentifier(_tmpMxUserIdentifier_1)
        val _tmpPickled: String
        _tmpPickled = _cursor.getString(_cursorIndexOfPickled)
        val _tmpLastMessageTimeStamp: Long
        _tmpLastMessageTimeStamp = _cursor.getLong(_cursorIndexOfLastMessageTimeStamp)
        // Constructor arguments follow the column order deviceKey, sessionID, mxUserIdentifier,
        // pickled, lastMessageTimeStamp.
        _result = OlmSession_Room(_tmpTheirIdentityKey, _tmpSessionId, _tmpMxUserIdentifier_2,
            _tmpPickled, _tmpLastMessageTimeStamp)
      } else {
        _result = null
      }
      return _result
    } finally {
      // Closing the cursor and releasing the query run even when reading a column throws.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Watches one session by its key. The Flow emits the row, or null once it is missing, and emits
   * again after any write to OlmSessions, including updatePickled and deleteSession.
   */
  public override fun observeSession(sessionID: String, deviceKey: String):
      Flow<OlmSession_Room?> {
    val _sql: String = "SELECT * FROM OlmSessions WHERE sessionID = ? AND deviceKey = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, sessionID)
    _argIndex = 2
    _statement.bindString(_argIndex, deviceKey)
    // The false flag runs the read outside a transaction, and the table list names OlmSessions as
    // the only table whose invalidation triggers a re-query.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("OlmSessions"), object : Callable<OlmSession_Room?> {
      public override fun call(): OlmSession_Room? {
        // The statement is bound once, before the flow is built, so every re-run reuses the same
        // sessionID and deviceKey.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfTheirIdentityKey: Int = getColumnIndexOrThrow(_cursor, "deviceKey")
          val _cursorIndexOfSessionId: Int = getColumnIndexOrThrow(_cursor, "sessionID")
          val _cursorIndexOfMxUserIdentifier: Int = getColumnIndexOrThrow(_cursor, "mxUserIdentifier")
          val _cursorIndexOfPickled: Int = getColumnIndexOrThrow(_cursor, "pickled")
          val _cursorIndexOfLastMessageTimeStamp: Int = getColumnIndexOrThrow(_cursor,
              "lastMessageTimeStamp")
          val _result: OlmSession_Room?
          if (_cursor.moveToFirst()) {
            val _tmpTheirIdentityKey: String
            _tmpTheirIdentityKey = _cursor.getString(_cursorIndexOfTheirIdentityKey)
            val _tmpSessionId: String
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId)
            val _tmpMxUserIdentifier: String?
            if (_cursor.isNull(_cursorIndexOfMxUserIdentifier)) {
              _tmpMxUserIdentifier = null
            } else {
              _tmpMxUserIdentifier = _cursor.getString(_cursorIndexOfMxUserIdentifier)
            }
            val _tmpMxUserIdentifier_1: MxUserIdentifier? =
                __converters.stringToMxUserIdentifier(_tmpMxUserIdentifier)
            val _tmpPickled: String
            _tmpPickled = _cursor.getString(_cursorIndexOfPickled)
            val _tmpLastMessageTimeStamp: Long
            _tmpLastMessageTimeStamp = _cursor.getLong(_cursorIndexOfLastMessageTimeStamp)
            _result = OlmSession_Room(_tmpTheirIdentityKey, _tmpSessionId, _tmpMxUserIdentifier_1,
                _tmpPickled, _tmpLastMessageTimeStamp)
          } else {
            _result = null
          }
          // At most the first row is read, since a key pair can match at most one row.
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The query stays acquired while the flow re-runs it; release it with the callable
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Collection form of update; one transaction covers all the entities.
   */
  public override suspend fun updateAll(entities: Collection<OlmSession_Room>):
      Unit {
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __updateAdapterOfOlmSessionRoom.handleMultiple(entities)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Collection form of delete; each entity's key pair removes at most one row.
   */
  public override suspend fun deleteAll(entities: Collection<OlmSession_Room>):
      Unit {
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __deleteAdapterOfOlmSessionRoom.handleMultiple(entities)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Replaces just the pickled text of one session, matched by sessionID and theirIdentityKey
   * against deviceKey; nothing happens if no row matches.
   */
  public override fun updatePickled(
    sessionID: String,
    theirIdentityKey: String,
    pickled: String,
  ): Unit {
    __db.assertNotSuspendingTransaction()
    // The shared statement is reused while idle and must be released after use so later calls can
    // take it.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdatePickledStatement.acquire()
    var _argIndex: Int = 1
    _stmt.bindString(_argIndex, pickled)
    _argIndex = 2
    _stmt.bindString(_argIndex, sessionID)
    _argIndex = 3
    _stmt.bindString(_argIndex, theirIdentityKey)
    // The outer finally returns the statement even if the transaction throws, and the inner
    // finally ends the transaction before that.
    try {
      __db.beginTransaction()
      try {
        // executeUpdateDelete returns the number of changed rows, which this method ignores.
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfUpdatePickledStatement.release(_stmt)
    }
  }

  /**
   * Removes one session by its key pair; an unknown pair deletes nothing.
   */
  public override fun deleteSession(sessionID: String, theirIdentityKey: String): Unit {
    __db.assertNotSuspendingTransaction()
    // Uses the delete statement with sessionID bound first, as its SQL expects.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteStatement.acquire()
    var _argIndex: Int = 1
    _stmt.bindString(_argIndex, sessionID)
    _argIndex = 2
    _stmt.bindString(_argIndex, theirIdentityKey)
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteStatement.release(_stmt)
    }
  }

  /**
   * Blocking form of updateAll, with the same skip-if-missing and rollback-on-abort rules.
   */
  public override fun updateCollection(entities: Collection<OlmSession_Room>): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfOlmSessionRoom.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Collection form of insertOrIgnore; existing rows are left as they are.
   */
  public override suspend fun insertOrIgnoreAll(entities: Collection<OlmSession_Room>):
      Unit {
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __insertAdapterOfOlmSessionRoom_1.insert(entities)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Collection form of insert; with OR REPLACE, the last entity of a given key in the collection
   * is the one that stays.
   */
  public override suspend fun insertAll(entities: Collection<OlmSession_Room>):
      Unit {
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __insertAdapterOfOlmSessionRoom.insert(entities)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Reports an empty list; __converters is built here with its no-argument constructor.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = listOf<Class<*>>()
  }
}
