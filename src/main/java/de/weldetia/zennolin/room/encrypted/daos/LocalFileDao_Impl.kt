/*
 * Implements LocalFileDao on a Room database whose LocalFiles table has the columns id, fileType,
 * localFileName and changeIdentifier. The constructor builds each fixed SQL statement and entity
 * adapter once. Each public method then binds its arguments, runs the statement inside a database
 * transaction and, for reads, maps cursor rows back into LocalFile objects. FileType values are
 * written as strings from the shared RoomConverters instance and parsed back with it. Blocking
 * methods run on the calling thread, suspend methods hand their work to Room's coroutine
 * executors, and the two flow methods run their query again whenever the LocalFiles table changes.
 */
package de.weldetia.zennolin.room.encrypted.daos

import android.database.Cursor
import android.os.CancellationSignal

import androidx.room.util.query
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.createCancellationSignal
import androidx.room.util.appendPlaceholders
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

import de.weldetia.zennolin.file_management.FileType
import de.weldetia.zennolin.file_management.LocalFile
import de.weldetia.zennolin.room.encrypted.RoomConverters

import kotlinx.coroutines.flow.Flow

import java.util.concurrent.Callable

/**
 * Every delete by entity, update and single-row lookup here matches rows on id and fileType
 * together, never on id alone.
 */
@Suppress("UNCHECKED_CAST")
public class LocalFileDao_Impl(
  database: RoomDatabase,
) : LocalFileDao {
  /**
   * Database that every statement, cursor and transaction in this class goes through.
   */
  private val __db: RoomDatabase

  /**
   * One converter instance is shared by every bind and every read, so FileType values are turned
   * into strings and back the same way in all methods.
   */
  private val __converters: RoomConverters = RoomConverters()

  /**
   * Insert adapter behind insert, insertAll, insertVarargs and insertCollection. With OR REPLACE,
   * a row that collides with a uniqueness constraint is deleted and the new entity is written in
   * its place.
   */
  private val __insertAdapterOfLocalFile: EntityInsertionAdapter<LocalFile>

  /**
   * Insert adapter behind insertOrIgnore and insertOrIgnoreAll. With OR IGNORE, an entity that
   * collides with an existing row is skipped without an error and the stored row is left
   * unchanged.
   */
  private val __insertAdapterOfLocalFile_1: EntityInsertionAdapter<LocalFile>

  /**
   * Delete adapter behind delete and deleteAll(entities). It binds only id and fileType, so any
   * localFileName or changeIdentifier in the entity plays no part in which row is removed.
   */
  private val __deleteAdapterOfLocalFile: EntityDeletionOrUpdateAdapter<LocalFile>

  /**
   * Update adapter behind update, updateAll, updateVarargs and updateCollection.
   */
  private val __updateAdapterOfLocalFile: EntityDeletionOrUpdateAdapter<LocalFile>

  /**
   * Shared statements are compiled once and lent out through acquire and release. Each method that
   * uses one returns it in a finally block so later callers can reuse it.
   */
  private val __preparedStmtOfDeleteByIdAndType: SharedSQLiteStatement

  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  private val __preparedStmtOfDeleteByFileType: SharedSQLiteStatement

  private val __preparedStmtOfDeleteByFileName: SharedSQLiteStatement

  /**
   * Holds the paired insert and update adapters used by upsert and upsertAll.
   */
  private val __upsertionAdapterOfLocalFile: EntityUpsertionAdapter<LocalFile>
  init {
    this.__db = database
    this.__insertAdapterOfLocalFile = object : EntityInsertionAdapter<LocalFile>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `LocalFiles` (`id`,`fileType`,`localFileName`,`changeIdentifier`) VALUES (?,?,?,?)"

      // Binds in the column order of the query above. A null string from the converter is stored
      // as SQL NULL, and every read in this class rejects that value when mapping the row back.
      protected override fun bind(statement: SupportSQLiteStatement, entity: LocalFile) {
        statement.bindLong(1, entity.id)
        val _tmp: String? = __converters.fileTypeToString(entity.fileType)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
        statement.bindString(3, entity.localFileName)
        statement.bindString(4, entity.changeIdentifier)
      }
    }
    this.__insertAdapterOfLocalFile_1 = object : EntityInsertionAdapter<LocalFile>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `LocalFiles` (`id`,`fileType`,`localFileName`,`changeIdentifier`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: LocalFile) {
        statement.bindLong(1, entity.id)
        val _tmp: String? = __converters.fileTypeToString(entity.fileType)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
        statement.bindString(3, entity.localFileName)
        statement.bindString(4, entity.changeIdentifier)
      }
    }
    this.__deleteAdapterOfLocalFile = object : EntityDeletionOrUpdateAdapter<LocalFile>(__db) {
      protected override fun createQuery(): String =
          "DELETE FROM `LocalFiles` WHERE `id` = ? AND `fileType` = ?"

      // The position numbers must line up with the two placeholders in the WHERE clause: 1 is id
      // and 2 is fileType.
      protected override fun bind(statement: SupportSQLiteStatement, entity: LocalFile) {
        statement.bindLong(1, entity.id)
        val _tmp: String? = __converters.fileTypeToString(entity.fileType)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
      }
    }
    this.__updateAdapterOfLocalFile = object : EntityDeletionOrUpdateAdapter<LocalFile>(__db) {
      // OR ABORT stops the current statement on a constraint violation and throws. The surrounding
      // transaction in each caller then rolls back the whole batch.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `LocalFiles` SET `id` = ?,`fileType` = ?,`localFileName` = ?,`changeIdentifier` = ? WHERE `id` = ? AND `fileType` = ?"

      // Positions 1 to 4 fill the SET clause and positions 5 and 6 fill the WHERE clause, all from
      // the same entity. So an update rewrites localFileName and changeIdentifier in the row whose
      // id and fileType already match, and it can never move a row to another id or type.
      protected override fun bind(statement: SupportSQLiteStatement, entity: LocalFile) {
        statement.bindLong(1, entity.id)
        val _tmp: String? = __converters.fileTypeToString(entity.fileType)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
        statement.bindString(3, entity.localFileName)
        statement.bindString(4, entity.changeIdentifier)
        statement.bindLong(5, entity.id)
        // The type is converted a second time here because the WHERE clause needs its own bound
        // copy of the same value.
        val _tmp_1: String? = __converters.fileTypeToString(entity.fileType)
        if (_tmp_1 == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmp_1)
        }
      }
    }
    this.__preparedStmtOfDeleteByIdAndType = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM LocalFiles WHERE id = ? AND fileType = ?"
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      // Has no parameters and removes every row in the table.
      public override fun createQuery(): String = "DELETE FROM LocalFiles"
    }
    this.__preparedStmtOfDeleteByFileType = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM LocalFiles WHERE fileType = ?"
    }
    this.__preparedStmtOfDeleteByFileName = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM LocalFiles WHERE localFileName = ?"
    }
    // An upsert first tries the plain INSERT below. When that fails on a uniqueness constraint,
    // Room's upsertion adapter runs the UPDATE instead. Unlike INSERT OR REPLACE, a matching row
    // is therefore changed in place rather than deleted and inserted again.
    this.__upsertionAdapterOfLocalFile =
        EntityUpsertionAdapter<LocalFile>(object : EntityInsertionAdapter<LocalFile>(__db) {
          protected override fun createQuery(): String =
              "INSERT INTO `LocalFiles` (`id`,`fileType`,`localFileName`,`changeIdentifier`) VALUES (?,?,?,?)"

          protected override fun bind(statement: SupportSQLiteStatement, entity: LocalFile) {
            statement.bindLong(1, entity.id)
            val _tmp: String? = __converters.fileTypeToString(entity.fileType)
            if (_tmp == null) {
              statement.bindNull(2)
            } else {
              statement.bindString(2, _tmp)
            }
            statement.bindString(3, entity.localFileName)
            statement.bindString(4, entity.changeIdentifier)
          }
        }, object : EntityDeletionOrUpdateAdapter<LocalFile>(__db) {
          // Uses the same parameter layout as the update adapter: SET values at positions 1 to 4,
          // matching id and fileType at 5 and 6.
          protected override fun createQuery(): String = "UPDATE `LocalFiles` SET `id` = ?,`fileType` = ?,`localFileName` = ?,`changeIdentifier` = ? WHERE `id` = ? AND `fileType` = ?"

          protected override fun bind(statement: SupportSQLiteStatement, entity: LocalFile) {
            statement.bindLong(1, entity.id)
            val _tmp: String? = __converters.fileTypeToString(entity.fileType)
            if (_tmp == null) {
              statement.bindNull(2)
            } else {
              statement.bindString(2, _tmp)
            }
            statement.bindString(3, entity.localFileName)
            statement.bindString(4, entity.changeIdentifier)
            statement.bindLong(5, entity.id)
            val _tmp_1: String? = __converters.fileTypeToString(entity.fileType)
            if (_tmp_1 == null) {
              statement.bindNull(6)
            } else {
              statement.bindString(6, _tmp_1)
            }
          }
        })
  }

  /**
   * Blocking batch insert. The transaction makes the collection succeed or fail as a whole: if
   * insert throws before setTransactionSuccessful, endTransaction rolls back every row already
   * written.
   */
  public override fun insertCollection(entities: Collection<LocalFile>): Unit {
    // Room check that throws when this blocking call is made from a coroutine context that belongs
    // to a suspending transaction.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertAdapterOfLocalFile.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override fun deleteByIdAndType(id: Long, fileType: FileType): Unit {
    __db.assertNotSuspendingTransaction()
    // The shared statement is taken before binding and handed back in the outer finally, so it
    // returns to the pool even when the delete throws.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByIdAndType.acquire()
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, id)
    _argIndex = 2
    // The fileType goes into the second placeholder in the same string form the insert adapters
    // write, so the comparison matches stored rows.
    val _tmp: String? = __converters.fileTypeToString(fileType)
    if (_tmp == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, _tmp)
    }
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteByIdAndType.release(_stmt)
    }
  }

  /**
   * Clears the whole table in one statement inside its own transaction.
   */
  public override fun deleteAll(): Unit {
    __db.assertNotSuspendingTransaction()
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

  /**
   * Suspending form of insertCollection. The true flag makes Room run the callable on its
   * transaction executor, and the caller resumes once the transaction has ended.
   */
  public override suspend fun insertAll(entities: Collection<LocalFile>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfLocalFile.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Matches on the name alone, so rows of every file type that share this localFileName are
   * removed together.
   */
  public override fun deleteByLocalFileName(localFileName: String): Unit {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByFileName.acquire()
    var _argIndex: Int = 1
    _stmt.bindString(_argIndex, localFileName)
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteByFileName.release(_stmt)
    }
  }

  /**
   * Each entity's id and fileType are bound and executed in turn. Entities without a matching row
   * change nothing and raise no error.
   */
  public override suspend fun delete(vararg entities: LocalFile) {
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __deleteAdapterOfLocalFile.handleMultiple(entities)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Runs on the calling thread and reads only the first row the query yields. It returns null when
   * no row has both this id and this fileType.
   */
  public override fun getByIdAndType(id: Long, fileType: FileType): LocalFile? {
    val _sql: String = "SELECT * FROM LocalFiles WHERE id = ? AND fileType = ?"
    // Takes a pooled query object sized for two arguments. It is handed back with release in the
    // finally block once the cursor is closed.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id)
    _argIndex = 2
    val _tmp: String? = __converters.fileTypeToString(fileType)
    if (_tmp == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, _tmp)
    }
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // Column positions are looked up by name, so the mapping holds whatever column order SELECT
      // * returns. A missing column throws instead of reading the wrong field.
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfFileType: Int = getColumnIndexOrThrow(_cursor, "fileType")
      val _cursorIndexOfLocalFileName: Int = getColumnIndexOrThrow(_cursor, "localFileName")
      val _cursorIndexOfChangeIdentifier: Int = getColumnIndexOrThrow(_cursor, "changeIdentifier")
      val _result: LocalFile?
      if (_cursor.moveToFirst()) {
        val _tmpId: Long
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        val _tmpFileType: FileType?
        val _tmp_1: String?
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFileType)
        }
        // A NULL fileType column, or a null result from the converter, ends in an
        // IllegalStateException rather than a LocalFile with no type.
        val _tmp_2: FileType? = _tmp_1?.let { __converters.stringToFileType(it) }
        if (_tmp_2 == null) {
          error("Expected NON-NULL 'de.weldetia.zennolin.file_management.FileType', but it was NULL.")
        } else {
          _tmpFileType = _tmp_2
        }
        val _tmpLocalFileName: String
        _tmpLocalFileName = _cursor.getString(_cursorIndexOfLocalFileName)
        val _tmpChangeIdentifier: String
        _tmpChangeIdentifier = _cursor.getString(_cursorIndexOfChangeIdentifier)
        _result = LocalFile(_tmpId,_tmpFileType,_tmpLocalFileName,_tmpChangeIdentifier)
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Same statement and transaction as insertCollection, but it takes varargs and suspends on
   * Room's transaction executor.
   */
  public override suspend fun insert(vararg entities: LocalFile) {
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __insertAdapterOfLocalFile.insert(entities)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Blocking varargs form of insertCollection. It replaces colliding rows the same way.
   */
  public override fun insertVarargs(vararg entities: LocalFile): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertAdapterOfLocalFile.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Suspending insert that keeps existing rows. Colliding entities are dropped silently while the
   * rest of the batch is still written.
   */
  public override suspend fun insertOrIgnore(vararg entities: LocalFile) {
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __insertAdapterOfLocalFile_1.insert(entities)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Blocking batch update. Entities without a matching id and fileType are skipped, and a
   * constraint violation aborts and rolls back the entire batch.
   */
  public override fun updateCollection(entities: Collection<LocalFile>): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfLocalFile.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Suspending varargs form of updateCollection, run on Room's transaction executor.
   */
  public override suspend fun update(vararg entities: LocalFile) {
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __updateAdapterOfLocalFile.handleMultiple(entities)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Blocking varargs form of updateCollection.
   */
  public override fun updateVarargs(vararg entities: LocalFile): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfLocalFile.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Suspending collection form of updateCollection.
   */
  public override suspend fun updateAll(entities: Collection<LocalFile>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfLocalFile.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Removes every row stored under this type, whatever its id or name.
   */
  public override fun deleteByFileType(fileType: FileType): Unit {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByFileType.acquire()
    var _argIndex: Int = 1
    val _tmp: String? = __converters.fileTypeToString(fileType)
    if (_tmp == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, _tmp)
    }
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteByFileType.release(_stmt)
    }
  }

  /**
   * Suspending upsert of a collection. Each entity is inserted or, on a key collision, updated,
   * all within one transaction.
   */
  public override suspend fun upsertAll(entities: Collection<LocalFile>){
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __upsertionAdapterOfLocalFile.upsert(entities)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Varargs form of upsertAll with the same insert-then-update behaviour.
   */
  public override suspend fun upsert(vararg entities: LocalFile){
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __upsertionAdapterOfLocalFile.upsert(entities)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Builds its SQL on each call because the IN list needs one placeholder per id. With ids 4, 7
   * and 9 the text becomes DELETE FROM LocalFiles WHERE id in (?,?,?) AND fileType = ?, where the
   * ids fill positions 1 to 3 and fileType fills position 4.
   */
  public override fun deleteByIdListAndType(idList: List<Long>, fileType: FileType): Unit {
    __db.assertNotSuspendingTransaction()
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM LocalFiles WHERE id in (")
    val _inputSize: Int = idList.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND fileType = ")
    _stringBuilder.append("?")
    val _sql: String = _stringBuilder.toString()
    // Compiled straight from the database instead of taken from a shared statement, since the SQL
    // text changes with the list size.
    val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
    var _argIndex: Int = 1
    for (_item: Long in idList) {
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    // After the loop the index already equals size + 1. Setting it explicitly ties the fileType
    // slot to the position right after the last id.
    _argIndex = 1 + _inputSize
    val _tmp: String? = __converters.fileTypeToString(fileType)
    if (_tmp == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, _tmp)
    }
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Builds the same variable IN list as deleteByIdListAndType. fileType is the first parameter of
   * the method but is bound last, after all the ids.
   */
  public override fun flowListByIdsAndType(fileType: FileType, vararg ids: Long): Flow<List<LocalFile>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM LocalFiles WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") AND fileType = ")
    _stringBuilder.append("?")
    val _sql: String = _stringBuilder.toString()
    // One slot per id plus one for fileType. For three ids this sizes the pooled query for four
    // arguments.
    val _argCount: Int = 1 + _inputSize
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (_item: Long in ids) {
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    _argIndex = 1 + _inputSize
    val _tmp: String? = __converters.fileTypeToString(fileType)
    if (_tmp == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, _tmp)
    }
    // The flow runs the callable again whenever Room sees a write to LocalFiles and emits the
    // fresh list. The false flag means each run is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("LocalFiles"), object : Callable<List<LocalFile>> {
      public override fun call(): List<LocalFile> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfFileType: Int = getColumnIndexOrThrow(_cursor, "fileType")
          val _cursorIndexOfLocalFileName: Int = getColumnIndexOrThrow(_cursor, "localFileName")
          val _cursorIndexOfChangeIdentifier: Int = getColumnIndexOrThrow(_cursor, "changeIdentifier")
          // Sized to the cursor's row count, so adding the mapped rows needs no resizing.
          val _result: MutableList<LocalFile> = ArrayList<LocalFile>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item_1: LocalFile
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpFileType: FileType?
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfFileType)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfFileType)
            }
            val _tmp_2: FileType? = _tmp_1?.let { __converters.stringToFileType(it) }
            if (_tmp_2 == null) {
              error("Expected NON-NULL 'de.weldetia.zennolin.file_management.FileType', but it was NULL.")
            } else {
              _tmpFileType = _tmp_2
            }
            val _tmpLocalFileName: String
            _tmpLocalFileName = _cursor.getString(_cursorIndexOfLocalFileName)
            val _tmpChangeIdentifier: String
            _tmpChangeIdentifier = _cursor.getString(_cursorIndexOfChangeIdentifier)
            // Rows are added in cursor order, and the query has no ORDER BY.
            _item_1 = LocalFile(_tmpId,_tmpFileType,_tmpLocalFileName,_tmpChangeIdentifier)
            _result.add(_item_1)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The bound query is reused for every emission, so it is released only when this callable
      // object is finalized, not after each run.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Emits null while no row has this id and fileType, and emits the mapped LocalFile once one
   * exists. It emits again after each write to the table.
   */
  public override fun flowByIdAndType(id: Long, fileType: FileType): Flow<LocalFile?> {
    val _sql: String = "SELECT * FROM LocalFiles WHERE id = ? AND fileType = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id)
    _argIndex = 2
    val _tmp: String? = __converters.fileTypeToString(fileType)
    if (_tmp == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, _tmp)
    }
    // The query is bound once above and reused on every invalidation, so each emission compares
    // against the same id and fileType.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("LocalFiles"), object : Callable<LocalFile?> {
      public override fun call(): LocalFile? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfFileType: Int = getColumnIndexOrThrow(_cursor, "fileType")
          val _cursorIndexOfLocalFileName: Int = getColumnIndexOrThrow(_cursor, "localFileName")
          val _cursorIndexOfChangeIdentifier: Int = getColumnIndexOrThrow(_cursor, "changeIdentifier")
          val _result: LocalFile?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpFileType: FileType?
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfFileType)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfFileType)
            }
            val _tmp_2: FileType? = _tmp_1?.let { __converters.stringToFileType(it) }
            if (_tmp_2 == null) {
              error("Expected NON-NULL 'de.weldetia.zennolin.file_management.FileType', but it was NULL.")
            } else {
              _tmpFileType = _tmp_2
            }
            val _tmpLocalFileName: String
            _tmpLocalFileName = _cursor.getString(_cursorIndexOfLocalFileName)
            val _tmpChangeIdentifier: String
            _tmpChangeIdentifier = _cursor.getString(_cursorIndexOfChangeIdentifier)
            _result = LocalFile(_tmpId,_tmpFileType,_tmpLocalFileName,_tmpChangeIdentifier)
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
   * Suspending removal of a collection of entities, matched by id and fileType inside one
   * transaction.
   */
  public override suspend fun deleteAll(entities: Collection<LocalFile>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deleteAdapterOfLocalFile.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Collection form of insertOrIgnore. Colliding entities are skipped and the rest of the
   * collection is inserted.
   */
  public override suspend fun insertOrIgnoreAll(entities: Collection<LocalFile>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfLocalFile_1.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Selects only the name column for the given id and fileType. It suspends while the query runs
   * on Room's executor.
   */
  public override suspend fun getLocalFileNameAsync(id: Long, fileType: FileType): String? {
    val _sql: String = "SELECT localFileName FROM LocalFiles WHERE id = ? AND fileType = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id)
    _argIndex = 2
    val _tmp: String? = __converters.fileTypeToString(fileType)
    if (_tmp == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, _tmp)
    }
    // Lets Room cancel the running query when the calling coroutine is cancelled.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // The false flag runs the read outside a transaction. The pooled query is released inside the
    // callable once the cursor is closed.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<String?> {
      public override fun call(): String? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: String?
          if (_cursor.moveToFirst()) {
            // The single selected column is read at index 0. A NULL value and an absent row both
            // give null, so callers cannot tell the two apart.
            if (_cursor.isNull(0)) {
              _result = null
            } else {
              _result = _cursor.getString(0)
            }
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Blocking twin of getLocalFileNameAsync. It returns the same null for a missing row or a NULL
   * name.
   */
  public override fun getLocalFileName(id: Long, fileType: FileType): String? {
    val _sql: String = "SELECT localFileName FROM LocalFiles WHERE id = ? AND fileType = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id)
    _argIndex = 2
    val _tmp: String? = __converters.fileTypeToString(fileType)
    if (_tmp == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, _tmp)
    }
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _result: String?
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null
        } else {
          _result = _cursor.getString(0)
        }
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Returns every row stored under this type, or an empty list when there are none. A row whose
   * fileType cannot be parsed back aborts the whole read with an exception.
   */
  public override fun getByFileType(fileType: FileType): List<LocalFile> {
    val _sql: String = "SELECT * FROM LocalFiles WHERE fileType = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    val _tmp: String? = __converters.fileTypeToString(fileType)
    if (_tmp == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, _tmp)
    }
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfFileType: Int = getColumnIndexOrThrow(_cursor, "fileType")
      val _cursorIndexOfLocalFileName: Int = getColumnIndexOrThrow(_cursor, "localFileName")
      val _cursorIndexOfChangeIdentifier: Int = getColumnIndexOrThrow(_cursor, "changeIdentifier")
      val _result: MutableList<LocalFile> = ArrayList<LocalFile>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: LocalFile
        val _tmpId: Long
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        val _tmpFileType: FileType?
        val _tmp_1: String?
        if (_cursor.isNull(_cursorIndexOfFileType)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFileType)
        }
        val _tmp_2: FileType? = _tmp_1?.let { __converters.stringToFileType(it) }
        if (_tmp_2 == null) {
          error("Expected NON-NULL 'de.weldetia.zennolin.file_management.FileType', but it was NULL.")
        } else {
          _tmpFileType = _tmp_2
        }
        val _tmpLocalFileName: String
        _tmpLocalFileName = _cursor.getString(_cursorIndexOfLocalFileName)
        val _tmpChangeIdentifier: String
        _tmpChangeIdentifier = _cursor.getString(_cursorIndexOfChangeIdentifier)
        _item = LocalFile(_tmpId,_tmpFileType,_tmpLocalFileName,_tmpChangeIdentifier)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _statement.release()
    }
  }

  public companion object {
    /**
     * Reports that no converter classes need to be supplied to the database for this DAO.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
