/*
 * Maps EventFilter_Room objects to rows of the EventFilter table and back, implementing the
 * EventFilterDao contract over a Room database. The constructor builds one reusable adapter for
 * each kind of write (replace-insert, ignore-insert, delete, abort-update, upsert) and one shared
 * delete-by-id statement, all bound to the same database and converters. Every write method wraps
 * a single adapter call in a transaction that commits only if the whole batch succeeds. Suspend
 * writes run that transaction through CoroutinesRoom.execute, while the plain writes block the
 * caller and refuse to run inside a suspending transaction. The two reads are observable, a Flow
 * of all rows and a LiveData of one row, and both are queried again whenever the EventFilter table
 * changes.
 */
package de.weldetia.zennolin.room.encrypted.daos

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.util.query
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.RoomConverters
import de.weldetia.zennolin.room.encrypted.entities.EventFilter_Room
import kotlinx.coroutines.flow.Flow
import kotlin.jvm.JvmStatic
import java.util.ArrayList
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST")
public class EventFilterDao_Impl(
  db: RoomDatabase,
) : EventFilterDao {
  /**
   * Turns the type enum into column text and back, and is shared by every bind and read below, so
   * a change to its string mapping changes both what is stored and how older rows decode.
   */
  private val converters: RoomConverters = RoomConverters()

  /**
   * Every adapter and statement is tied to this database, and all transactions in this class begin
   * and end on it.
   */
  private val __db: RoomDatabase

  /**
   * Writes with INSERT OR REPLACE, so a row that conflicts with a stored one on a unique or key
   * constraint replaces that row instead of failing. It is used by insert, insertAll,
   * insertVarargs and insertCollection.
   */
  private val __insertionAdapterOfEventFilter_Room: EntityInsertionAdapter<EventFilter_Room>

  /**
   * Writes with INSERT OR IGNORE, so a conflicting row is skipped without an error and the stored
   * row stays; used by insertOrIgnore and insertOrIgnoreAll.
   */
  private val __insertIgnoreAdapterOfEventFilter_Room: EntityInsertionAdapter<EventFilter_Room>

  /**
   * Matches rows by eventFilterID alone and reads no other field of the passed object, so a stale
   * copy still deletes the row.
   */
  private val __deletionAdapterOfEventFilter_Room: EntityDeletionOrUpdateAdapter<EventFilter_Room>

  /**
   * Rewrites every column of the row with the same eventFilterID. A constraint conflict aborts the
   * statement with an exception, and an object with no matching row changes nothing.
   */
  private val __updateAdapterOfEventFilter_Room: EntityDeletionOrUpdateAdapter<EventFilter_Room>

  /**
   * Pairs a plain INSERT with a plain UPDATE. Room's upsert tries the insert for each entity and
   * runs the update for that entity only when the insert fails on a unique-key conflict.
   */
  private val __upsertionAdapterOfEventFilter_Room: EntityUpsertionAdapter<EventFilter_Room>

  /**
   * Holds one compiled delete-by-id statement that deleteFilterById borrows and returns, so
   * repeated calls do not compile the SQL again.
   */
  private val __preparedStmtOfDeleteFilterById: SharedSQLiteStatement

  init {
    this.__db = db
    this.__insertionAdapterOfEventFilter_Room = object : EntityInsertionAdapter<EventFilter_Room>(db) {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `EventFilter` (`eventFilterID`,`companyID`,`companyName`,`name`,`type`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: EventFilter_Room) {
        statement.bindLong(1, entity.eventFilterID)
        statement.bindLong(2, entity.companyID)
        statement.bindString(3, entity.companyName)
        statement.bindString(4, entity.name)
        // When the converter returns null, column 5 is stored as SQL NULL. Reads later throw on
        // such a row if stringToEventFilterType(null) also returns null.
        val _tmp: String? = converters.eventFilterTypeToString(entity.type)
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmp)
        }
      }
    }
    this.__insertIgnoreAdapterOfEventFilter_Room = object : EntityInsertionAdapter<EventFilter_Room>(db) {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `EventFilter` (`eventFilterID`,`companyID`,`companyName`,`name`,`type`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: EventFilter_Room) {
        statement.bindLong(1, entity.eventFilterID)
        statement.bindLong(2, entity.companyID)
        statement.bindString(3, entity.companyName)
        statement.bindString(4, entity.name)
        val _tmp: String? = converters.eventFilterTypeToString(entity.type)
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmp)
        }
      }
    }
    this.__deletionAdapterOfEventFilter_Room = object : EntityDeletionOrUpdateAdapter<EventFilter_Room>(db) {
      protected override fun createQuery(): String = "DELETE FROM `EventFilter` WHERE `eventFilterID` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: EventFilter_Room) {
        statement.bindLong(1, entity.eventFilterID)
      }
    }
    this.__updateAdapterOfEventFilter_Room = object : EntityDeletionOrUpdateAdapter<EventFilter_Room>(db) {
      protected override fun createQuery(): String = "UPDATE OR ABORT `EventFilter` SET `eventFilterID` = ?,`companyID` = ?,`companyName` = ?,`name` = ?,`type` = ? WHERE `eventFilterID` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: EventFilter_Room) {
        statement.bindLong(1, entity.eventFilterID)
        statement.bindLong(2, entity.companyID)
        statement.bindString(3, entity.companyName)
        statement.bindString(4, entity.name)
        val _tmp: String? = converters.eventFilterTypeToString(entity.type)
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmp)
        }
        // Placeholder 6 is the WHERE key. Because it gets the same eventFilterID as slot 1, an
        // update never moves a row to a different id.
        statement.bindLong(6, entity.eventFilterID)
      }
    }
    // Runs the same delete as the deletion adapter, but keyed by a bare id, so callers need no
    // entity object.
    this.__preparedStmtOfDeleteFilterById = object : SharedSQLiteStatement(db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM EventFilter WHERE eventFilterID = ?"
        return _query
      }
    }
    this.__upsertionAdapterOfEventFilter_Room = EntityUpsertionAdapter<EventFilter_Room>(
      object : EntityInsertionAdapter<EventFilter_Room>(db) {
        protected override fun createQuery(): String = "INSERT INTO `EventFilter` (`eventFilterID`,`companyID`,`companyName`,`name`,`type`) VALUES (?,?,?,?,?)"

        protected override fun bind(statement: SupportSQLiteStatement, entity: EventFilter_Room) {
          statement.bindLong(1, entity.eventFilterID)
          statement.bindLong(2, entity.companyID)
          statement.bindString(3, entity.companyName)
          statement.bindString(4, entity.name)
          val _tmp: String? = converters.eventFilterTypeToString(entity.type)
          if (_tmp == null) {
            statement.bindNull(5)
          } else {
            statement.bindString(5, _tmp)
          }
        }
      },
      object : EntityDeletionOrUpdateAdapter<EventFilter_Room>(db) {
        // This plain UPDATE has no OR ABORT clause and is used only as the fallback half of
        // upsert, for entities whose insert conflicted.
        protected override fun createQuery(): String = "UPDATE `EventFilter` SET `eventFilterID` = ?,`companyID` = ?,`companyName` = ?,`name` = ?,`type` = ? WHERE `eventFilterID` = ?"

        protected override fun bind(statement: SupportSQLiteStatement, entity: EventFilter_Room) {
          statement.bindLong(1, entity.eventFilterID)
          statement.bindLong(2, entity.companyID)
          statement.bindString(3, entity.companyName)
          statement.bindString(4, entity.name)
          val _tmp: String? = converters.eventFilterTypeToString(entity.type)
          if (_tmp == null) {
            statement.bindNull(5)
          } else {
            statement.bindString(5, _tmp)
          }
          statement.bindLong(6, entity.eventFilterID)
        }
      }
    )
  }

  /**
   * Blocking batch insert with replace semantics. The assert rejects calls made from inside a
   * coroutine-based transaction, which a blocking transaction cannot join.
   */
  public override fun insertCollection(entities: Collection<EventFilter_Room>): Unit {
    __db.assertNotSuspendingTransaction()
    // setTransactionSuccessful is reached only if every row was written. On an exception,
    // endTransaction rolls back the rows already inserted, so the batch is all or nothing.
    __db.beginTransaction()
    try {
      __insertionAdapterOfEventFilter_Room.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Suspends while CoroutinesRoom.execute runs the callable inside a transaction (the true flag).
   * Entities whose id has no row are skipped silently, and the affected-row count from
   * handleMultiple is discarded.
   */
  public override suspend fun delete(vararg entities: EventFilter_Room): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deletionAdapterOfEventFilter_Room.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Example: with filter 7 stored, insertOrIgnore(renamed 7, new 8) keeps the old filter 7 if the
   * id is the conflicting key, and adds only 8.
   */
  public override suspend fun insertOrIgnore(vararg entities: EventFilter_Room): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertIgnoreAdapterOfEventFilter_Room.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Example: the same call made through insert replaces the stored filter 7 with the renamed one
   * and also adds 8.
   */
  public override suspend fun insert(vararg entities: EventFilter_Room): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfEventFilter_Room.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Blocking form of insert, with the same replace semantics and the same all-or-nothing batch.
   */
  public override fun insertVarargs(vararg entities: EventFilter_Room): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfEventFilter_Room.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Example: in update(a, b), if b breaks a constraint the abort on b skips
   * setTransactionSuccessful, so the change to a is rolled back as well.
   */
  public override suspend fun update(vararg entities: EventFilter_Room): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfEventFilter_Room.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Blocking twin of update. Entities whose eventFilterID has no row change nothing and raise no
   * error.
   */
  public override fun updateVarargs(vararg entities: EventFilter_Room): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfEventFilter_Room.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Example: with filter 7 stored, upsertAll([renamed 7, new 8]) updates row 7 in place and
   * inserts 8. Under a conflict, the REPLACE in insertAll would instead delete row 7 and insert it
   * again.
   */
  public override suspend fun upsertAll(entities: Collection<EventFilter_Room>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __upsertionAdapterOfEventFilter_Room.upsert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Vararg form of upsertAll, with the same per-entity insert-then-update fallback inside one
   * transaction.
   */
  public override suspend fun upsert(vararg entities: EventFilter_Room): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __upsertionAdapterOfEventFilter_Room.upsert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * The query is acquired once and reused on every run. createFlow, with inTransaction set to
   * false, reruns the callable after each change to the EventFilter table and emits a new list
   * each time.
   */
  public override fun getAllFilters(): Flow<List<EventFilter_Room>> {
    val _sql: String = "SELECT * FROM EventFilter"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("EventFilter"), object : Callable<List<EventFilter_Room>> {
      public override fun call(): List<EventFilter_Room> {
        // The cursor is closed in finally even when mapping throws, and a new list is built for
        // every emission.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Columns are looked up by name, so the column order of SELECT * does not matter, and a
          // missing column throws.
          val _cursorIndexOfEventFilterID: Int = getColumnIndexOrThrow(_cursor, "eventFilterID")
          val _cursorIndexOfCompanyID: Int = getColumnIndexOrThrow(_cursor, "companyID")
          val _cursorIndexOfCompanyName: Int = getColumnIndexOrThrow(_cursor, "companyName")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          // The capacity is set to the row count, so the list never grows inside the loop. Zero
          // rows give an empty list, not null.
          val _result: MutableList<EventFilter_Room> = ArrayList<EventFilter_Room>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: EventFilter_Room
            val _tmpPrimaryId: Long
            _tmpPrimaryId = _cursor.getLong(_cursorIndexOfEventFilterID)
            val _tmpCompanyIdAlias: Long
            _tmpCompanyIdAlias = _cursor.getLong(_cursorIndexOfCompanyID)
            val _tmpCompanyNameAlias: String
            _tmpCompanyNameAlias = _cursor.getString(_cursorIndexOfCompanyName)
            val _tmpNameAlias: String
            _tmpNameAlias = _cursor.getString(_cursorIndexOfName)
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType)
            }
            // If the converter cannot map a stored type, or maps NULL to null, checkNotNull throws
            // IllegalStateException. That ends the whole query rather than skipping the one row.
            val _tmpTypeAlias: EventFilter_Room.EventFilterType? = converters.stringToEventFilterType(_tmp)
            checkNotNull(_tmpTypeAlias) {
              "Expected NON-NULL 'de.weldetia.zennolin.room.encrypted.entities.EventFilter_Room.EventFilterType', but it was NULL."
            }
            _item = EventFilter_Room(_tmpPrimaryId,_tmpCompanyIdAlias,_tmpCompanyNameAlias,_tmpNameAlias,_tmpTypeAlias)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The pooled query goes back to the pool only when this callable is garbage-collected,
      // because every rerun reuses the same acquired query.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public override fun getFilterLiveData(filterID: Long): LiveData<EventFilter_Room?> {
    val _sql: String = "SELECT * FROM EventFilter WHERE eventFilterID = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // The id is bound once here, and every later re-query reuses this binding.
    _statement.bindLong(_argIndex, filterID)
    // The LiveData reruns the query on changes to the EventFilter table while it has active
    // observers.
    return __db.invalidationTracker.createLiveData(arrayOf("EventFilter"), false, object : Callable<EventFilter_Room?> {
      public override fun call(): EventFilter_Room? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfEventFilterID: Int = getColumnIndexOrThrow(_cursor, "eventFilterID")
          val _cursorIndexOfCompanyID: Int = getColumnIndexOrThrow(_cursor, "companyID")
          val _cursorIndexOfCompanyName: Int = getColumnIndexOrThrow(_cursor, "companyName")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _result: EventFilter_Room?
          if (_cursor.moveToFirst()) {
            val _tmpPrimaryId: Long
            _tmpPrimaryId = _cursor.getLong(_cursorIndexOfEventFilterID)
            val _tmpCompanyIdAlias: Long
            _tmpCompanyIdAlias = _cursor.getLong(_cursorIndexOfCompanyID)
            val _tmpCompanyNameAlias: String
            _tmpCompanyNameAlias = _cursor.getString(_cursorIndexOfCompanyName)
            val _tmpNameAlias: String
            _tmpNameAlias = _cursor.getString(_cursorIndexOfName)
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType)
            }
            val _tmpTypeAlias: EventFilter_Room.EventFilterType? = converters.stringToEventFilterType(_tmp)
            checkNotNull(_tmpTypeAlias) {
              "Expected NON-NULL 'de.weldetia.zennolin.room.encrypted.entities.EventFilter_Room.EventFilterType', but it was NULL."
            }
            _result = EventFilter_Room(_tmpPrimaryId,_tmpCompanyIdAlias,_tmpCompanyNameAlias,_tmpNameAlias,_tmpTypeAlias)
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
   * Blocking delete of a single row by id. Deleting an id that has no row affects zero rows and
   * raises no error.
   */
  public override fun deleteFilterById(filterID: Long): Unit {
    __db.assertNotSuspendingTransaction()
    // The statement is acquired and bound before the try blocks, and the outer finally returns it
    // to the shared statement whether the transaction commits or throws.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteFilterById.acquire()
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, filterID)
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteFilterById.release(_stmt)
    }
  }

  /**
   * Updates a collection in one suspended transaction. A conflict on any entity rolls back the
   * changes to all of them.
   */
  public override suspend fun updateAll(entities: Collection<EventFilter_Room>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfEventFilter_Room.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Deletes a collection by eventFilterID in one suspended transaction, so either every matching
   * row goes or, on an exception, none does.
   */
  public override suspend fun deleteAll(entities: Collection<EventFilter_Room>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deletionAdapterOfEventFilter_Room.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Blocking twin of updateAll, and it carries the same assert against use inside a
   * coroutine-based transaction.
   */
  public override fun updateCollection(entities: Collection<EventFilter_Room>): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfEventFilter_Room.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Collection form of insertOrIgnore. Conflicting entities are skipped while the others are still
   * written in the same transaction.
   */
  public override suspend fun insertOrIgnoreAll(entities: Collection<EventFilter_Room>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertIgnoreAdapterOfEventFilter_Room.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Collection form of insert, with replace semantics inside one suspended all-or-nothing
   * transaction.
   */
  public override suspend fun insertAll(entities: Collection<EventFilter_Room>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfEventFilter_Room.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
