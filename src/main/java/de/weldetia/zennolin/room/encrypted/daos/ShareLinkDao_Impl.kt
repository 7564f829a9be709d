/*
 * Maps ShareLink_Room entities to and from the ShareLink table of a Room database and offers them
 * as blocking calls, suspend calls and Flows. The constructor builds one statement adapter per
 * kind of write: replace-insert, ignore-insert, delete, update, upsert and delete-by-file. Each
 * write method wraps one adapter call in its own transaction, so a batch commits whole or rolls
 * back whole. Suspend writes hand that transaction to CoroutinesRoom.execute, while blocking
 * writes first run Room's guard against suspending-transaction contexts. Reads bind their
 * arguments once and return Flows that re-run the query whenever the ShareLink table changes.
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
import de.weldetia.zennolin.room.encrypted.RoomConverters
import de.weldetia.zennolin.room.encrypted.entities.ShareLink_Room
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
public class ShareLinkDao_Impl(
  __db: RoomDatabase,
) : ShareLinkDao {
  /**
   * Database that every adapter, shared statement and transaction in this class runs against; set
   * once in init.
   */
  private val __db: RoomDatabase

  /**
   * INSERT OR REPLACE adapter behind insert, insertAll, insertVarargs and insertCollection. A row
   * whose share_id already exists is replaced by the new one instead of making the call fail.
   */
  private val __insertionAdapterOfShareLink_Room: EntityInsertionAdapter<ShareLink_Room>

  /**
   * Same columns and binding as the adapter above, but with INSERT OR IGNORE. An entity whose
   * share_id already exists is skipped without error and the stored row stays as it was. Only
   * insertOrIgnore and insertOrIgnoreAll use it.
   */
  private val __insertionAdapterOfShareLink_Room_1: EntityInsertionAdapter<ShareLink_Room>

  /**
   * Deletes match on share_id alone, so the other fields of the passed entity play no part. An
   * entity with no stored row simply deletes nothing.
   */
  private val __deletionAdapterOfShareLink_Room: EntityDeletionOrUpdateAdapter<ShareLink_Room>

  /**
   * Rewrites every column of the row with the same share_id. An entity with no matching row
   * changes nothing and raises no error.
   */
  private val __updateAdapterOfShareLink_Room: EntityDeletionOrUpdateAdapter<ShareLink_Room>

  /**
   * Turns the created date into a nullable Long for column 6 on writes and back into a date on
   * reads. One instance serves all adapters and both queries.
   */
  private val __converters: RoomConverters = RoomConverters()

  /**
   * Compiled once and reused by deleteByFileId through acquire and release.
   */
  private val __preparedStmtOfDeleteByFileId: SharedSQLiteStatement

  /**
   * Pairs a plain INSERT with a plain UPDATE. Room runs the insert first and, if it fails on a
   * unique constraint, runs the update for that entity instead. This lets upsert and upsertAll add
   * new rows and rewrite existing ones in the same call.
   */
  private val __upsertionAdapterOfShareLink_Room: EntityUpsertionAdapter<ShareLink_Room>
  init {
    this.__db = __db
    this.__insertionAdapterOfShareLink_Room = object : EntityInsertionAdapter<ShareLink_Room>(__db)
        {
        // The column order here fixes the parameter positions that bind uses, from 1 for share_id
        // to 9 for downloads.
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `ShareLink` (`share_id`,`fileID`,`isActive`,`key`,`url`,`created`,`isShareProtected`,`views`,`downloads`) VALUES (?,?,?,?,?,?,?,?,?)"

        protected override fun bind(statement: SupportSQLiteStatement, entity: ShareLink_Room) {
          statement.bindLong(1, entity.id)
          statement.bindLong(2, entity.fileID)
          // SQLite has no boolean type, so isActive is stored as 1 or 0.
          val _tmp: Int = if (entity.isActive) 1 else 0
          statement.bindLong(3, _tmp.toLong())
          val _tmpKey: String? = entity.key
          // bindString takes a non-null String, so a null key or url goes through bindNull.
          if (_tmpKey == null) {
            statement.bindNull(4)
          } else {
            statement.bindString(4, _tmpKey)
          }
          val _tmpUrl: String? = entity.url
          if (_tmpUrl == null) {
            statement.bindNull(5)
          } else {
            statement.bindString(5, _tmpUrl)
          }
          // created goes through the shared converter, and a null result is stored as NULL rather
          // than as a number.
          val _tmp_1: Long? = __converters.dateToLong(entity.created)
          if (_tmp_1 == null) {
            statement.bindNull(6)
          } else {
            statement.bindLong(6, _tmp_1)
          }
          val _tmp_2: Int = if (entity.isShareProtected) 1 else 0
          statement.bindLong(7, _tmp_2.toLong())
          // views and downloads are Int in the entity and are widened for bindLong; for example,
          // 42 binds as 42L.
          statement.bindLong(8, entity.views.toLong())
          statement.bindLong(9, entity.downloads.toLong())
        }
      }
    this.__insertionAdapterOfShareLink_Room_1 = object : EntityInsertionAdapter<ShareLink_Room>(__db)
        {
        // Differs from the replace adapter only in OR IGNORE, and the binding below matches it
        // position for position.
        protected override fun createQuery(): String =
            "INSERT OR IGNORE INTO `ShareLink` (`share_id`,`fileID`,`isActive`,`key`,`url`,`created`,`isShareProtected`,`views`,`downloads`) VALUES (?,?,?,?,?,?,?,?,?)"

        protected override fun bind(statement: SupportSQLiteStatement, entity: ShareLink_Room) {
          statement.bindLong(1, entity.id)
          statement.bindLong(2, entity.fileID)
          val _tmp: Int = if (entity.isActive) 1 else 0
          statement.bindLong(3, _tmp.toLong())
          val _tmpKey: String? = entity.key
          if (_tmpKey == null) {
            statement.bindNull(4)
          } else {
            statement.bindString(4, _tmpKey)
          }
          val _tmpUrl: String? = entity.url
          if (_tmpUrl == null) {
            statement.bindNull(5)
          } else {
            statement.bindString(5, _tmpUrl)
          }
          val _tmp_1: Long? = __converters.dateToLong(entity.created)
          if (_tmp_1 == null) {
            statement.bindNull(6)
          } else {
            statement.bindLong(6, _tmp_1)
          }
          val _tmp_2: Int = if (entity.isShareProtected) 1 else 0
          statement.bindLong(7, _tmp_2.toLong())
          statement.bindLong(8, entity.views.toLong())
          statement.bindLong(9, entity.downloads.toLong())
        }
      }
    this.__deletionAdapterOfShareLink_Room = object : EntityDeletionOrUpdateAdapter<ShareLink_Room>(__db) {
        // Only position 1 is bound, with the entity's share_id.
        protected override fun createQuery(): String = "DELETE FROM `ShareLink` WHERE `share_id` = ?"

        protected override fun bind(statement: SupportSQLiteStatement, entity: ShareLink_Room) {
          statement.bindLong(1, entity.id)
        }
      }
    this.__updateAdapterOfShareLink_Room = object : EntityDeletionOrUpdateAdapter<ShareLink_Room>(__db) {
        // With OR ABORT, a constraint violation throws and undoes this statement. Inside the
        // callers' transactions, that exception also skips setTransactionSuccessful, so the whole
        // batch rolls back.
        protected override fun createQuery(): String =
            "UPDATE OR ABORT `ShareLink` SET `share_id` = ?,`fileID` = ?,`isActive` = ?,`key` = ?,`url` = ?,`created` = ?,`isShareProtected` = ?,`views` = ?,`downloads` = ? WHERE `share_id` = ?"

        protected override fun bind(statement: SupportSQLiteStatement, entity: ShareLink_Room) {
          statement.bindLong(1, entity.id)
          statement.bindLong(2, entity.fileID)
          val _tmp: Int = if (entity.isActive) 1 else 0
          statement.bindLong(3, _tmp.toLong())
          val _tmpKey: String? = entity.key
          if (_tmpKey == null) {
            statement.bindNull(4)
          } else {
            statement.bindString(4, _tmpKey)
          }
          val _tmpUrl: String? = entity.url
          if (_tmpUrl == null) {
            statement.bindNull(5)
          } else {
            statement.bindString(5, _tmpUrl)
          }
          val _tmp_1: Long? = __converters.dateToLong(entity.created)
          if (_tmp_1 == null) {
            statement.bindNull(6)
          } else {
            statement.bindLong(6, _tmp_1)
          }
          val _tmp_2: Int = if (entity.isShareProtected) 1 else 0
          statement.bindLong(7, _tmp_2.toLong())
          statement.bindLong(8, entity.views.toLong())
          statement.bindLong(9, entity.downloads.toLong())
          // Position 10 feeds the WHERE clause with the same id bound to position 1, so this
          // adapter never changes a share_id. For example, id 7 rewrites only the row whose
          // share_id is 7.
          statement.bindLong(10, entity.id)
        }
      }
    this.__preparedStmtOfDeleteByFileId = object : SharedSQLiteStatement(__db) {
        // Removes every share link of one file in a single statement; zero matching rows is not an
        // error.
        public override fun createQuery(): String = "DELETE FROM ShareLink WHERE fileID = ?"
      }
    this.__upsertionAdapterOfShareLink_Room = EntityUpsertionAdapter<ShareLink_Room>(object : EntityInsertionAdapter<ShareLink_Room>(__db)
        {
        // This insert half has no conflict clause, so a duplicate share_id raises the constraint
        // error that the upsertion adapter relies on to switch to the update half.
        protected override fun createQuery(): String =
            "INSERT INTO `ShareLink` (`share_id`,`fileID`,`isActive`,`key`,`url`,`created`,`isShareProtected`,`views`,`downloads`) VALUES (?,?,?,?,?,?,?,?,?)"

        protected override fun bind(statement: SupportSQLiteStatement, entity: ShareLink_Room) {
          statement.bindLong(1, entity.id)
          statement.bindLong(2, entity.fileID)
          val _tmp: Int = if (entity.isActive) 1 else 0
          statement.bindLong(3, _tmp.toLong())
          val _tmpKey: String? = entity.key
          if (_tmpKey == null) {
            statement.bindNull(4)
          } else {
            statement.bindString(4, _tmpKey)
          }
          val _tmpUrl: String? = entity.url
          if (_tmpUrl == null) {
            statement.bindNull(5)
          } else {
            statement.bindString(5, _tmpUrl)
          }
          val _tmp_1: Long? = __converters.dateToLong(entity.created)
          if (_tmp_1 == null) {
            statement.bindNull(6)
          } else {
            statement.bindLong(6, _tmp_1)
          }
          val _tmp_2: Int = if (entity.isShareProtected) 1 else 0
          statement.bindLong(7, _tmp_2.toLong())
          statement.bindLong(8, entity.views.toLong())
          statement.bindLong(9, entity.downloads.toLong())
        }
      }, object : EntityDeletionOrUpdateAdapter<ShareLink_Room>(__db) {
        // Update half of the upsert, run only for entities whose insert failed on a unique
        // constraint. It binds the same ten positions as the update adapter.
        protected override fun createQuery(): String =
            "UPDATE `ShareLink` SET `share_id` = ?,`fileID` = ?,`isActive` = ?,`key` = ?,`url` = ?,`created` = ?,`isShareProtected` = ?,`views` = ?,`downloads` = ? WHERE `share_id` = ?"

        protected override fun bind(statement: SupportSQLiteStatement, entity: ShareLink_Room) {
          statement.bindLong(1, entity.id)
          statement.bindLong(2, entity.fileID)
          val _tmp: Int = if (entity.isActive) 1 else 0
          statement.bindLong(3, _tmp.toLong())
          val _tmpKey: String? = entity.key
          if (_tmpKey == null) {
            statement.bindNull(4)
          } else {
            statement.bindString(4, _tmpKey)
          }
          val _tmpUrl: String? = entity.url
          if (_tmpUrl == null) {
            statement.bindNull(5)
          } else {
            statement.bindString(5, _tmpUrl)
          }
          val _tmp_1: Long? = __converters.dateToLong(entity.created)
          if (_tmp_1 == null) {
            statement.bindNull(6)
          } else {
            statement.bindLong(6, _tmp_1)
          }
          val _tmp_2: Int = if (entity.isShareProtected) 1 else 0
          statement.bindLong(7, _tmp_2.toLong())
          statement.bindLong(8, entity.views.toLong())
          statement.bindLong(9, entity.downloads.toLong())
          statement.bindLong(10, entity.id)
        }
      })
  }

  /**
   * Blocking replace-insert of a whole collection in one transaction; an empty collection just
   * opens and commits an empty transaction.
   */
  public override fun insertCollection(entities: Collection<ShareLink_Room>) {
    // Room's guard against making this blocking call from inside a suspending transaction's
    // coroutine context.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfShareLink_Room.insert(entities)
      // Reached only once every row is written, and the finally block then commits. If an
      // exception is thrown first, endTransaction runs without this mark and rolls everything
      // back.
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * With true, CoroutinesRoom.execute runs the callable on Room's transaction executor and
   * suspends the caller until it finishes. Entities are matched for deletion by share_id only.
   */
  public override suspend fun delete(vararg entities: ShareLink_Room): Unit = CoroutinesRoom.execute(__db,
      true, @Suppress("UNCHECKED_CAST")
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deletionAdapterOfShareLink_Room.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Suspend insert in which entities whose share_id already exists are skipped and the rest are
   * inserted in the same transaction.
   */
  public override suspend fun insertOrIgnore(vararg entities: ShareLink_Room): Unit =
      CoroutinesRoom.execute(__db, true, @Suppress("UNCHECKED_CAST")
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfShareLink_Room_1.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Suspend replace-insert: an existing row with the same share_id is overwritten.
   */
  public override suspend fun insert(vararg entities: ShareLink_Room): Unit = CoroutinesRoom.execute(__db,
      true, @Suppress("UNCHECKED_CAST")
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfShareLink_Room.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Blocking counterpart of insert, using the same replace adapter.
   */
  public override fun insertVarargs(vararg entities: ShareLink_Room) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfShareLink_Room.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Suspend update of each entity by share_id, all in one transaction; an abort on any entity
   * rolls back the whole batch.
   */
  public override suspend fun update(vararg entities: ShareLink_Room): Unit = CoroutinesRoom.execute(__db,
      true, @Suppress("UNCHECKED_CAST")
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfShareLink_Room.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Blocking counterpart of update, using the same OR ABORT adapter.
   */
  public override fun updateVarargs(vararg entities: ShareLink_Room) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfShareLink_Room.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Inserts each entity of the collection or, when its share_id clashes with a stored row, updates
   * that row, all within one transaction.
   */
  public override suspend fun upsertAll(Entities: Collection<ShareLink_Room>): Unit =
      CoroutinesRoom.execute(__db, true, @Suppress("UNCHECKED_CAST")
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __upsertionAdapterOfShareLink_Room.upsert(Entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Vararg form of upsertAll, with the same insert-then-update fallback for each entity.
   */
  public override suspend fun upsert(vararg entities: ShareLink_Room): Unit = CoroutinesRoom.execute(__db,
      true, @Suppress("UNCHECKED_CAST")
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __upsertionAdapterOfShareLink_Room.upsert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Emits the first row whose fileID matches, or null when none does, and emits again whenever the
   * ShareLink table is invalidated. The SQL has no ORDER BY, so when a file has several share
   * links, SQLite decides which one comes first.
   */
  public override fun observeByFileId(fileID: Long): Flow<ShareLink_Room?> {
    val _sql: String = "SELECT * FROM ShareLink WHERE fileID = ?"
    // One argument slot. The fileID is bound once here and reused by every re-run of the query.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, fileID)
    // false means each run is not wrapped in a transaction. The array names the table Room watches
    // to decide when to re-run the query.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("ShareLink"), object : Callable<ShareLink_Room?> {
      public override fun call(): ShareLink_Room? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column indexes are looked up by name on every run; a missing column throws instead of
          // reading the wrong field.
          val _cursorIndexOfShareId: Int = getColumnIndexOrThrow(_cursor, "share_id")
          val _cursorIndexOfFileID: Int = getColumnIndexOrThrow(_cursor, "fileID")
          val _cursorIndexOfIsActive: Int = getColumnIndexOrThrow(_cursor, "isActive")
          val _cursorIndexOfKey: Int = getColumnIndexOrThrow(_cursor, "key")
          val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
          val _cursorIndexOfCreated: Int = getColumnIndexOrThrow(_cursor, "created")
          val _cursorIndexOfIsShareProtected: Int = getColumnIndexOrThrow(_cursor, "isShareProtected")
          val _cursorIndexOfViews: Int = getColumnIndexOrThrow(_cursor, "views")
          val _cursorIndexOfDownloads: Int = getColumnIndexOrThrow(_cursor, "downloads")
          val _result: ShareLink_Room?
          if (_cursor.moveToFirst()) {
            val _tmpShareId: Long
            _tmpShareId = _cursor.getLong(_cursorIndexOfShareId)
            val _tmpFileID: Long
            _tmpFileID = _cursor.getLong(_cursorIndexOfFileID)
            val _tmpIsActive: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsActive)
            // Any non-zero integer reads as true (1 or 2, for example) and only 0 reads as false.
            _tmpIsActive = _tmp != 0
            val _tmpKey: String?
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmpKey = null
            } else {
              _tmpKey = _cursor.getString(_cursorIndexOfKey)
            }
            val _tmpUrl: String?
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
            }
            val _tmpCreated: Long?
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmpCreated = null
            } else {
              _tmpCreated = _cursor.getLong(_cursorIndexOfCreated)
            }
            // The nullable Long, null included, goes to the converter unchanged, and its result
            // becomes the entity's created value.
            val _tmpCreated_1 = __converters.longToApiDate(_tmpCreated)
            val _tmpIsShareProtected: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsShareProtected)
            _tmpIsShareProtected = _tmp_1 != 0
            val _tmpViews: Int
            _tmpViews = _cursor.getInt(_cursorIndexOfViews)
            val _tmpDownloads: Int
            _tmpDownloads = _cursor.getInt(_cursorIndexOfDownloads)
            // Every field was read by column name, so the column order that SELECT * returns does
            // not matter here.
            _result = ShareLink_Room(_tmpShareId, _tmpFileID, _tmpIsActive, _tmpKey, _tmpUrl,
                _tmpCreated_1, _tmpIsShareProtected, _tmpViews, _tmpDownloads)
          } else {
            _result = null
          }
          return _result
        } finally {
          // The cursor is closed on every path, including a failed column lookup.
          _cursor.close()
        }
      }

      // The query object has to outlive each run because the Flow re-runs it on every table
      // change. It goes back to Room's pool only when this callable is finalized.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Emits every share link as a list, or an empty list for an empty table, and emits again on each
   * ShareLink table change.
   */
  public override fun observeAll(): Flow<List<ShareLink_Room>> {
    val _sql: String = "SELECT * FROM ShareLink"
    // Zero argument slots, since this query takes no parameters.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("ShareLink"), object : Callable<List<ShareLink_Room>> {
      public override fun call(): List<ShareLink_Room> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfShareId: Int = getColumnIndexOrThrow(_cursor, "share_id")
          val _cursorIndexOfFileID: Int = getColumnIndexOrThrow(_cursor, "fileID")
          val _cursorIndexOfIsActive: Int = getColumnIndexOrThrow(_cursor, "isActive")
          val _cursorIndexOfKey: Int = getColumnIndexOrThrow(_cursor, "key")
          val _cursorIndexOfUrl: Int = getColumnIndexOrThrow(_cursor, "url")
          val _cursorIndexOfCreated: Int = getColumnIndexOrThrow(_cursor, "created")
          val _cursorIndexOfIsShareProtected: Int = getColumnIndexOrThrow(_cursor, "isShareProtected")
          val _cursorIndexOfViews: Int = getColumnIndexOrThrow(_cursor, "views")
          val _cursorIndexOfDownloads: Int = getColumnIndexOrThrow(_cursor, "downloads")
          // Capacity is preset to the row count, so the list does not grow while it fills.
          val _result: MutableList<ShareLink_Room> = ArrayList<ShareLink_Room>(_cursor.count)
          // The cursor starts before the first row, so the loop visits each row once and skips the
          // body entirely on an empty result.
          while (_cursor.moveToNext()) {
            val _item: ShareLink_Room
            val _tmpShareId: Long
            _tmpShareId = _cursor.getLong(_cursorIndexOfShareId)
            val _tmpFileID: Long
            _tmpFileID = _cursor.getLong(_cursorIndexOfFileID)
            val _tmpIsActive: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsActive)
            _tmpIsActive = _tmp != 0
            val _tmpKey: String?
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmpKey = null
            } else {
              _tmpKey = _cursor.getString(_cursorIndexOfKey)
            }
            val _tmpUrl: String?
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
            }
            val _tmpCreated: Long?
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmpCreated = null
            } else {
              _tmpCreated = _cursor.getLong(_cursorIndexOfCreated)
            }
            val _tmpCreated_1 = __converters.longToApiDate(_tmpCreated)
            val _tmpIsShareProtected: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsShareProtected)
            _tmpIsShareProtected = _tmp_1 != 0
            val _tmpViews: Int
            _tmpViews = _cursor.getInt(_cursorIndexOfViews)
            val _tmpDownloads: Int
            _tmpDownloads = _cursor.getInt(_cursorIndexOfDownloads)
            _item = ShareLink_Room(_tmpShareId, _tmpFileID, _tmpIsActive, _tmpKey, _tmpUrl,
                _tmpCreated_1, _tmpIsShareProtected, _tmpViews, _tmpDownloads)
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
   * Blocking delete of every share link whose fileID matches, inside one transaction.
   */
  public override fun deleteByFileId(fileID: Long) {
    __db.assertNotSuspendingTransaction()
    // acquire hands out the shared compiled statement when it is free. It has to go back through
    // release in the outer finally, which runs even if beginning the transaction throws.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByFileId.acquire()
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, fileID)
    try {
      __db.beginTransaction()
      try {
        // The count of deleted rows is not passed back to the caller.
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteByFileId.release(_stmt)
    }
  }

  /**
   * Suspend update of a collection in one transaction. Rows are matched by share_id, and entities
   * without a match leave the table unchanged.
   */
  public override suspend fun updateAll(Entities: Collection<ShareLink_Room>): Unit =
      CoroutinesRoom.execute(__db, true, @Suppress("UNCHECKED_CAST")
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfShareLink_Room.handleMultiple(Entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Suspend delete of a collection by share_id in one transaction; entities with no stored row are
   * ignored.
   */
  public override suspend fun deleteAll(Entities: Collection<ShareLink_Room>): Unit =
      CoroutinesRoom.execute(__db, true, @Suppress("UNCHECKED_CAST")
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deletionAdapterOfShareLink_Room.handleMultiple(Entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Blocking counterpart of updateAll, with the same all-or-nothing transaction.
   */
  public override fun updateCollection(entities: Collection<ShareLink_Room>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfShareLink_Room.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Collection form of insertOrIgnore: clashing share_ids are skipped and the rest are inserted
   * together.
   */
  public override suspend fun insertOrIgnoreAll(Entities: Collection<ShareLink_Room>): Unit =
      CoroutinesRoom.execute(__db, true, @Suppress("UNCHECKED_CAST")
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfShareLink_Room_1.insert(Entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Suspend replace-insert of a collection in one transaction, using the same adapter as insert
   * and insertCollection.
   */
  public override suspend fun insertAll(Entities: Collection<ShareLink_Room>): Unit =
      CoroutinesRoom.execute(__db, true, @Suppress("UNCHECKED_CAST")
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfShareLink_Room.insert(Entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public companion object {
    // This DAO needs no extra type converter classes.
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
