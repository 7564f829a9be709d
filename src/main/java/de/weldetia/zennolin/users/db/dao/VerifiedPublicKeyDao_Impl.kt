/*
 * Stores and reads VerifiedPublicKey rows through Room. Writes go through adapters built once in
 * init. Each adapter holds one SQL statement and a bind routine that maps the entity's four fields
 * to positional parameters. The time field is converted through one shared RoomConverters
 * instance. Suspend writes run via CoroutinesRoom.execute inside an explicit transaction, while
 * the blocking variants first assert that no suspending transaction is active. Reads return Flows
 * that re-run their query whenever a watched table changes. The relation reads load
 * VerifiedPublicKey rows first, then attach the matching UserPublicKey rows through a second
 * batched IN query, all inside one transaction.
 */
package de.weldetia.zennolin.users.db.dao

import android.database.Cursor
import androidx.collection.LongSparseArray
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.room.util.query
import androidx.room.util.newStringBuilder
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getColumnIndex
import androidx.room.util.appendPlaceholders
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.RoomConverters
import de.weldetia.zennolin.room.encrypted.VerifiedWithPublicKeys
import de.weldetia.zennolin.users.db.UserPublicKey
import de.weldetia.zennolin.users.db.VerifiedPublicKey
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.enums.KeyFormat
import de.weldetia.zennolin_api.model.enums.KeyPairType
import kotlinx.coroutines.flow.Flow
import java.util.ArrayList
import java.util.concurrent.Callable

/**
 * Every adapter and shared statement below is created against the database passed in, and every
 * method runs its SQL on that same database.
 */
@Suppress("UNCHECKED_CAST")
public class VerifiedPublicKeyDao_Impl(
  __db: RoomDatabase,
) : VerifiedPublicKeyDao {
  private val __db: RoomDatabase

  /**
   * One converter instance is shared by every bind and read path in this class, which fits
   * getRequiredConverters listing no converter to be supplied from outside.
   */
  private val __converters: RoomConverters =
      RoomConverters()

  /**
   * Used by insert, insertAll, insertVarargs and insertCollection. INSERT OR REPLACE removes any
   * existing row that clashes on a unique key and writes the new one in its place.
   */
  private val __insertAdapterOfVerifiedPublicKey: EntityInsertionAdapter<VerifiedPublicKey>

  /**
   * Used by insertOrIgnore and insertOrIgnoreAll. INSERT OR IGNORE keeps an existing clashing row
   * untouched and drops the new entity without raising an error.
   */
  private val __insertAdapterOfVerifiedPublicKey_1: EntityInsertionAdapter<VerifiedPublicKey>

  /**
   * Deletes match on userID alone, so the fingerprint, signature and time of the passed entity
   * need not equal the stored row.
   */
  private val __deleteAdapterOfVerifiedPublicKey: EntityDeletionOrUpdateAdapter<VerifiedPublicKey>

  /**
   * UPDATE OR ABORT keyed by userID. An entity whose userID has no row changes nothing, and a
   * constraint failure aborts the statement, which then rolls back the caller's transaction.
   */
  private val __updateAdapterOfVerifiedPublicKey: EntityDeletionOrUpdateAdapter<VerifiedPublicKey>

  /**
   * Backs upsert and upsertAll, which change an existing row in place rather than replacing it.
   */
  private val __upsertionAdapterOfVerifiedPublicKey: EntityUpsertionAdapter<VerifiedPublicKey>

  /**
   * One reusable statement for deleteByUserId, borrowed with acquire and handed back with release
   * on each call.
   */
  private val __preparedStmtOfDeleteByUserId: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertAdapterOfVerifiedPublicKey = object : EntityInsertionAdapter<VerifiedPublicKey>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `VerifiedPublicKey` (`userID`,`keyFingerprint`,`keySignature`,`time`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: VerifiedPublicKey) {
        statement.bindLong(1, entity.userID)
        statement.bindString(2, entity.keyFingerprint)
        statement.bindString(3, entity.keySignature)
        // A null from the converter is stored as SQL NULL, so time is the only nullable column
        // written here; the other three fields are bound as non-null values.
        val _tmp: Long? = __converters.dateToLong(entity.time)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmp)
        }
      }
    }
    this.__insertAdapterOfVerifiedPublicKey_1 = object : EntityInsertionAdapter<VerifiedPublicKey>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `VerifiedPublicKey` (`userID`,`keyFingerprint`,`keySignature`,`time`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: VerifiedPublicKey) {
        statement.bindLong(1, entity.userID)
        statement.bindString(2, entity.keyFingerprint)
        statement.bindString(3, entity.keySignature)
        val _tmp: Long? = __converters.dateToLong(entity.time)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmp)
        }
      }
    }
    this.__deleteAdapterOfVerifiedPublicKey = object : EntityDeletionOrUpdateAdapter<VerifiedPublicKey>(__db) {
      protected override fun createQuery(): String = "DELETE FROM `VerifiedPublicKey` WHERE `userID` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: VerifiedPublicKey) {
        statement.bindLong(1, entity.userID)
      }
    }
    this.__updateAdapterOfVerifiedPublicKey = object : EntityDeletionOrUpdateAdapter<VerifiedPublicKey>(__db) {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `VerifiedPublicKey` SET `userID` = ?,`keyFingerprint` = ?,`keySignature` = ?,`time` = ? WHERE `userID` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: VerifiedPublicKey) {
        statement.bindLong(1, entity.userID)
        statement.bindString(2, entity.keyFingerprint)
        statement.bindString(3, entity.keySignature)
        val _tmp: Long? = __converters.dateToLong(entity.time)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmp)
        }
        // The fifth parameter is the WHERE key, bound to the same userID as the first, so the
        // matched row keeps its id and only the other three columns really change.
        statement.bindLong(5, entity.userID)
      }
    }
    // Room's EntityUpsertionAdapter runs the plain INSERT below first and, when that fails on a
    // unique-constraint clash, runs the UPDATE for that entity instead. The row is therefore
    // modified in place, unlike INSERT OR REPLACE, which deletes the old row before inserting.
    this.__upsertionAdapterOfVerifiedPublicKey = EntityUpsertionAdapter(
        object : EntityInsertionAdapter<VerifiedPublicKey>(__db) {
          protected override fun createQuery(): String =
              "INSERT INTO `VerifiedPublicKey` (`userID`,`keyFingerprint`,`keySignature`,`time`) VALUES (?,?,?,?)"

          protected override fun bind(statement: SupportSQLiteStatement, entity: VerifiedPublicKey) {
            statement.bindLong(1, entity.userID)
            statement.bindString(2, entity.keyFingerprint)
            statement.bindString(3, entity.keySignature)
            val _tmp: Long? = __converters.dateToLong(entity.time)
            if (_tmp == null) {
              statement.bindNull(4)
            } else {
              statement.bindLong(4, _tmp)
            }
          }
        },
        object : EntityDeletionOrUpdateAdapter<VerifiedPublicKey>(__db) {
          protected override fun createQuery(): String =
              "UPDATE `VerifiedPublicKey` SET `userID` = ?,`keyFingerprint` = ?,`keySignature` = ?,`time` = ? WHERE `userID` = ?"

          protected override fun bind(statement: SupportSQLiteStatement, entity: VerifiedPublicKey) {
            statement.bindLong(1, entity.userID)
            statement.bindString(2, entity.keyFingerprint)
            statement.bindString(3, entity.keySignature)
            val _tmp: Long? = __converters.dateToLong(entity.time)
            if (_tmp == null) {
              statement.bindNull(4)
            } else {
              statement.bindLong(4, _tmp)
            }
            statement.bindLong(5, entity.userID)
          }
        }
    )
    // Raw SQL with one parameter; deleting a userID that has no row affects zero rows and raises
    // no error.
    this.__preparedStmtOfDeleteByUserId = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM VerifiedPublicKey WHERE userID = ?"
    }
  }

  /**
   * Runs on Room's coroutine path with inTransaction set, and opens its own transaction so the
   * whole collection is written together. If any entity throws, none of them remains.
   */
  public override suspend fun upsertAll(entities: Collection<VerifiedPublicKey>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // setTransactionSuccessful is reached only after every row succeeded. endTransaction in
      // finally then commits, or rolls back when an exception skipped the success mark; every
      // suspend write below repeats this pattern.
      __db.beginTransaction()
      try {
        __upsertionAdapterOfVerifiedPublicKey.upsert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override fun insertCollection(entities: Collection<VerifiedPublicKey>) {
    // Blocking variant for callers off the coroutine path. assertNotSuspendingTransaction throws
    // when called inside a suspending Room transaction, where the suspend insertAll should be used
    // instead.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertAdapterOfVerifiedPublicKey.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Entities are matched by userID only. An empty vararg still opens and commits an empty
   * transaction.
   */
  public override suspend fun delete(vararg entities: VerifiedPublicKey): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deleteAdapterOfVerifiedPublicKey.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Conflicting entities are skipped one by one while the others are still inserted, all in the
   * same transaction.
   */
  public override suspend fun insertOrIgnore(vararg entities: VerifiedPublicKey): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfVerifiedPublicKey_1.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Same replacing statement as insertVarargs, reached through the coroutine path instead of the
   * calling thread.
   */
  public override suspend fun insert(vararg entities: VerifiedPublicKey): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfVerifiedPublicKey.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override fun insertVarargs(vararg entities: VerifiedPublicKey) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertAdapterOfVerifiedPublicKey.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Blocking update; each entity whose userID has no stored row is simply left out, without an
   * error.
   */
  public override fun updateVarargs(vararg entities: VerifiedPublicKey) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfVerifiedPublicKey.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override suspend fun update(vararg entities: VerifiedPublicKey): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfVerifiedPublicKey.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Vararg form of upsertAll; every entity in the call is inserted or updated within one
   * transaction.
   */
  public override suspend fun upsert(vararg entities: VerifiedPublicKey): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __upsertionAdapterOfVerifiedPublicKey.upsert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * The query object is acquired once and reused for every re-query the Flow makes. inTransaction
   * is false because a single SELECT needs no transaction.
   */
  public override fun observeAll(): Flow<List<VerifiedPublicKey>> {
    val _sql: String = "SELECT * FROM VerifiedPublicKey"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // The Flow calls call again whenever the VerifiedPublicKey table is invalidated, emitting a
    // fresh full list each time.
    return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("VerifiedPublicKey"), object :
        Callable<List<VerifiedPublicKey>> {
      public override fun call(): List<VerifiedPublicKey> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfUserID: Int = getColumnIndexOrThrow(_cursor, "userID")
          val _cursorIndexOfKeyFingerprint: Int = getColumnIndexOrThrow(_cursor, "keyFingerprint")
          val _cursorIndexOfKeySignature: Int = getColumnIndexOrThrow(_cursor, "keySignature")
          val _cursorIndexOfTime: Int = getColumnIndexOrThrow(_cursor, "time")
          // Presized to the row count; an empty table yields an empty list, never null.
          val _result: MutableList<VerifiedPublicKey> = ArrayList<VerifiedPublicKey>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: VerifiedPublicKey
            val _tmpUserID: Long
            _tmpUserID = _cursor.getLong(_cursorIndexOfUserID)
            val _tmpKeyFingerprint: String
            _tmpKeyFingerprint = _cursor.getString(_cursorIndexOfKeyFingerprint)
            val _tmpKeySignature: String
            _tmpKeySignature = _cursor.getString(_cursorIndexOfKeySignature)
            val _tmpTime: APIDate?
            val _tmp: Long?
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmp = null
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTime)
            }
            // The converter receives null when the column holds NULL, so a row stored without a
            // time reads back with whatever the converter returns for null.
            _tmpTime = __converters.longToApiDate(_tmp)
            _item = VerifiedPublicKey(_tmpUserID,_tmpKeyFingerprint,_tmpKeySignature,_tmpTime)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The query goes back to Room's pool only when this callable is garbage collected, since
      // every re-run of the Flow needs the same bound statement.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Binding happens before the transaction, and release sits in the outer finally, so the shared
   * statement is returned even when the delete throws.
   */
  public override suspend fun deleteByUserId(userID: Long): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByUserId.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, userID)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteByUserId.release(_stmt)
      }
    }
  })

  /**
   * Only the first matching row is read; the Flow emits null while no row has this userID.
   */
  public override fun observeKeyByUserId(userID: Long): Flow<VerifiedPublicKey?> {
      val _sql: String = "SELECT * FROM VerifiedPublicKey WHERE userID = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // The userID is bound once here, so every re-run of the Flow keeps watching the same user.
    _statement.bindLong(_argIndex, userID)
    return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("VerifiedPublicKey"), object :
        Callable<VerifiedPublicKey?> {
      public override fun call(): VerifiedPublicKey? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfUserID: Int = getColumnIndexOrThrow(_cursor, "userID")
          val _cursorIndexOfKeyFingerprint: Int = getColumnIndexOrThrow(_cursor, "keyFingerprint")
          val _cursorIndexOfKeySignature: Int = getColumnIndexOrThrow(_cursor, "keySignature")
          val _cursorIndexOfTime: Int = getColumnIndexOrThrow(_cursor, "time")
          val _result: VerifiedPublicKey?
          if (_cursor.moveToFirst()) {
            val _tmpUserID: Long
            _tmpUserID = _cursor.getLong(_cursorIndexOfUserID)
            val _tmpKeyFingerprint: String
            _tmpKeyFingerprint = _cursor.getString(_cursorIndexOfKeyFingerprint)
            val _tmpKeySignature: String
            _tmpKeySignature = _cursor.getString(_cursorIndexOfKeySignature)
            val _tmpTime: APIDate?
            val _tmp: Long?
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmp = null
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfTime)
            }
            _tmpTime = __converters.longToApiDate(_tmp)
            _result = VerifiedPublicKey(_tmpUserID,_tmpKeyFingerprint,_tmpKeySignature,_tmpTime)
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

  /**
   * Passing true for inTransaction and watching both tables makes the Flow re-emit when either the
   * verified key or any UserPublicKey row changes.
   */
  public override fun observeWithPublicKeysByUserId(userID: Long):
      Flow<VerifiedWithPublicKeys?> {
      val _sql: String = "SELECT * FROM VerifiedPublicKey WHERE userID = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, userID)
    return CoroutinesRoom.createFlow(__db, true, arrayOf<String>("UserPublicKey",
        "VerifiedPublicKey"), object : Callable<VerifiedWithPublicKeys?> {
      public override fun call(): VerifiedWithPublicKeys? {
        // The parent SELECT and the batched child SELECT run in one transaction, so both read the
        // same state of the two tables.
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, true, null)
          try {
            val _cursorIndexOfUserID: Int
            _cursorIndexOfUserID = getColumnIndexOrThrow(_cursor, "userID")
            val _cursorIndexOfKeyFingerprint: Int
            _cursorIndexOfKeyFingerprint = getColumnIndexOrThrow(_cursor, "keyFingerprint")
            val _cursorIndexOfKeySignature: Int
            _cursorIndexOfKeySignature = getColumnIndexOrThrow(_cursor, "keySignature")
            val _cursorIndexOfTime: Int
            _cursorIndexOfTime = getColumnIndexOrThrow(_cursor, "time")
            // First pass: one empty list per distinct userID. For example, rows with userIDs 7, 7
            // and 9 give keys 7 and 9, and the repeated 7 keeps its first list.
            val _collectionKeys: LongSparseArray<ArrayList<UserPublicKey>> =
                LongSparseArray<ArrayList<UserPublicKey>>()
            while (_cursor.moveToNext()) {
              val _tmpKey: Long
              _tmpKey = _cursor.getLong(_cursorIndexOfUserID)
              if (!_collectionKeys.containsKey(_tmpKey)) {
                _collectionKeys.put(_tmpKey, ArrayList<UserPublicKey>())
              }
            }
            // Rewinds to before the first row, so that moveToFirst below reads from the start
            // again.
            _cursor.moveToPosition(-1)
            // Fills each list in place with that user's UserPublicKey rows; ids with no keys keep
            // an empty list.
            __fetchRelationshipUserPublicKeyAsdeWeldetiaZennolinUsersDbUserPublicKey(_collectionKeys)
            val _result: VerifiedWithPublicKeys?
            if (_cursor.moveToFirst()) {
              val _tmpVerifiedPublicKey: VerifiedPublicKey
              val _tmpUserID: Long
              _tmpUserID = _cursor.getLong(_cursorIndexOfUserID)
              val _tmpKeyFingerprint: String
              _tmpKeyFingerprint = _cursor.getString(_cursorIndexOfKeyFingerprint)
              val _tmpKeySignature: String
              _tmpKeySignature = _cursor.getString(_cursorIndexOfKeySignature)
              val _tmpTime: APIDate?
              val _tmp: Long?
              if (_cursor.isNull(_cursorIndexOfTime)) {
                _tmp = null
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfTime)
              }
              _tmpTime = __converters.longToApiDate(_tmp)
              _tmpVerifiedPublicKey = VerifiedPublicKey(_tmpUserID,_tmpKeyFingerprint,_tmpKeySignature,_tmpTime)
              val _tmpPublicKeys: ArrayList<UserPublicKey>?
              val _tmpKey_1: Long
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfUserID)
              // The first pass stored a list under every userID the cursor holds, so this lookup
              // returns the list filled above, possibly empty.
              _tmpPublicKeys = _collectionKeys.get(_tmpKey_1)
              if (_tmpPublicKeys == null) {
                error("Required value was null.")
              } else {
                _result = VerifiedWithPublicKeys(_tmpVerifiedPublicKey,_tmpPublicKeys)
              }
            } else {
              _result = null
            }
            // Marked successful only after the result is built; endTransaction in the outer
            // finally then closes the read transaction.
            __db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
          }
        } finally {
          __db.endTransaction()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Uses the same two-pass scheme as observeWithPublicKeysByUserId, but every parent row becomes
   * an entry. Rows sharing a userID would share one child list object, and an empty table gives an
   * empty list.
   */
  public override fun observeAllWithPublicKeys(): Flow<List<VerifiedWithPublicKeys>> {
      val _sql: String = "SELECT * FROM VerifiedPublicKey"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, true, arrayOf<String>("UserPublicKey",
        "VerifiedPublicKey"), object : Callable<List<VerifiedWithPublicKeys>> {
      public override fun call(): List<VerifiedWithPublicKeys> {
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, true, null)
          try {
            val _cursorIndexOfUserID: Int
            _cursorIndexOfUserID = getColumnIndexOrThrow(_cursor, "userID")
            val _cursorIndexOfKeyFingerprint: Int
            _cursorIndexOfKeyFingerprint = getColumnIndexOrThrow(_cursor, "keyFingerprint")
            val _cursorIndexOfKeySignature: Int
            _cursorIndexOfKeySignature = getColumnIndexOrThrow(_cursor, "keySignature")
            val _cursorIndexOfTime: Int
            _cursorIndexOfTime = getColumnIndexOrThrow(_cursor, "time")
            val _collectionKeys: LongSparseArray<ArrayList<UserPublicKey>> =
                LongSparseArray<ArrayList<UserPublicKey>>()
            while (_cursor.moveToNext()) {
              val _tmpKey: Long
              _tmpKey = _cursor.getLong(_cursorIndexOfUserID)
              if (!_collectionKeys.containsKey(_tmpKey)) {
                _collectionKeys.put(_tmpKey, ArrayList<UserPublicKey>())
              }
            }
            _cursor.moveToPosition(-1)
            __fetchRelationshipUserPublicKeyAsdeWeldetiaZennolinUsersDbUserPublicKey(_collectionKeys)
            // Presized to the parent row count; the second loop starts from the rewound position
            // set above.
            val _result: MutableList<VerifiedWithPublicKeys> = ArrayList<VerifiedWithPublicKeys>(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _item: VerifiedWithPublicKeys
              val _tmpVerifiedPublicKey: VerifiedPublicKey
              val _tmpUserID: Long
              _tmpUserID = _cursor.getLong(_cursorIndexOfUserID)
              val _tmpKeyFingerprint: String
              _tmpKeyFingerprint = _cursor.getString(_cursorIndexOfKeyFingerprint)
              val _tmpKeySignature: String
              _tmpKeySignature = _cursor.getString(_cursorIndexOfKeySignature)
              val _tmpTime: APIDate?
              val _tmp: Long?
              if (_cursor.isNull(_cursorIndexOfTime)) {
                _tmp = null
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfTime)
              }
              _tmpTime = __converters.longToApiDate(_tmp)
              _tmpVerifiedPublicKey = VerifiedPublicKey(_tmpUserID,_tmpKeyFingerprint,_tmpKeySignature,_tmpTime)
              val _tmpPublicKeys: ArrayList<UserPublicKey>?
              val _tmpKey_1: Long
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfUserID)
              _tmpPublicKeys = _collectionKeys.get(_tmpKey_1)
              if (_tmpPublicKeys == null) {
                error("Required value was null.")
              } else {
                _item = VerifiedWithPublicKeys(_tmpVerifiedPublicKey,_tmpPublicKeys)
              }
              _result.add(_item)
            }
            __db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
          }
        } finally {
          __db.endTransaction()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public override fun updateCollection(entities: Collection<VerifiedPublicKey>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfVerifiedPublicKey.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override suspend fun insertOrIgnoreAll(entities: Collection<VerifiedPublicKey>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfVerifiedPublicKey_1.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun insertAll(entities: Collection<VerifiedPublicKey>):
      Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfVerifiedPublicKey.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun updateAll(entities: Collection<VerifiedPublicKey>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfVerifiedPublicKey.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun deleteAll(entities: Collection<VerifiedPublicKey>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deleteAdapterOfVerifiedPublicKey.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Receives a map from userID to an empty list, and appends each matching UserPublicKey to the
   * list under its userID. It returns nothing and changes the lists held in _map.
   */
  private fun __fetchRelationshipUserPublicKeyAsdeWeldetiaZennolinUsersDbUserPublicKey(_map: LongSparseArray<ArrayList<UserPublicKey>>) {
    if (_map.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks to stay below the bind parameter limit
    if (_map.size() > 999) {
      // Each chunk calls this method again, and a chunk of 999 or fewer keys takes the
      // single-query branch below.
      recursiveFetchLongSparseArray(_map, true) {
        __fetchRelationshipUserPublicKeyAsdeWeldetiaZennolinUsersDbUserPublicKey(it)
      }
      return
    }
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT `userID`,`type`,`publicKey`,`keyFormat`,`signature`,`serverSignature` FROM `UserPublicKey` WHERE `userID` IN (")
    val _inputSize: Int = _map.size()
    // One placeholder per key: three keys give IN (?,?,?) and an _argCount of 3.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // Keys are bound in the map's own key order, parameter 1 for keyAt(0), parameter 2 for
    // keyAt(1) and so on.
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "userID")
      // Without a userID column no row can be matched, so every list stays empty.
      if (_itemKeyIndex == -1) {
        return
      }
      // These fixed indexes follow the column order of the SELECT above; any change to that column
      // list must be mirrored here.
      val _cursorIndexOfUserID: Int = 0
      val _cursorIndexOfType: Int = 1
      val _cursorIndexOfPublicKey: Int = 2
      val _cursorIndexOfKeyFormat: Int = 3
      val _cursorIndexOfSignature: Int = 4
      val _cursorIndexOfServerSignature: Int = 5
      while (_cursor.moveToNext()) {
        val _tmpKey: Long
        _tmpKey = _cursor.getLong(_itemKeyIndex)
        val _tmpRelation: ArrayList<UserPublicKey>? = _map[_tmpKey]
        // Rows whose userID is not a key of the map are skipped.
        if (_tmpRelation != null) {
          val _item_1: UserPublicKey
          val _tmpUserID: Long
          _tmpUserID = _cursor.getLong(_cursorIndexOfUserID)
          val _tmpType: KeyPairType
          val _tmp: String
          _tmp = _cursor.getString(_cursorIndexOfType)
          // A type string outside the known names throws IllegalArgumentException, which fails the
          // whole read and is not recovered as a partial result.
          _tmpType = __KeyPairType_stringToEnum(_tmp)
          val _tmpPublicKey: String
          _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey)
          val _tmpKeyFormat: KeyFormat
          val _tmp_1: String
          _tmp_1 = _cursor.getString(_cursorIndexOfKeyFormat)
          _tmpKeyFormat = __KeyFormat_stringToEnum(_tmp_1)
          val _tmpSignature: String?
          if (_cursor.isNull(_cursorIndexOfSignature)) {
            _tmpSignature = null
          } else {
            _tmpSignature = _cursor.getString(_cursorIndexOfSignature)
          }
          val _tmpServerSignature: String?
          if (_cursor.isNull(_cursorIndexOfServerSignature)) {
            _tmpServerSignature = null
          } else {
            _tmpServerSignature = _cursor.getString(_cursorIndexOfServerSignature)
          }
          _item_1 =
              UserPublicKey(_tmpUserID,_tmpType,_tmpPublicKey,_tmpKeyFormat,_tmpSignature,_tmpServerSignature)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()

    /**
     * Matching is exact and case-sensitive: "PEM" maps to KeyFormat.PEM, while "pem" throws
     * IllegalArgumentException naming the value.
     */
    private fun __KeyFormat_stringToEnum(__value: String): KeyFormat {
      when (__value) {
        "JWK" -> return KeyFormat.JWK
        "PEM" -> return KeyFormat.PEM
        "UNKNOWN" -> return KeyFormat.UNKNOWN
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " +
            __value)
      }
    }

    /**
     * Maps the stored name back to KeyPairType, for example "SIGNING" to KeyPairType.SIGNING. Any
     * text other than the four listed names throws.
     */
    private fun __KeyPairType_stringToEnum(__value: String): KeyPairType {
      when (__value) {
        "SIGNING" -> return KeyPairType.SIGNING
        "ENCRYPTION" -> return KeyPairType.ENCRYPTION
        "ALL" -> return KeyPairType.ALL
        "UNKNOWN" -> return KeyPairType.UNKNOWN
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " +
            __value)
      }
    }
  }
}
