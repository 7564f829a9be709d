/*
 * Implements StickerDao on a RoomDatabase by mapping Sticker_Room objects to and from rows of the
 * Sticker table. Writes go through adapter fields built once per instance. Each adapter pairs one
 * SQL statement with a bind method that fills its placeholders from an entity, and a shared
 * RoomConverters turns group and category into strings. Blocking methods assert they are off the
 * main thread, while suspend methods hand their work to CoroutinesRoom. Every write runs inside
 * its own transaction, so a batch commits or rolls back as a whole. Observing reads return
 * LiveData that the invalidation tracker re-queries whenever the Sticker table changes.
 */
package de.weldetia.zennolin.room.encrypted.daos

import android.database.Cursor
import androidx.lifecycle.LiveData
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
import de.weldetia.zennolin.chat.sticker.model.StickerCategory
import de.weldetia.zennolin.chat.sticker.model.StickerGroup
import de.weldetia.zennolin.room.encrypted.RoomConverters
import de.weldetia.zennolin.room.encrypted.entities.Sticker_Room
import java.util.concurrent.Callable

/**
 * All adapters and shared statements below are created in the constructor and reused for the life
 * of the instance, so every call of a matching method shares the same compiled statement.
 */
@Suppress("UNCHECKED_CAST")
class StickerDao_Impl(
  private val __db: RoomDatabase,
) : StickerDao {
  /**
   * One converter instance serves every bind and every row read, so a group or category is always
   * written and read back through the same string form.
   */
  private val __converters: RoomConverters = RoomConverters()

  /**
   * This adapter replaces rows on conflict and backs insertCollection, insert, insertVarargs and
   * insertAll. With OR REPLACE, a row that clashes on a unique key is deleted and the new row is
   * written in its place.
   */
  private val __insertAdapterOfSticker: EntityInsertionAdapter<Sticker_Room> = object :
      EntityInsertionAdapter<Sticker_Room>(__db) {
    // nullif binds NULL instead of an ID of 0 and leaves any other ID as given. For example,
    // stickerID 0 is stored as NULL and stickerID 5 is stored as 5.
    public override fun createQuery(): String = "INSERT OR REPLACE INTO `Sticker` (`stickerID`,`name`,`extension`,`group`,`category`) VALUES (nullif(?, 0),?,?,?,?)"

    // Placeholder indexes are 1-based and must follow the column order in createQuery. Swapping
    // two binds would write values into the wrong columns without raising any error.
    public override fun bind(statement: SupportSQLiteStatement, entity: Sticker_Room) {
      statement.bindLong(1, entity.stickerID)
      statement.bindString(2, entity.name)
      statement.bindString(3, entity.extension)
      statement.bindString(4, __converters.stickerGroupToString(entity.group))
      statement.bindString(5, __converters.stickerCategoryToString(entity.category))
    }
  }

  /**
   * This adapter backs insertOrIgnore and insertOrIgnoreAll. With OR IGNORE, a conflicting row is
   * skipped and the existing row stays unchanged, while the other entities in the batch are still
   * inserted.
   */
  private val __insertIgnoreAdapterOfSticker: EntityInsertionAdapter<Sticker_Room> = object :
      EntityInsertionAdapter<Sticker_Room>(__db) {
    public override fun createQuery(): String = "INSERT OR IGNORE INTO `Sticker` (`stickerID`,`name`,`extension`,`group`,`category`) VALUES (nullif(?, 0),?,?,?,?)"

    public override fun bind(statement: SupportSQLiteStatement, entity: Sticker_Room) {
      statement.bindLong(1, entity.stickerID)
      statement.bindString(2, entity.name)
      statement.bindString(3, entity.extension)
      statement.bindString(4, __converters.stickerGroupToString(entity.group))
      statement.bindString(5, __converters.stickerCategoryToString(entity.category))
    }
  }

  /**
   * Rows are matched on stickerID alone, so the name, extension, group and category of the passed
   * entity play no part in which row is deleted. This adapter backs delete and
   * deleteAll(entities).
   */
  private val __deleteAdapterOfSticker: EntityDeletionOrUpdateAdapter<Sticker_Room> = object :
      EntityDeletionOrUpdateAdapter<Sticker_Room>(__db) {
    public override fun createQuery(): String = "DELETE FROM `Sticker` WHERE `stickerID` = ?"

    public override fun bind(statement: SupportSQLiteStatement, entity: Sticker_Room) {
      statement.bindLong(1, entity.stickerID)
    }
  }

  /**
   * This adapter backs update, updateVarargs, updateAll and updateCollection. With OR ABORT, a
   * constraint violation makes the statement throw, and the surrounding transaction then ends
   * without being marked successful.
   */
  private val __updateAdapterOfSticker: EntityDeletionOrUpdateAdapter<Sticker_Room> = object :
      EntityDeletionOrUpdateAdapter<Sticker_Room>(__db) {
    public override fun createQuery(): String = "UPDATE OR ABORT `Sticker` SET `stickerID` = ?,`name` = ?,`extension` = ?,`group` = ?,`category` = ? WHERE `stickerID` = ?"

    public override fun bind(statement: SupportSQLiteStatement, entity: Sticker_Room) {
      statement.bindLong(1, entity.stickerID)
      statement.bindString(2, entity.name)
      statement.bindString(3, entity.extension)
      statement.bindString(4, __converters.stickerGroupToString(entity.group))
      statement.bindString(5, __converters.stickerCategoryToString(entity.category))
      // The sixth placeholder feeds the WHERE clause with the same ID that was set in the first,
      // so the primary key never changes. An entity whose ID matches no row updates nothing and
      // raises no error.
      statement.bindLong(6, entity.stickerID)
    }
  }

  /**
   * This shared statement for deleteById is compiled once and then rebound for each call.
   */
  private val __deletePreparedStmtOfDeleteById: SharedSQLiteStatement = object :
      SharedSQLiteStatement(__db) {
    public override fun createQuery(): String = "DELETE FROM Sticker WHERE stickerID = ?"
  }

  /**
   * This statement has no placeholders and removes every row in the table when executed.
   */
  private val __deletePreparedStmtOfDeleteAll: SharedSQLiteStatement = object :
      SharedSQLiteStatement(__db) {
    public override fun createQuery(): String = "DELETE FROM Sticker"
  }

  /**
   * The upsert adapter tries the insert first and falls back to the update when the insert fails
   * on a unique constraint, handling each entity on its own.
   */
  private val __upsertAdapterOfSticker_Room: EntityUpsertionAdapter<Sticker_Room> =
      EntityUpsertionAdapter<Sticker_Room>(
      object : EntityInsertionAdapter<Sticker_Room>(__db) {
        // The plain INSERT has no conflict clause, so an existing key raises the constraint error
        // that sends the upsert adapter down its update path.
        public override fun createQuery(): String = "INSERT INTO `Sticker` (`stickerID`,`name`,`extension`,`group`,`category`) VALUES (nullif(?, 0),?,?,?,?)"

        public override fun bind(statement: SupportSQLiteStatement, entity: Sticker_Room) {
          statement.bindLong(1, entity.stickerID)
          statement.bindString(2, entity.name)
          statement.bindString(3, entity.extension)
          statement.bindString(4, __converters.stickerGroupToString(entity.group))
          statement.bindString(5, __converters.stickerCategoryToString(entity.category))
        }
      },
      object : EntityDeletionOrUpdateAdapter<Sticker_Room>(__db) {
        // Unlike the update adapter above, this UPDATE has no OR ABORT clause.
        public override fun createQuery(): String = "UPDATE `Sticker` SET `stickerID` = ?,`name` = ?,`extension` = ?,`group` = ?,`category` = ? WHERE `stickerID` = ?"

        public override fun bind(statement: SupportSQLiteStatement, entity: Sticker_Room) {
          statement.bindLong(1, entity.stickerID)
          statement.bindString(2, entity.name)
          statement.bindString(3, entity.extension)
          statement.bindString(4, __converters.stickerGroupToString(entity.group))
          statement.bindString(5, __converters.stickerCategoryToString(entity.category))
          statement.bindLong(6, entity.stickerID)
        }
      })

  /**
   * Returns LiveData holding the sticker with the given name, or null when no row has that name.
   */
  public override fun observeByName(name: String): LiveData<Sticker_Room?> {
    val _sql: String = "SELECT * FROM Sticker WHERE name = ?"
    // The query is taken from Room's pool with room for one argument and bound once, so every
    // later rerun reuses this same binding.
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, name)
    // The false argument means the callable runs outside a transaction. The tracker calls it again
    // after each committed change to the Sticker table.
    return __db.invalidationTracker.createLiveData(arrayOf("Sticker"), false, object :
        Callable<Sticker_Room?> {
      public override fun call(): Sticker_Room? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // getColumnIndexOrThrow throws if a column is missing, so a schema that lacks any of
          // these five columns fails here rather than producing a partial object.
          val _cursorIndexOfStickerID: Int = getColumnIndexOrThrow(_cursor, "stickerID")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfExtension: Int = getColumnIndexOrThrow(_cursor, "extension")
          val _cursorIndexOfGroup: Int = getColumnIndexOrThrow(_cursor, "group")
          val _cursorIndexOfCategory: Int = getColumnIndexOrThrow(_cursor, "category")
          val _result: Sticker_Room?
          if (_cursor.moveToFirst()) {
            _result = Sticker_Room(
              _cursor.getLong(_cursorIndexOfStickerID),
              _cursor.getString(_cursorIndexOfName),
              _cursor.getString(_cursorIndexOfExtension),
              __converters.stringToStickerGroup(_cursor.getString(_cursorIndexOfGroup)),
              __converters.stringToStickerCategory(_cursor.getString(_cursorIndexOfCategory))
            )
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The pooled statement is released only when this callable is finalized. It cannot be
      // released after a single run, because every invalidation reruns it.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public override fun insertCollection(entities: Collection<Sticker_Room>): Unit {
    // assertNotMainThread throws when called on the main thread unless the database allows
    // main-thread queries. The same check guards every blocking method here.
    __db.assertNotMainThread()
    __db.beginTransaction()
    try {
      // The adapter executes its statement once per entity. Because all of them share this
      // transaction, one failure rolls back the whole collection.
      __insertAdapterOfSticker.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Returns LiveData listing each category that appears in the given group, with every category
   * listed once.
   */
  public override fun getCategoriesForGroup(stickerGroup: StickerGroup):
      LiveData<List<StickerCategory>> {
    // GROUP BY category collapses duplicates. For example, five stickers spread over two
    // categories produce two rows.
    val _sql: String = "SELECT category FROM Sticker WHERE `group` = ? GROUP BY category"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, __converters.stickerGroupToString(stickerGroup))
    return __db.invalidationTracker.createLiveData(arrayOf("Sticker"), false, object :
        Callable<List<StickerCategory>?> {
      public override fun call(): List<StickerCategory> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // The list is presized to the row count to avoid growing while it fills.
          val _result: MutableList<StickerCategory> = ArrayList<StickerCategory>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: StickerCategory
            // Index 0 is safe to use because the query selects only the category column.
            _item = __converters.stringToStickerCategory(_cursor.getString(0))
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

  public override suspend fun delete(vararg entities: Sticker_Room): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // handleMultiple runs the DELETE once per entity and ignores how many rows each call
        // removes.
        __deleteAdapterOfSticker.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun insertOrIgnore(vararg entities: Sticker_Room): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // Conflicting entities are skipped one by one, so a batch that mixes new and existing IDs
        // inserts only the new ones.
        __insertIgnoreAdapterOfSticker.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Counts stickers on the calling thread and returns the number directly.
   */
  public override fun countStickers(): Int {
    // COUNT(stickerID) skips rows whose ID is NULL. An empty table yields 0.
    val _sql: String = "SELECT COUNT(stickerID) FROM Sticker"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    __db.assertNotMainThread()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _result: Int
      // An aggregate query always yields exactly one row, so the else branch is only a fallback.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0)
      } else {
        _result = 0
      }
      return _result
    } finally {
      _cursor.close()
      // This one-shot query is returned to the pool at once, unlike the observed queries, which
      // keep their statements for reruns.
      _statement.release()
    }
  }

  public override suspend fun insert(vararg entities: Sticker_Room): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfSticker.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Blocking counterpart of insert that uses the same REPLACE adapter on the calling thread.
   */
  public override fun insertVarargs(vararg entities: Sticker_Room): Unit {
    __db.assertNotMainThread()
    __db.beginTransaction()
    try {
      __insertAdapterOfSticker.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Entities whose ID is absent from the table are skipped without error.
   */
  public override suspend fun update(vararg entities: Sticker_Room): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfSticker.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Blocking counterpart of update.
   */
  public override fun updateVarargs(vararg entities: Sticker_Room): Unit {
    __db.assertNotMainThread()
    __db.beginTransaction()
    try {
      __updateAdapterOfSticker.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * For example, given IDs 3 (already stored) and 9 (new), ID 3 fails the insert and is updated,
   * while ID 9 is inserted. An ID of 0 reaches the insert as NULL.
   */
  public override suspend fun upsertAll(entities: Collection<Sticker_Room>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __upsertAdapterOfSticker_Room.upsert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Vararg form of upsertAll that uses the same adapter and the same per-entity fallback.
   */
  public override suspend fun upsert(vararg entities: Sticker_Room): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __upsertAdapterOfSticker_Room.upsert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Returns LiveData holding every stored sticker, re-read in full after any change to the table.
   */
  public override fun observeAll(): LiveData<List<Sticker_Room>> {
    val _sql: String = "SELECT * FROM Sticker"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    return __db.invalidationTracker.createLiveData(arrayOf("Sticker"), false, object :
        Callable<List<Sticker_Room>?> {
      public override fun call(): List<Sticker_Room> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfStickerID: Int = getColumnIndexOrThrow(_cursor, "stickerID")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfExtension: Int = getColumnIndexOrThrow(_cursor, "extension")
          val _cursorIndexOfGroup: Int = getColumnIndexOrThrow(_cursor, "group")
          val _cursorIndexOfCategory: Int = getColumnIndexOrThrow(_cursor, "category")
          val _result: MutableList<Sticker_Room> = ArrayList<Sticker_Room>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: Sticker_Room
            _item = Sticker_Room(
              _cursor.getLong(_cursorIndexOfStickerID),
              _cursor.getString(_cursorIndexOfName),
              _cursor.getString(_cursorIndexOfExtension),
              __converters.stringToStickerGroup(_cursor.getString(_cursorIndexOfGroup)),
              __converters.stringToStickerCategory(_cursor.getString(_cursorIndexOfCategory))
            )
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
   * Blocking, single-shot version of observeByName. It returns null when no row matches and, like
   * that method, uses only the first row.
   */
  public override fun getByName(name: String): Sticker_Room? {
    val _sql: String = "SELECT * FROM Sticker WHERE name = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, name)
    __db.assertNotMainThread()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfStickerID: Int = getColumnIndexOrThrow(_cursor, "stickerID")
      val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
      val _cursorIndexOfExtension: Int = getColumnIndexOrThrow(_cursor, "extension")
      val _cursorIndexOfGroup: Int = getColumnIndexOrThrow(_cursor, "group")
      val _cursorIndexOfCategory: Int = getColumnIndexOrThrow(_cursor, "category")
      val _result: Sticker_Room?
      if (_cursor.moveToFirst()) {
        _result = Sticker_Room(
          _cursor.getLong(_cursorIndexOfStickerID),
          _cursor.getString(_cursorIndexOfName),
          _cursor.getString(_cursorIndexOfExtension),
          __converters.stringToStickerGroup(_cursor.getString(_cursorIndexOfGroup)),
          __converters.stringToStickerCategory(_cursor.getString(_cursorIndexOfCategory))
        )
      } else {
        _result = null
      }
      return _result
    } finally {
      _cursor.close()
      // The statement goes back to the pool here because nothing reuses it after this call.
      _statement.release()
    }
  }

  /**
   * Returns LiveData holding the sticker with the given ID, or null. Because the tracker watches
   * the whole table, changes to other stickers also trigger a rerun.
   */
  public override fun observeById(stickerID: Long): LiveData<Sticker_Room?> {
    val _sql: String = "SELECT * FROM Sticker WHERE stickerID = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, stickerID)
    return __db.invalidationTracker.createLiveData(arrayOf("Sticker"), false, object :
        Callable<Sticker_Room?> {
      public override fun call(): Sticker_Room? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfStickerID: Int = getColumnIndexOrThrow(_cursor, "stickerID")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfExtension: Int = getColumnIndexOrThrow(_cursor, "extension")
          val _cursorIndexOfGroup: Int = getColumnIndexOrThrow(_cursor, "group")
          val _cursorIndexOfCategory: Int = getColumnIndexOrThrow(_cursor, "category")
          val _result: Sticker_Room?
          if (_cursor.moveToFirst()) {
            _result = Sticker_Room(
              _cursor.getLong(_cursorIndexOfStickerID),
              _cursor.getString(_cursorIndexOfName),
              _cursor.getString(_cursorIndexOfExtension),
              __converters.stringToStickerGroup(_cursor.getString(_cursorIndexOfGroup)),
              __converters.stringToStickerCategory(_cursor.getString(_cursorIndexOfCategory))
            )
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
   * Collection form of update, run through the same aborting UPDATE per entity in one suspended
   * transaction.
   */
  public override suspend fun updateAll(entities: Collection<Sticker_Room>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfSticker.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Deletes the given entities by ID. The zero-argument deleteAll instead clears the whole table.
   */
  public override suspend fun deleteAll(entities: Collection<Sticker_Room>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deleteAdapterOfSticker.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Deletes the row with the given ID. An ID that matches no row changes nothing.
   */
  public override fun deleteById(stickerID: Long): Unit {
    __db.assertNotMainThread()
    // acquire hands out the cached compiled statement when it is free, and a new one otherwise.
    val _stmt: SupportSQLiteStatement = __deletePreparedStmtOfDeleteById.acquire()
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, stickerID)
    try {
      __db.beginTransaction()
      try {
        // The number of deleted rows is returned by executeUpdateDelete but discarded.
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      // The outer finally returns the statement even when the transaction throws, so later calls
      // can reuse it.
      __deletePreparedStmtOfDeleteById.release(_stmt)
    }
  }

  /**
   * Returns LiveData holding every sticker in the given group. The group is converted to its
   * stored string before binding, so the match is on that string.
   */
  public override fun observeByGroup(stickerGroup: StickerGroup): LiveData<List<Sticker_Room>> {
    val _sql: String = "SELECT * FROM Sticker WHERE `group` = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, __converters.stickerGroupToString(stickerGroup))
    return __db.invalidationTracker.createLiveData(arrayOf("Sticker"), false, object :
        Callable<List<Sticker_Room>?> {
      public override fun call(): List<Sticker_Room> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfStickerID: Int = getColumnIndexOrThrow(_cursor, "stickerID")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfExtension: Int = getColumnIndexOrThrow(_cursor, "extension")
          val _cursorIndexOfGroup: Int = getColumnIndexOrThrow(_cursor, "group")
          val _cursorIndexOfCategory: Int = getColumnIndexOrThrow(_cursor, "category")
          val _result: MutableList<Sticker_Room> = ArrayList<Sticker_Room>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: Sticker_Room
            _item = Sticker_Room(
              _cursor.getLong(_cursorIndexOfStickerID),
              _cursor.getString(_cursorIndexOfName),
              _cursor.getString(_cursorIndexOfExtension),
              __converters.stringToStickerGroup(_cursor.getString(_cursorIndexOfGroup)),
              __converters.stringToStickerCategory(_cursor.getString(_cursorIndexOfCategory))
            )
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
   * Blocking collection form of update.
   */
  public override fun updateCollection(entities: Collection<Sticker_Room>): Unit {
    __db.assertNotMainThread()
    __db.beginTransaction()
    try {
      __updateAdapterOfSticker.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Suspend collection form of insertOrIgnore.
   */
  public override suspend fun insertOrIgnoreAll(entities: Collection<Sticker_Room>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertIgnoreAdapterOfSticker.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Suspend collection form of insert, which replaces rows on conflict.
   */
  public override suspend fun insertAll(entities: Collection<Sticker_Room>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfSticker.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Returns LiveData holding the stickers that match both the group and the category.
   */
  public override fun observeByGroupAndCategory(stickerGroup: StickerGroup,
      category: StickerCategory): LiveData<List<Sticker_Room>> {
    val _sql: String = "SELECT * FROM Sticker WHERE `group` = ? AND category = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, __converters.stickerGroupToString(stickerGroup))
    // The arguments are bound in the order their placeholders appear: the group first, then the
    // category.
    _argIndex = 2
    _statement.bindString(_argIndex, __converters.stickerCategoryToString(category))
    return __db.invalidationTracker.createLiveData(arrayOf("Sticker"), false, object :
        Callable<List<Sticker_Room>?> {
      public override fun call(): List<Sticker_Room> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfStickerID: Int = getColumnIndexOrThrow(_cursor, "stickerID")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfExtension: Int = getColumnIndexOrThrow(_cursor, "extension")
          val _cursorIndexOfGroup: Int = getColumnIndexOrThrow(_cursor, "group")
          val _cursorIndexOfCategory: Int = getColumnIndexOrThrow(_cursor, "category")
          val _result: MutableList<Sticker_Room> = ArrayList<Sticker_Room>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: Sticker_Room
            _item = Sticker_Room(
              _cursor.getLong(_cursorIndexOfStickerID),
              _cursor.getString(_cursorIndexOfName),
              _cursor.getString(_cursorIndexOfExtension),
              __converters.stringToStickerGroup(_cursor.getString(_cursorIndexOfGroup)),
              __converters.stringToStickerCategory(_cursor.getString(_cursorIndexOfCategory))
            )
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
   * Clears the Sticker table inside a transaction on the calling thread.
   */
  public override fun deleteAll(): Unit {
    __db.assertNotMainThread()
    val _stmt: SupportSQLiteStatement = __deletePreparedStmtOfDeleteAll.acquire()
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __deletePreparedStmtOfDeleteAll.release(_stmt)
    }
  }

  /**
   * getRequiredConverters returns an empty list, so the database supplies no converter instances
   * to this class. The class builds its own RoomConverters instead.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
