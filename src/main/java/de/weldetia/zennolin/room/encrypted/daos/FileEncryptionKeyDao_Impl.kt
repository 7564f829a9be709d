/*
 * Stores and reads AES keys linked to file ids in the FileEncryptionKeys table through Room. The
 * constructor builds five statement adapters, and all of them share one RoomConverters instance to
 * turn each key into a string column and back. Every write method picks one adapter and runs it
 * between beginTransaction and endTransaction, so a batch either commits as a whole or rolls back.
 * Suspending writes run through CoroutinesRoom.execute, while the blocking ones first assert that
 * no suspending transaction is open. Both reads select by fileID, map only the first row, and
 * throw if the stored key converts to null.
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
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.RoomConverters
import de.weldetia.zennolin.room.encrypted.entities.FileEncryptionKey_Room
import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * The unchecked-cast warning is suppressed for the whole class. Each public method delegates to
 * one of the adapter fields declared below.
 */
@Suppress("unchecked_cast")
public class FileEncryptionKeyDao_Impl(
  __db: RoomDatabase,
) : FileEncryptionKeyDao {
  private val __db: RoomDatabase

  /**
   * This single converter instance is shared by every adapter's bind and by both read paths. A key
   * therefore round-trips through aesKeyToString and stringToAesKey on the same object.
   */
  private val __converters: RoomConverters = RoomConverters()

  /**
   * This adapter issues INSERT OR REPLACE. It is used by insert, insertAll, insertVarargs and
   * insertCollection, so a row that clashes on a unique constraint is deleted and replaced by the
   * new one.
   */
  private val __insertAdapterOfFileEncryptionKey_Room: EntityInsertionAdapter<FileEncryptionKey_Room>

  /**
   * This adapter issues INSERT OR IGNORE. It is used only by insertOrIgnore and insertOrIgnoreAll,
   * so a conflicting row is skipped and the existing row stays unchanged.
   */
  private val __insertAdapterOfFileEncryptionKey_Room_1: EntityInsertionAdapter<FileEncryptionKey_Room>

  /**
   * This adapter deletes by id alone. Fields other than id play no part in choosing which row is
   * removed.
   */
  private val __deleteAdapterOfFileEncryptionKey_Room: EntityDeletionOrUpdateAdapter<FileEncryptionKey_Room>

  private val __updateAdapterOfFileEncryptionKey_Room: EntityDeletionOrUpdateAdapter<FileEncryptionKey_Room>

  /**
   * This adapter pairs a plain INSERT with a plain UPDATE. Room's upsert tries the insert first
   * and falls back to the update when the insert hits a unique-constraint conflict.
   */
  private val __upsertionAdapterOfFileEncryptionKey_Room: EntityUpsertionAdapter<FileEncryptionKey_Room>

  init {
    this.__db = __db
    this.__insertAdapterOfFileEncryptionKey_Room = object :
        EntityInsertionAdapter<FileEncryptionKey_Room>(__db) {
      // nullif(?, 0) turns an id of 0 into NULL. An entity built with id 0 is therefore inserted
      // without an explicit id, while any other value is written as given.
      public override fun createQuery(): String = "INSERT OR REPLACE INTO `FileEncryptionKeys` (`id`,`key`,`fileID`) VALUES (nullif(?, 0),?,?)"

      public override fun bind(statement: SupportSQLiteStatement, entity: FileEncryptionKey_Room) {
        statement.bindLong(1, entity.id)
        // The converter may return null. In that case NULL is bound to the key column, and the key
        // column's constraints decide whether the insert succeeds.
        val _tmp: String? = __converters.aesKeyToString(entity.key)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
        statement.bindLong(3, entity.fileID)
      }
    }
    this.__insertAdapterOfFileEncryptionKey_Room_1 = object :
        EntityInsertionAdapter<FileEncryptionKey_Room>(__db) {
      public override fun createQuery(): String = "INSERT OR IGNORE INTO `FileEncryptionKeys` (`id`,`key`,`fileID`) VALUES (nullif(?, 0),?,?)"

      public override fun bind(statement: SupportSQLiteStatement, entity: FileEncryptionKey_Room) {
        statement.bindLong(1, entity.id)
        val _tmp: String? = __converters.aesKeyToString(entity.key)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
        statement.bindLong(3, entity.fileID)
      }
    }
    this.__deleteAdapterOfFileEncryptionKey_Room = object :
        EntityDeletionOrUpdateAdapter<FileEncryptionKey_Room>(__db) {
      // The WHERE clause matches on id only. An entity whose id has no row deletes nothing and
      // raises no error.
      public override fun createQuery(): String = "DELETE FROM `FileEncryptionKeys` WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: FileEncryptionKey_Room) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfFileEncryptionKey_Room = object :
        EntityDeletionOrUpdateAdapter<FileEncryptionKey_Room>(__db) {
      // Parameters 1 to 3 set the new values and parameter 4 selects the row. Both use entity.id,
      // so this statement never changes a row's id. OR ABORT makes a constraint failure abort the
      // statement.
      public override fun createQuery(): String =
          "UPDATE OR ABORT `FileEncryptionKeys` SET `id` = ?,`key` = ?,`fileID` = ? WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: FileEncryptionKey_Room) {
        statement.bindLong(1, entity.id)
        val _tmp: String? = __converters.aesKeyToString(entity.key)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
        statement.bindLong(3, entity.fileID)
        // The same id is bound again as the WHERE argument. An entity with id 5 updates only the
        // row whose id is already 5, and a missing row is simply left untouched.
        statement.bindLong(4, entity.id)
      }
    }
    this.__upsertionAdapterOfFileEncryptionKey_Room = EntityUpsertionAdapter<FileEncryptionKey_Room>(
        object : EntityInsertionAdapter<FileEncryptionKey_Room>(__db) {
      // This insert has no conflict clause. A duplicate raises a constraint exception, which the
      // upsertion adapter uses as its signal to switch to the update below.
      public override fun createQuery(): String = "INSERT INTO `FileEncryptionKeys` (`id`,`key`,`fileID`) VALUES (nullif(?, 0),?,?)"

      public override fun bind(statement: SupportSQLiteStatement,
          entity: FileEncryptionKey_Room) {
        statement.bindLong(1, entity.id)
        val _tmp: String? = __converters.aesKeyToString(entity.key)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
        statement.bindLong(3, entity.fileID)
      }
    }, object : EntityDeletionOrUpdateAdapter<FileEncryptionKey_Room>(__db) {
      // This is the fallback update that runs after a failed insert. It matches by id exactly like
      // the standalone update adapter.
      public override fun createQuery(): String = "UPDATE `FileEncryptionKeys` SET `id` = ?,`key` = ?,`fileID` = ? WHERE `id` = ?"

      public override fun bind(statement: SupportSQLiteStatement,
          entity: FileEncryptionKey_Room) {
        statement.bindLong(1, entity.id)
        val _tmp: String? = __converters.aesKeyToString(entity.key)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
        statement.bindLong(3, entity.fileID)
        statement.bindLong(4, entity.id)
      }
    })
  }

  /**
   * This method blocks the calling thread. Because of the OR REPLACE adapter, an empty collection
   * commits an empty transaction and duplicates overwrite existing rows.
   */
  public override fun insertCollection(entities: Collection<FileEncryptionKey_Room>): Unit  {
    // This check fails when the method is called from inside a suspending Room transaction. That
    // guards against blocking the thread such a transaction is bound to.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertAdapterOfFileEncryptionKey_Room.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * The true argument asks CoroutinesRoom to run the callable as a write transaction off the
   * caller's thread. The explicit begin/end pair inside then nests within that transaction.
   */
  public override suspend fun delete(vararg entities: FileEncryptionKey_Room): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // handleMultiple returns the number of affected rows, but that count is discarded. Callers
        // cannot tell whether any row was actually removed.
        __deleteAdapterOfFileEncryptionKey_Room.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Only entities that do not conflict are inserted. For example, if id 3 already exists,
   * inserting ids 3 and 4 adds only row 4 and leaves row 3 unchanged.
   */
  public override suspend fun insertOrIgnore(vararg entities: FileEncryptionKey_Room):
      Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfFileEncryptionKey_Room_1.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun insert(vararg entities: FileEncryptionKey_Room): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfFileEncryptionKey_Room.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * This is the blocking counterpart of insert, with the same replace-on-conflict behaviour.
   */
  public override fun insertVarargs(vararg entities: FileEncryptionKey_Room): Unit  {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertAdapterOfFileEncryptionKey_Room.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override suspend fun update(vararg entities: FileEncryptionKey_Room): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfFileEncryptionKey_Room.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * This is the blocking form of update. Rows are matched by id, so entities that have no stored
   * row are ignored.
   */
  public override fun updateVarargs(vararg entities: FileEncryptionKey_Room): Unit  {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfFileEncryptionKey_Room.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Each entity in the collection is inserted or updated on its own, all within one transaction. A
   * failure other than the handled conflict rolls back the whole batch.
   */
  public override suspend fun upsertAll(entities: Collection<FileEncryptionKey_Room>):
      Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __upsertionAdapterOfFileEncryptionKey_Room.upsert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun upsert(vararg entities: FileEncryptionKey_Room): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __upsertionAdapterOfFileEncryptionKey_Room.upsert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * The returned Flow reruns the query every time Room reports a change to FileEncryptionKeys. It
   * emits null while no row has the given fileID, and only the first matching row otherwise.
   */
  public override fun observeByFileId(fileID: Long): Flow<FileEncryptionKey_Room?> {
    val _sql: String = "SELECT * FROM FileEncryptionKeys WHERE fileID = ?"
    // The statement is taken from Room's shared pool and bound once. The same bound statement is
    // reused on every re-query of the flow.
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, fileID)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("FileEncryptionKeys"), object :
        Callable<FileEncryptionKey_Room?> {
      public override fun call(): FileEncryptionKey_Room? {
        // The query runs without a cancellation signal, and the cursor is closed after each
        // emission while the statement is kept for later runs.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfKey: Int = getColumnIndexOrThrow(_cursor, "key")
          val _cursorIndexOfFileID: Int = getColumnIndexOrThrow(_cursor, "fileID")
          val _result: FileEncryptionKey_Room?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpKey: AESEncryptionKey
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfKey)
            }
            // A NULL column reaches the converter as null. If the converter yields null for any
            // reason, the row cannot form a valid entity.
            val _tmp_1: AESEncryptionKey? = __converters.stringToAesKey(_tmp)
            if (_tmp_1 == null) {
              // error() throws an IllegalStateException. For the flow this surfaces as a failure
              // of the collection rather than as a null emission.
              error("Expected NON-NULL 'de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey', but it was NULL.")
            } else {
              _tmpKey = _tmp_1
            }
            val _tmpFileID: Long
            _tmpFileID = _cursor.getLong(_cursorIndexOfFileID)
            // Values are passed by position as id, key, fileID, which must match the entity
            // constructor's parameter order.
            _result = FileEncryptionKey_Room(_tmpId,_tmpKey,_tmpFileID)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The pooled statement is released only when this callable is finalized, because the flow
      // may reuse it for any number of re-queries.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * This applies the OR ABORT update to every element in a single transaction. A constraint
   * failure on one element rolls back the earlier ones too.
   */
  public override suspend fun updateAll(entities: Collection<FileEncryptionKey_Room>):
      Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfFileEncryptionKey_Room.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * This deletes each entity by its id in one transaction. Ids with no matching row are skipped
   * without error.
   */
  public override suspend fun deleteAll(entities: Collection<FileEncryptionKey_Room>):
      Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deleteAdapterOfFileEncryptionKey_Room.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * This is the blocking collection form of update. It behaves like updateAll but runs on the
   * calling thread.
   */
  public override fun updateCollection(entities: Collection<FileEncryptionKey_Room>): Unit  {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfFileEncryptionKey_Room.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * This is the collection form of insertOrIgnore and uses the same INSERT OR IGNORE adapter.
   */
  public override suspend fun insertOrIgnoreAll(entities:
      Collection<FileEncryptionKey_Room>): Unit = CoroutinesRoom.execute(__db, true, object :
      Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfFileEncryptionKey_Room_1.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * This is the suspending collection form of insert, so conflicts replace the existing rows.
   */
  public override suspend fun insertAll(entities: Collection<FileEncryptionKey_Room>):
      Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfFileEncryptionKey_Room.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * This is a one-shot read of the same query that observeByFileId runs. For example, a fileID
   * with no stored key returns null, and several matching rows yield only the first one the cursor
   * returns.
   */
  public override suspend fun getByFileId(fileID: Long): FileEncryptionKey_Room? {
    val _sql: String = "SELECT * FROM FileEncryptionKeys WHERE fileID = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, fileID)
    // The signal lets cancelling the coroutine cancel the running SQLite query.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // The false argument runs the read outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
        Callable<FileEncryptionKey_Room?> {
      public override fun call(): FileEncryptionKey_Room? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfKey: Int = getColumnIndexOrThrow(_cursor, "key")
          val _cursorIndexOfFileID: Int = getColumnIndexOrThrow(_cursor, "fileID")
          val _result: FileEncryptionKey_Room?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpKey: AESEncryptionKey
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfKey)
            }
            val _tmp_1: AESEncryptionKey? = __converters.stringToAesKey(_tmp)
            if (_tmp_1 == null) {
              error("Expected NON-NULL 'de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey', but it was NULL.")
            } else {
              _tmpKey = _tmp_1
            }
            val _tmpFileID: Long
            _tmpFileID = _cursor.getLong(_cursorIndexOfFileID)
            _result = FileEncryptionKey_Room(_tmpId,_tmpKey,_tmpFileID)
          } else {
            _result = null
          }
          return _result
        } finally {
          // Both the cursor and the pooled statement are freed here, since this query runs exactly
          // once.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * No converter classes are reported here, because RoomConverters is created directly in this
   * class.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
