/*
 * Maps UserPublicKey objects to and from rows of the UserPublicKey table for the UserPublicKeyDao
 * interface. The constructor builds one reusable adapter or shared statement per kind of write:
 * replace-insert, ignore-insert, delete, update, upsert and two delete-by-key statements. Each
 * write method wraps its adapter call in a database transaction, so a batch commits or rolls back
 * as a whole. Each read method binds its arguments once and returns a Flow that reruns the same
 * query whenever the UserPublicKey table changes, decoding each row into a UserPublicKey. The enum
 * columns are stored as constant names and converted by the private functions at the bottom, which
 * every adapter and query shares.
 */
package de.weldetia.zennolin.users.db.dao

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
import de.weldetia.zennolin.users.db.UserPublicKey
import de.weldetia.zennolin_api.model.enums.KeyFormat
import de.weldetia.zennolin_api.model.enums.KeyPairType
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Implements each UserPublicKeyDao method against the RoomDatabase passed in. All fields are
 * assigned once in init and reused by every call, so the instance keeps no per-call state apart
 * from pooled statements.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class UserPublicKeyDao_Impl(
  __db: RoomDatabase,
) : UserPublicKeyDao {
  /**
   * Every query, transaction and adapter below runs against this database instance.
   */
  private val __db: RoomDatabase

  /**
   * Writes with INSERT OR REPLACE and backs insert, insertAll, insertCollection and insertVarargs.
   */
  private val __insertAdapterOfUserPublicKey: EntityInsertionAdapter<UserPublicKey>

  /**
   * Writes with INSERT OR IGNORE, so a row that breaks a constraint is skipped without error while
   * the rest of the batch still goes in. Backs insertOrIgnore and insertOrIgnoreAll.
   */
  private val __insertOrIgnoreAdapterOfUserPublicKey: EntityInsertionAdapter<UserPublicKey>

  /**
   * Removes rows matched only by userID and type. The other fields of the passed entity play no
   * part in the match.
   */
  private val __deleteAdapterOfUserPublicKey: EntityDeletionOrUpdateAdapter<UserPublicKey>

  /**
   * Rewrites all six columns of the row matched by userID and type. Backs update, updateAll,
   * updateCollection and updateVarargs.
   */
  private val __updateAdapterOfUserPublicKey: EntityDeletionOrUpdateAdapter<UserPublicKey>

  /**
   * Shared compiled statement. Callers must acquire it before binding and release it afterwards so
   * that later calls can reuse it.
   */
  private val __preparedStmtOfDeleteByUserId: SharedSQLiteStatement

  /**
   * Shared like the statement above, but takes two arguments: the userID and the type name.
   */
  private val __preparedStmtOfDeleteByUserIdAndType: SharedSQLiteStatement

  /**
   * Pairs a plain INSERT with a fallback UPDATE. Backs upsert and upsertAll.
   */
  private val __upsertionAdapterOfUserPublicKey: EntityUpsertionAdapter<UserPublicKey>

  init {
    this.__db = __db
    // Placeholders 1 to 6 follow the column list in order. On a constraint conflict, SQLite
    // deletes the conflicting row and then inserts the new one instead of failing.
    this.__insertAdapterOfUserPublicKey = object : EntityInsertionAdapter<UserPublicKey>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `UserPublicKey` (`userID`,`type`,`publicKey`,`keyFormat`,`signature`,`serverSignature`) VALUES (?,?,?,?,?,?)"

      // Called once per entity before each execution. userID, type, publicKey and keyFormat are
      // always bound with values, and the two signature columns may be bound as NULL.
      protected override fun bind(stmt: SupportSQLiteStatement, entity: UserPublicKey) {
        stmt.bindLong(1, entity.userID)
        stmt.bindString(2, __KeyPairType_enumToString(entity.type))
        stmt.bindString(3, entity.publicKey)
        stmt.bindString(4, __KeyFormat_enumToString(entity.keyFormat))
        // A null signature is bound as SQL NULL, so a read returns it as null again through the
        // isNull checks in the queries.
        val _tmpSignature: String? = entity.signature
        if (_tmpSignature == null) {
          stmt.bindNull(5)
        } else {
          stmt.bindString(5, _tmpSignature)
        }
        val _tmpServerSignature: String? = entity.serverSignature
        if (_tmpServerSignature == null) {
          stmt.bindNull(6)
        } else {
          stmt.bindString(6, _tmpServerSignature)
        }
      }
    }
    // Binds the columns exactly as the replace adapter does; only the conflict clause in the SQL
    // differs.
    this.__insertOrIgnoreAdapterOfUserPublicKey = object : EntityInsertionAdapter<UserPublicKey>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `UserPublicKey` (`userID`,`type`,`publicKey`,`keyFormat`,`signature`,`serverSignature`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(stmt: SupportSQLiteStatement, entity: UserPublicKey) {
        stmt.bindLong(1, entity.userID)
        stmt.bindString(2, __KeyPairType_enumToString(entity.type))
        stmt.bindString(3, entity.publicKey)
        stmt.bindString(4, __KeyFormat_enumToString(entity.keyFormat))
        val _tmpSignature: String? = entity.signature
        if (_tmpSignature == null) {
          stmt.bindNull(5)
        } else {
          stmt.bindString(5, _tmpSignature)
        }
        val _tmpServerSignature: String? = entity.serverSignature
        if (_tmpServerSignature == null) {
          stmt.bindNull(6)
        } else {
          stmt.bindString(6, _tmpServerSignature)
        }
      }
    }
    // Binds only the two key fields, so an entity whose publicKey or signatures differ from the
    // stored row still deletes that row.
    this.__deleteAdapterOfUserPublicKey = object : EntityDeletionOrUpdateAdapter<UserPublicKey>(__db) {
      protected override fun createQuery(): String =
          "DELETE FROM `UserPublicKey` WHERE `userID` = ? AND `type` = ?"

      protected override fun bind(stmt: SupportSQLiteStatement, entity: UserPublicKey) {
        stmt.bindLong(1, entity.userID)
        stmt.bindString(2, __KeyPairType_enumToString(entity.type))
      }
    }
    // With OR ABORT, a constraint violation fails this statement with an exception. The calling
    // method then skips setTransactionSuccessful, and endTransaction rolls back every entity in
    // the batch.
    this.__updateAdapterOfUserPublicKey = object : EntityDeletionOrUpdateAdapter<UserPublicKey>(__db) {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `UserPublicKey` SET `userID` = ?,`type` = ?,`publicKey` = ?,`keyFormat` = ?,`signature` = ?,`serverSignature` = ? WHERE `userID` = ? AND `type` = ?"

      protected override fun bind(stmt: SupportSQLiteStatement, entity: UserPublicKey) {
        stmt.bindLong(1, entity.userID)
        stmt.bindString(2, __KeyPairType_enumToString(entity.type))
        stmt.bindString(3, entity.publicKey)
        stmt.bindString(4, __KeyFormat_enumToString(entity.keyFormat))
        val _tmpSignature: String? = entity.signature
        if (_tmpSignature == null) {
          stmt.bindNull(5)
        } else {
          stmt.bindString(5, _tmpSignature)
        }
        val _tmpServerSignature: String? = entity.serverSignature
        if (_tmpServerSignature == null) {
          stmt.bindNull(6)
        } else {
          stmt.bindString(6, _tmpServerSignature)
        }
        // Placeholders 7 and 8 fill the WHERE clause with the entity's own userID and type, so
        // columns 1 and 2 are set to values they already hold. For example, entity (42, SIGNING,
        // …) touches only the row with userID 42 and type "SIGNING", and it changes nothing if no
        // such row exists.
        stmt.bindLong(7, entity.userID)
        stmt.bindString(8, __KeyPairType_enumToString(entity.type))
      }
    }
    // Takes userID as its only argument, so it removes every row for that user whatever its type.
    this.__preparedStmtOfDeleteByUserId = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM UserPublicKey WHERE userID = ?"
        return _query
      }
    }
    // Narrows the delete to one userID and one type name, bound as placeholders 1 and 2.
    this.__preparedStmtOfDeleteByUserIdAndType = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM UserPublicKey WHERE userID = ? AND type = ?"
        return _query
      }
    }
    // For each entity, the upsertion adapter first runs the INSERT. When the INSERT fails with a
    // unique-constraint conflict, it runs the UPDATE for that same entity instead. Existing rows
    // are therefore overwritten, and new ones are added.
    this.__upsertionAdapterOfUserPublicKey = EntityUpsertionAdapter<UserPublicKey>(
        object : EntityInsertionAdapter<UserPublicKey>(__db) {
          protected override fun createQuery(): String = "INSERT INTO `UserPublicKey` (`userID`,`type`,`publicKey`,`keyFormat`,`signature`,`serverSignature`) VALUES (?,?,?,?,?,?)"

          protected override fun bind(statement: SupportSQLiteStatement, entity: UserPublicKey) {
            statement.bindLong(1, entity.userID)
            statement.bindString(2, __KeyPairType_enumToString(entity.type))
            statement.bindString(3, entity.publicKey)
            statement.bindString(4, __KeyFormat_enumToString(entity.keyFormat))
            val _tmpSignature: String? = entity.signature
            if (_tmpSignature == null) {
              statement.bindNull(5)
            } else {
              statement.bindString(5, _tmpSignature)
            }
            val _tmpServerSignature: String? = entity.serverSignature
            if (_tmpServerSignature == null) {
              statement.bindNull(6)
            } else {
              statement.bindString(6, _tmpServerSignature)
            }
          }
        },
        object : EntityDeletionOrUpdateAdapter<UserPublicKey>(__db) {
          // Matches rows by userID and type, the same way the update adapter does, and carries no
          // OR ABORT clause.
          protected override fun createQuery(): String = "UPDATE `UserPublicKey` SET `userID` = ?,`type` = ?,`publicKey` = ?,`keyFormat` = ?,`signature` = ?,`serverSignature` = ? WHERE `userID` = ? AND `type` = ?"

          protected override fun bind(statement: SupportSQLiteStatement, entity: UserPublicKey) {
            statement.bindLong(1, entity.userID)
            statement.bindString(2, __KeyPairType_enumToString(entity.type))
            statement.bindString(3, entity.publicKey)
            statement.bindString(4, __KeyFormat_enumToString(entity.keyFormat))
            val _tmpSignature: String? = entity.signature
            if (_tmpSignature == null) {
              statement.bindNull(5)
            } else {
              statement.bindString(5, _tmpSignature)
            }
            val _tmpServerSignature: String? = entity.serverSignature
            if (_tmpServerSignature == null) {
              statement.bindNull(6)
            } else {
              statement.bindString(6, _tmpServerSignature)
            }
            statement.bindLong(7, entity.userID)
            statement.bindString(8, __KeyPairType_enumToString(entity.type))
          }
        }
    )
  }

  /**
   * Emits every stored key. The query object is acquired once, outside the callable, and reused on
   * each rerun of the Flow. For that reason it is released in finalize rather than at the end of
   * call.
   */
  public override fun observeAll(): Flow<List<UserPublicKey>> {
    val _sql: String = "SELECT * FROM UserPublicKey"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // createFlow runs the callable when the Flow is collected. It runs it again after each change
    // to the listed UserPublicKey table, emitting a fresh list each time.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("UserPublicKey"), object : Callable<List<UserPublicKey>> {
      public override fun call(): List<UserPublicKey> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column positions are looked up by name, so the order of SELECT * does not matter. A
          // missing column throws IllegalArgumentException before any row is read.
          val _cursorIndexOfUserID: Int = getColumnIndexOrThrow(_cursor, "userID")
          val _cursorIndexOfKeyType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfKeyData: Int = getColumnIndexOrThrow(_cursor, "publicKey")
          val _cursorIndexOfKeyFormat: Int = getColumnIndexOrThrow(_cursor, "keyFormat")
          val _cursorIndexOfClientSignature: Int = getColumnIndexOrThrow(_cursor, "signature")
          val _cursorIndexOfServerSignature: Int = getColumnIndexOrThrow(_cursor, "serverSignature")
          // The list is presized to the row count, so an empty table yields an empty list rather
          // than null.
          val _result: MutableList<UserPublicKey> = ArrayList(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: UserPublicKey
            val _tmpUserID: Long
            _tmpUserID = _cursor.getLong(_cursorIndexOfUserID)
            val _tmpKeyType: KeyPairType
            // Throws IllegalArgumentException if the stored text is not one of the four known
            // names, which fails this whole emission.
            _tmpKeyType = __KeyPairType_stringToEnum(_cursor.getString(_cursorIndexOfKeyType))
            val _tmpKeyData: String
            _tmpKeyData = _cursor.getString(_cursorIndexOfKeyData)
            val _tmpKeyFormat: KeyFormat
            _tmpKeyFormat = __KeyFormat_stringToEnum(_cursor.getString(_cursorIndexOfKeyFormat))
            val _tmpClientSignature: String?
            if (_cursor.isNull(_cursorIndexOfClientSignature)) {
              _tmpClientSignature = null
            } else {
              _tmpClientSignature = _cursor.getString(_cursorIndexOfClientSignature)
            }
            val _tmpServerSignature: String?
            if (_cursor.isNull(_cursorIndexOfServerSignature)) {
              _tmpServerSignature = null
            } else {
              _tmpServerSignature = _cursor.getString(_cursorIndexOfServerSignature)
            }
            _item = UserPublicKey(_tmpUserID,_tmpKeyType,_tmpKeyData,_tmpKeyFormat,_tmpClientSignature,_tmpServerSignature)
            _result.add(_item)
          }
          return _result
        } finally {
          // Runs even when decoding throws, so the cursor never stays open.
          _cursor.close()
        }
      }

      // Returns the pooled query object once the callable becomes unreachable, which happens only
      // after the Flow can no longer rerun it.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Emits the keys of one user and re-emits on any change to the table. It emits an empty list
   * when the user has no rows.
   */
  public override fun observeByUserId(userID: Long): Flow<List<UserPublicKey>> {
    val _sql: String = "SELECT * FROM UserPublicKey WHERE userID = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, userID)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("UserPublicKey"), object : Callable<List<UserPublicKey>> {
      public override fun call(): List<UserPublicKey> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfUserID: Int = getColumnIndexOrThrow(_cursor, "userID")
          val _cursorIndexOfKeyType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfKeyData: Int = getColumnIndexOrThrow(_cursor, "publicKey")
          val _cursorIndexOfKeyFormat: Int = getColumnIndexOrThrow(_cursor, "keyFormat")
          val _cursorIndexOfClientSignature: Int = getColumnIndexOrThrow(_cursor, "signature")
          val _cursorIndexOfServerSignature: Int = getColumnIndexOrThrow(_cursor, "serverSignature")
          val _result: MutableList<UserPublicKey> = ArrayList(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: UserPublicKey
            val _tmpUserID: Long
            _tmpUserID = _cursor.getLong(_cursorIndexOfUserID)
            val _tmpKeyType: KeyPairType
            _tmpKeyType = __KeyPairType_stringToEnum(_cursor.getString(_cursorIndexOfKeyType))
            val _tmpKeyData: String
            _tmpKeyData = _cursor.getString(_cursorIndexOfKeyData)
            val _tmpKeyFormat: KeyFormat
            _tmpKeyFormat = __KeyFormat_stringToEnum(_cursor.getString(_cursorIndexOfKeyFormat))
            val _tmpClientSignature: String?
            if (_cursor.isNull(_cursorIndexOfClientSignature)) {
              _tmpClientSignature = null
            } else {
              _tmpClientSignature = _cursor.getString(_cursorIndexOfClientSignature)
            }
            val _tmpServerSignature: String?
            if (_cursor.isNull(_cursorIndexOfServerSignature)) {
              _tmpServerSignature = null
            } else {
              _tmpServerSignature = _cursor.getString(_cursorIndexOfServerSignature)
            }
            _item = UserPublicKey(_tmpUserID,_tmpKeyType,_tmpKeyData,_tmpKeyFormat,_tmpClientSignature,_tmpServerSignature)
            _result.add(_item)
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
   * Builds the IN list to fit the set size. For userIDs {5, 9}, the SQL becomes "SELECT * FROM
   * UserPublicKey WHERE userID IN (?,?)". An empty set gives "IN ()", which SQLite treats as
   * matching no row, so the Flow emits empty lists.
   */
  public override fun observeByUserIds(userIDs: Set<Long>): Flow<List<UserPublicKey>> {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT * FROM UserPublicKey WHERE userID IN (")
    val _inputSize: Int = userIDs.size
    // Appends one "?" per ID, separated by commas.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // There are no fixed arguments, so the count is just the number of IDs: 2 for {5, 9}.
    val _argCount: Int = 0 + _inputSize
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // The set's iteration order decides which placeholder each ID takes. The order does not change
    // the result of an IN test.
    for (_item: Long in userIDs) {
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    return CoroutinesRoom.createFlow(__db, false, arrayOf("UserPublicKey"), object : Callable<List<UserPublicKey>> {
      public override fun call(): List<UserPublicKey> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfUserID: Int = getColumnIndexOrThrow(_cursor, "userID")
          val _cursorIndexOfKeyType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfKeyData: Int = getColumnIndexOrThrow(_cursor, "publicKey")
          val _cursorIndexOfKeyFormat: Int = getColumnIndexOrThrow(_cursor, "keyFormat")
          val _cursorIndexOfClientSignature: Int = getColumnIndexOrThrow(_cursor, "signature")
          val _cursorIndexOfServerSignature: Int = getColumnIndexOrThrow(_cursor, "serverSignature")
          val _result: MutableList<UserPublicKey> = ArrayList(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item_1: UserPublicKey
            val _tmpUserID: Long
            _tmpUserID = _cursor.getLong(_cursorIndexOfUserID)
            val _tmpKeyType: KeyPairType
            _tmpKeyType = __KeyPairType_stringToEnum(_cursor.getString(_cursorIndexOfKeyType))
            val _tmpKeyData: String
            _tmpKeyData = _cursor.getString(_cursorIndexOfKeyData)
            val _tmpKeyFormat: KeyFormat
            _tmpKeyFormat = __KeyFormat_stringToEnum(_cursor.getString(_cursorIndexOfKeyFormat))
            val _tmpClientSignature: String?
            if (_cursor.isNull(_cursorIndexOfClientSignature)) {
              _tmpClientSignature = null
            } else {
              _tmpClientSignature = _cursor.getString(_cursorIndexOfClientSignature)
            }
            val _tmpServerSignature: String?
            if (_cursor.isNull(_cursorIndexOfServerSignature)) {
              _tmpServerSignature = null
            } else {
              _tmpServerSignature = _cursor.getString(_cursorIndexOfServerSignature)
            }
            _item_1 = UserPublicKey(_tmpUserID,_tmpKeyType,_tmpKeyData,_tmpKeyFormat,_tmpClientSignature,_tmpServerSignature)
            _result.add(_item_1)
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
   * Like observeByUserIds, with an extra type filter after the IN list.
   */
  public override fun observeByUserIdsAndType(userIDs: Set<Long>, type: KeyPairType):
      Flow<List<UserPublicKey>> {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT * FROM UserPublicKey WHERE userID IN (")
    val _inputSize: Int = userIDs.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND type = ")
    _stringBuilder.append("?")
    val _sql: String = _stringBuilder.toString()
    // The one fixed argument is the type. For userIDs {5, 9}, the SQL ends "IN (?,?) AND type =
    // ?", with 3 arguments, and the type is bound at index 3.
    val _argCount: Int = 1 + _inputSize
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: Long in userIDs) {
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    // the type placeholder follows all user ID placeholders
    _argIndex = 1 + _inputSize
    _statement.bindString(_argIndex, __KeyPairType_enumToString(type))
    return CoroutinesRoom.createFlow(__db, false, arrayOf("UserPublicKey"), object : Callable<List<UserPublicKey>> {
      public override fun call(): List<UserPublicKey> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfUserID: Int = getColumnIndexOrThrow(_cursor, "userID")
          val _cursorIndexOfKeyType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfKeyData: Int = getColumnIndexOrThrow(_cursor, "publicKey")
          val _cursorIndexOfKeyFormat: Int = getColumnIndexOrThrow(_cursor, "keyFormat")
          val _cursorIndexOfClientSignature: Int = getColumnIndexOrThrow(_cursor, "signature")
          val _cursorIndexOfServerSignature: Int = getColumnIndexOrThrow(_cursor, "serverSignature")
          val _result: MutableList<UserPublicKey> = ArrayList(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item_1: UserPublicKey
            val _tmpUserID: Long
            _tmpUserID = _cursor.getLong(_cursorIndexOfUserID)
            val _tmpKeyType: KeyPairType
            _tmpKeyType = __KeyPairType_stringToEnum(_cursor.getString(_cursorIndexOfKeyType))
            val _tmpKeyData: String
            _tmpKeyData = _cursor.getString(_cursorIndexOfKeyData)
            val _tmpKeyFormat: KeyFormat
            _tmpKeyFormat = __KeyFormat_stringToEnum(_cursor.getString(_cursorIndexOfKeyFormat))
            val _tmpClientSignature: String?
            if (_cursor.isNull(_cursorIndexOfClientSignature)) {
              _tmpClientSignature = null
            } else {
              _tmpClientSignature = _cursor.getString(_cursorIndexOfClientSignature)
            }
            val _tmpServerSignature: String?
            if (_cursor.isNull(_cursorIndexOfServerSignature)) {
              _tmpServerSignature = null
            } else {
              _tmpServerSignature = _cursor.getString(_cursorIndexOfServerSignature)
            }
            _item_1 = UserPublicKey(_tmpUserID,_tmpKeyType,_tmpKeyData,_tmpKeyFormat,_tmpClientSignature,_tmpServerSignature)
            _result.add(_item_1)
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
   * Emits the row for one userID and type, or null when there is none. If several rows match, only
   * the first one the cursor yields is decoded.
   */
  public override fun observeByUserIdAndType(userID: Long, type: KeyPairType):
      Flow<UserPublicKey?> {
    val _sql: String = "SELECT * FROM UserPublicKey WHERE userID = ? AND type = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, userID)
    _argIndex = 2
    _statement.bindString(_argIndex, __KeyPairType_enumToString(type))
    return CoroutinesRoom.createFlow(__db, false, arrayOf("UserPublicKey"), object :
        Callable<UserPublicKey?> {
      public override fun call(): UserPublicKey? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfUserID: Int = getColumnIndexOrThrow(_cursor, "userID")
          val _cursorIndexOfKeyType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfKeyData: Int = getColumnIndexOrThrow(_cursor, "publicKey")
          val _cursorIndexOfKeyFormat: Int = getColumnIndexOrThrow(_cursor, "keyFormat")
          val _cursorIndexOfClientSignature: Int = getColumnIndexOrThrow(_cursor, "signature")
          val _cursorIndexOfServerSignature: Int = getColumnIndexOrThrow(_cursor, "serverSignature")
          val _result: UserPublicKey?
          if (_cursor.moveToFirst()) {
            val _tmpUserID: Long
            _tmpUserID = _cursor.getLong(_cursorIndexOfUserID)
            val _tmpKeyType: KeyPairType
            _tmpKeyType = __KeyPairType_stringToEnum(_cursor.getString(_cursorIndexOfKeyType))
            val _tmpKeyData: String
            _tmpKeyData = _cursor.getString(_cursorIndexOfKeyData)
            val _tmpKeyFormat: KeyFormat
            _tmpKeyFormat = __KeyFormat_stringToEnum(_cursor.getString(_cursorIndexOfKeyFormat))
            val _tmpClientSignature: String?
            if (_cursor.isNull(_cursorIndexOfClientSignature)) {
              _tmpClientSignature = null
            } else {
              _tmpClientSignature = _cursor.getString(_cursorIndexOfClientSignature)
            }
            val _tmpServerSignature: String?
            if (_cursor.isNull(_cursorIndexOfServerSignature)) {
              _tmpServerSignature = null
            } else {
              _tmpServerSignature = _cursor.getString(_cursorIndexOfServerSignature)
            }
            _result = UserPublicKey(_tmpUserID,_tmpKeyType,_tmpKeyData,_tmpKeyFormat,_tmpClientSignature,_tmpServerSignature)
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
   * CoroutinesRoom.execute, called with inTransaction set to true, suspends the caller while the
   * callable runs. The explicit begin, mark and end steps make the batch atomic: if any row
   * throws, the transaction is never marked successful, and endTransaction rolls back all rows.
   */
  public override suspend fun insertOrIgnoreAll(entities: Collection<UserPublicKey>): Unit
      = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertOrIgnoreAdapterOfUserPublicKey.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * handleMultiple runs the UPDATE once per entity and returns the number of changed rows, which
   * is dropped here. Entities with no matching row are passed over without error.
   */
  public override suspend fun updateAll(entities: Collection<UserPublicKey>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfUserPublicKey.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Blocking form of updateAll that runs on the calling thread. It first checks that no suspending
   * transaction is open, because it opens its own transaction directly on this thread.
   */
  public override fun updateCollection(entities: Collection<UserPublicKey>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfUserPublicKey.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Runs the key-only DELETE for each entity in one transaction. Entities that match no row change
   * nothing.
   */
  public override suspend fun deleteAll(entities: Collection<UserPublicKey>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deleteAdapterOfUserPublicKey.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Each entity goes through INSERT OR REPLACE, so a conflicting stored row is replaced rather
   * than failing the batch.
   */
  public override suspend fun insertAll(entities: Collection<UserPublicKey>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfUserPublicKey.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Blocking form of insertAll, with the same suspending-transaction check as updateCollection.
   */
  public override fun insertCollection(entities: Collection<UserPublicKey>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertAdapterOfUserPublicKey.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Vararg form of insertOrIgnoreAll. The array goes straight to the adapter.
   */
  public override suspend fun insertOrIgnore(vararg entities: UserPublicKey): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertOrIgnoreAdapterOfUserPublicKey.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Vararg form of updateAll, with the same matching rules and the same rollback on abort.
   */
  public override suspend fun update(vararg entities: UserPublicKey): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfUserPublicKey.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Blocking vararg update on the calling thread, guarded by the suspending-transaction check.
   */
  public override fun updateVarargs(vararg entities: UserPublicKey) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfUserPublicKey.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Vararg form of deleteAll, matching each entity by userID and type.
   */
  public override suspend fun delete(vararg entities: UserPublicKey): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deleteAdapterOfUserPublicKey.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Vararg form of insertAll, using the replace-on-conflict adapter.
   */
  public override suspend fun insert(vararg entities: UserPublicKey): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfUserPublicKey.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Blocking vararg insert on the calling thread, guarded by the suspending-transaction check.
   */
  public override fun insertVarargs(vararg entities: UserPublicKey) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertAdapterOfUserPublicKey.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Inserts each entity, or updates it on a unique conflict, as the upsertion adapter decides.
   * Everything runs in one transaction.
   */
  public override suspend fun upsert(vararg entities: UserPublicKey): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __upsertionAdapterOfUserPublicKey.upsert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Collection form of upsert, with the same per-entity insert-then-update behavior.
   */
  public override suspend fun upsertAll(entities: Collection<UserPublicKey>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __upsertionAdapterOfUserPublicKey.upsert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Binds the argument before the transaction starts. The outer finally releases the shared
   * statement even when the delete or the transaction fails, so later calls can acquire it again.
   */
  public override suspend fun deleteByUserId(userID: Long): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByUserId.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, userID)
      try {
        __db.beginTransaction()
        try {
          // The returned count of deleted rows is ignored, so deleting a user that has no keys is
          // not an error.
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
   * Same acquire, bind, transaction and release sequence as deleteByUserId. The type is written as
   * its constant name at index 2.
   */
  public override suspend fun deleteByUserIdAndType(userID: Long, keyType: KeyPairType): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByUserIdAndType.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, userID)
      _argIndex = 2
      _stmt.bindString(_argIndex, __KeyPairType_enumToString(keyType))
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteByUserIdAndType.release(_stmt)
      }
    }
  })

  /**
   * Runs the same query as observeByUserId but keeps only the first row the cursor returns. With
   * no ORDER BY, SQLite decides which of a user's rows comes first. It emits null when the user
   * has no rows.
   */
  public override fun observeKeyByUserId(userID: Long): Flow<UserPublicKey?> {
    val _sql: String = "SELECT * FROM UserPublicKey WHERE userID = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, userID)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("UserPublicKey"), object :
        Callable<UserPublicKey?> {
      public override fun call(): UserPublicKey? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfUserID: Int = getColumnIndexOrThrow(_cursor, "userID")
          val _cursorIndexOfKeyType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfKeyData: Int = getColumnIndexOrThrow(_cursor, "publicKey")
          val _cursorIndexOfKeyFormat: Int = getColumnIndexOrThrow(_cursor, "keyFormat")
          val _cursorIndexOfClientSignature: Int = getColumnIndexOrThrow(_cursor, "signature")
          val _cursorIndexOfServerSignature: Int = getColumnIndexOrThrow(_cursor, "serverSignature")
          val _result: UserPublicKey?
          if (_cursor.moveToFirst()) {
            val _tmpUserID: Long
            _tmpUserID = _cursor.getLong(_cursorIndexOfUserID)
            val _tmpKeyType: KeyPairType
            _tmpKeyType = __KeyPairType_stringToEnum(_cursor.getString(_cursorIndexOfKeyType))
            val _tmpKeyData: String
            _tmpKeyData = _cursor.getString(_cursorIndexOfKeyData)
            val _tmpKeyFormat: KeyFormat
            _tmpKeyFormat = __KeyFormat_stringToEnum(_cursor.getString(_cursorIndexOfKeyFormat))
            val _tmpClientSignature: String?
            if (_cursor.isNull(_cursorIndexOfClientSignature)) {
              _tmpClientSignature = null
            } else {
              _tmpClientSignature = _cursor.getString(_cursorIndexOfClientSignature)
            }
            val _tmpServerSignature: String?
            if (_cursor.isNull(_cursorIndexOfServerSignature)) {
              _tmpServerSignature = null
            } else {
              _tmpServerSignature = _cursor.getString(_cursorIndexOfServerSignature)
            }
            _result = UserPublicKey(_tmpUserID,_tmpKeyType,_tmpKeyData,_tmpKeyFormat,_tmpClientSignature,_tmpServerSignature)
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
   * An exhaustive when, so adding a KeyFormat constant stops compilation until a branch is added
   * here and in the reverse mapping.
   */
  private fun __KeyFormat_enumToString(_value: KeyFormat): String = when (_value) {
    KeyFormat.PEM -> "PEM"
    KeyFormat.JWK -> "JWK"
    KeyFormat.UNKNOWN -> "UNKNOWN"
  }

  /**
   * Produces the text stored in the type column and bound in every WHERE type = ? clause. Reads
   * and writes must use the same names for lookups to match.
   */
  private fun __KeyPairType_enumToString(_value: KeyPairType): String = when (_value) {
    KeyPairType.ENCRYPTION -> "ENCRYPTION"
    KeyPairType.SIGNING -> "SIGNING"
    KeyPairType.ALL -> "ALL"
    KeyPairType.UNKNOWN -> "UNKNOWN"
  }

  /**
   * Matching is exact and case-sensitive. For example, "PEM" gives KeyFormat.PEM, while "pem"
   * throws IllegalArgumentException.
   */
  private fun __KeyFormat_stringToEnum(_value: String): KeyFormat = when (_value) {
    "PEM" -> KeyFormat.PEM
    "JWK" -> KeyFormat.JWK
    "UNKNOWN" -> KeyFormat.UNKNOWN
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Reverse of the KeyPairType mapping above. Any stored text outside the four names throws and
   * fails the query that read it.
   */
  private fun __KeyPairType_stringToEnum(_value: String): KeyPairType = when (_value) {
    "ENCRYPTION" -> KeyPairType.ENCRYPTION
    "SIGNING" -> KeyPairType.SIGNING
    "ALL" -> KeyPairType.ALL
    "UNKNOWN" -> KeyPairType.UNKNOWN
    else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
  }

  /**
   * Reports no converter classes, because the enum columns are handled by the private functions
   * above.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
