/*
 * Stores and reads the chat shares of files in the FileShare table, where each row is identified
 * by the pair file_id and chat_id, all through one Room database handle. The constructor builds
 * one statement adapter per write style: replace-insert, ignore-insert, delete, abort-update, and
 * an upsert that tries an insert and then falls back to an update. Every write method wraps its
 * adapter call, or a DELETE it builds by hand, in a transaction, so a batch is applied in full or
 * not at all. Suspending writes hand their work to CoroutinesRoom.execute, while the blocking ones
 * run on the caller's thread. The two observe methods return Flows that re-run their query when a
 * watched table changes; the file-with-shares one reads the Files row first and then fills its
 * share list through readSharesIntoMap.
 */
package de.weldetia.zennolin.room.encrypted.daos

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
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.RoomConverters
import de.weldetia.zennolin.room.encrypted.entities.FileShare_Room
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin.room.encrypted.relations.FileWithShares
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.cloud.Permission
import de.weldetia.zennolin_api.model.encrypt.FileEncryptionKey
import de.weldetia.zennolin_api.model.enums.ChannelType
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.enums.FileStatus
import de.weldetia.zennolin_api.model.enums.Type
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Takes the database handle that every query, compiled statement and transaction here runs
 * against. All five adapters are built against the same handle in init, so they share its
 * connection and transaction state.
 */
public class FileShareDao_Impl(
  __db: RoomDatabase,
) : FileShareDao {
  /**
   * One converter instance shared by all adapters and readers. It turns ChatType, ChannelType,
   * APIDate and the file enums into their stored String or Long forms and back, so both directions
   * must agree for a row to read back as the entity that was written.
   */
  private val converters: RoomConverters = RoomConverters()

  private val __db: RoomDatabase

  /**
   * Replace-on-conflict insert used by insert, insertAll, insertVarargs and insertCollection. A
   * row whose key already exists is removed and written again with the new values.
   */
  private val __insertAdapterOfFileShare: EntityInsertionAdapter<FileShare_Room>

  /**
   * Ignore-on-conflict insert used by insertOrIgnore and insertOrIgnoreAll. An entity whose key
   * already exists is skipped, and the stored row keeps its old values.
   */
  private val __insertAdapterOfFileShare_1: EntityInsertionAdapter<FileShare_Room>

  /**
   * Deletes by the pair (file_id, chat_id) only. The other fields of the passed entity are not
   * bound, so they play no part in which row is removed.
   */
  private val __deleteAdapterOfFileShare: EntityDeletionOrUpdateAdapter<FileShare_Room>

  /**
   * Abort-on-conflict update used by update, updateAll, updateVarargs and updateCollection. It
   * finds the stored row by the entity's own ids, so an entity with no stored row changes nothing
   * and raises no error.
   */
  private val __updateAdapterOfFileShare: EntityDeletionOrUpdateAdapter<FileShare_Room>

  /**
   * Upsert used by upsert and upsertAll. It combines the plain INSERT adapter and the plain UPDATE
   * adapter built at the end of init.
   */
  private val __upsertAdapterOfFileShare: EntityUpsertionAdapter<FileShare_Room>
  init {
    this.__db = __db
    this.__insertAdapterOfFileShare = object : EntityInsertionAdapter<FileShare_Room>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `FileShare` (`file_id`,`chat_id`,`chatType`,`name`,`image`,`sharedAt`,`firstMemberID`,`memberCount`,`deletedMemberCount`,`channelType`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      // Bind indexes are 1-based and follow the column list in createQuery. Reordering one without
      // the other would write values into the wrong columns.
      protected override fun bind(statement: SupportSQLiteStatement, entity: FileShare_Room) {
        statement.bindLong(1, entity.fileID)
        statement.bindLong(2, entity.chatID)
        // chatType may convert to null and is then stored as SQL NULL. Both readers hand a NULL
        // column back to the same converter as null.
        val _tmpchatType: String? = converters.chatTypeToString(entity.chatType)
        if (_tmpchatType == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpchatType)
        }
        statement.bindString(4, entity.name)
        val _tmpImage: String? = entity.image
        if (_tmpImage == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpImage)
        }
        // A null date result is stored as NULL here. Note that readSharesIntoMap and
        // observeSharesByFileId both throw when they read a NULL sharedAt.
        val _tmpsharedAt: Long? = converters.dateToLong(entity.sharedAt)
        if (_tmpsharedAt == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpsharedAt)
        }
        statement.bindLong(7, entity.firstMemberID)
        statement.bindLong(8, entity.memberCount)
        statement.bindLong(9, entity.deletedMemberCount)
        // channelType is bound with bindString and has no null branch, so the converter's result
        // is a non-null String for every ChannelType passed in.
        statement.bindString(10, converters.channelTypeToString(entity.channelType))
      }
    }
    // Binds the same columns as the replace adapter; only the conflict clause in the SQL differs.
    // The five bind lists in init must be changed together when a column is added or moved.
    this.__insertAdapterOfFileShare_1 = object : EntityInsertionAdapter<FileShare_Room>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `FileShare` (`file_id`,`chat_id`,`chatType`,`name`,`image`,`sharedAt`,`firstMemberID`,`memberCount`,`deletedMemberCount`,`channelType`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: FileShare_Room) {
        statement.bindLong(1, entity.fileID)
        statement.bindLong(2, entity.chatID)
        val _tmpchatType: String? = converters.chatTypeToString(entity.chatType)
        if (_tmpchatType == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpchatType)
        }
        statement.bindString(4, entity.name)
        val _tmpImage: String? = entity.image
        if (_tmpImage == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpImage)
        }
        val _tmpsharedAt: Long? = converters.dateToLong(entity.sharedAt)
        if (_tmpsharedAt == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpsharedAt)
        }
        statement.bindLong(7, entity.firstMemberID)
        statement.bindLong(8, entity.memberCount)
        statement.bindLong(9, entity.deletedMemberCount)
        statement.bindString(10, converters.channelTypeToString(entity.channelType))
      }
    }
    this.__deleteAdapterOfFileShare = object : EntityDeletionOrUpdateAdapter<FileShare_Room>(__db) {
      protected override fun createQuery(): String =
          "DELETE FROM `FileShare` WHERE `file_id` = ? AND `chat_id` = ?"

      // Only the two key columns are bound. handleMultiple reuses this one compiled statement for
      // every entity in the batch.
      protected override fun bind(statement: SupportSQLiteStatement, entity: FileShare_Room) {
        statement.bindLong(1, entity.fileID)
        statement.bindLong(2, entity.chatID)
      }
    }
    this.__updateAdapterOfFileShare = object : EntityDeletionOrUpdateAdapter<FileShare_Room>(__db) {
      // OR ABORT makes a constraint violation throw. Inside the callers' transactions, that
      // exception skips setTransactionSuccessful, so endTransaction rolls back the whole batch.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `FileShare` SET `file_id` = ?,`chat_id` = ?,`chatType` = ?,`name` = ?,`image` = ?,`sharedAt` = ?,`firstMemberID` = ?,`memberCount` = ?,`deletedMemberCount` = ?,`channelType` = ? WHERE `file_id` = ? AND `chat_id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: FileShare_Room) {
        statement.bindLong(1, entity.fileID)
        statement.bindLong(2, entity.chatID)
        val _tmpchatType: String? = converters.chatTypeToString(entity.chatType)
        if (_tmpchatType == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpchatType)
        }
        statement.bindString(4, entity.name)
        val _tmpImage: String? = entity.image
        if (_tmpImage == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpImage)
        }
        val _tmpsharedAt: Long? = converters.dateToLong(entity.sharedAt)
        if (_tmpsharedAt == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpsharedAt)
        }
        statement.bindLong(7, entity.firstMemberID)
        statement.bindLong(8, entity.memberCount)
        statement.bindLong(9, entity.deletedMemberCount)
        statement.bindString(10, converters.channelTypeToString(entity.channelType))
        // Indexes 11 and 12 fill the WHERE clause with the same ids as indexes 1 and 2. The key
        // columns are therefore rewritten with their current values, and an update can never move
        // a share to another file or chat.
        statement.bindLong(11, entity.fileID)
        statement.bindLong(12, entity.chatID)
      }
    }
    // For each entity, the plain INSERT runs first; when it fails on a unique constraint, the
    // UPDATE below runs for that entity instead. Example: upserting (file 5, chat 8) inserts the
    // row if it is absent, and otherwise overwrites its eight non-key columns.
    this.__upsertAdapterOfFileShare = EntityUpsertionAdapter<FileShare_Room>(
        object : EntityInsertionAdapter<FileShare_Room>(__db) {
          // This insert has no conflict clause. The upsert only falls back to the update when the
          // insert throws, and an OR REPLACE or OR IGNORE clause would never throw for an existing
          // key.
          protected override fun createQuery(): String =
              "INSERT INTO `FileShare` (`file_id`,`chat_id`,`chatType`,`name`,`image`,`sharedAt`,`firstMemberID`,`memberCount`,`deletedMemberCount`,`channelType`) VALUES (?,?,?,?,?,?,?,?,?,?)"

          protected override fun bind(statement: SupportSQLiteStatement, entity: FileShare_Room) {
            statement.bindLong(1, entity.fileID)
            statement.bindLong(2, entity.chatID)
            val _tmpchatType: String? = converters.chatTypeToString(entity.chatType)
            if (_tmpchatType == null) {
              statement.bindNull(3)
            } else {
              statement.bindString(3, _tmpchatType)
            }
            statement.bindString(4, entity.name)
            val _tmpImage: String? = entity.image
            if (_tmpImage == null) {
              statement.bindNull(5)
            } else {
              statement.bindString(5, _tmpImage)
            }
            val _tmpsharedAt: Long? = converters.dateToLong(entity.sharedAt)
            if (_tmpsharedAt == null) {
              statement.bindNull(6)
            } else {
              statement.bindLong(6, _tmpsharedAt)
            }
            statement.bindLong(7, entity.firstMemberID)
            statement.bindLong(8, entity.memberCount)
            statement.bindLong(9, entity.deletedMemberCount)
            statement.bindString(10, converters.channelTypeToString(entity.channelType))
          }
        }, object : EntityDeletionOrUpdateAdapter<FileShare_Room>(__db) {
          // A plain UPDATE without OR ABORT. It matches the row by the same key pair the insert
          // above clashed on.
          protected override fun createQuery(): String =
              "UPDATE `FileShare` SET `file_id` = ?,`chat_id` = ?,`chatType` = ?,`name` = ?,`image` = ?,`sharedAt` = ?,`firstMemberID` = ?,`memberCount` = ?,`deletedMemberCount` = ?,`channelType` = ? WHERE `file_id` = ? AND `chat_id` = ?"

          protected override fun bind(statement: SupportSQLiteStatement, entity: FileShare_Room) {
            statement.bindLong(1, entity.fileID)
            statement.bindLong(2, entity.chatID)
            val _tmpchatType: String? = converters.chatTypeToString(entity.chatType)
            if (_tmpchatType == null) {
              statement.bindNull(3)
            } else {
              statement.bindString(3, _tmpchatType)
            }
            statement.bindString(4, entity.name)
            val _tmpImage: String? = entity.image
            if (_tmpImage == null) {
              statement.bindNull(5)
            } else {
              statement.bindString(5, _tmpImage)
            }
            val _tmpsharedAt: Long? = converters.dateToLong(entity.sharedAt)
            if (_tmpsharedAt == null) {
              statement.bindNull(6)
            } else {
              statement.bindLong(6, _tmpsharedAt)
            }
            statement.bindLong(7, entity.firstMemberID)
            statement.bindLong(8, entity.memberCount)
            statement.bindLong(9, entity.deletedMemberCount)
            statement.bindString(10, converters.channelTypeToString(entity.channelType))
            statement.bindLong(11, entity.fileID)
            statement.bindLong(12, entity.chatID)
          }
        })
  }

  /**
   * Fills each list in the map with the FileShare rows whose file_id equals that list's key. The
   * lists are filled in place, so callers put an empty list for every file id beforehand and read
   * the results from the same map. An empty map returns at once without running any query.
   */
  private fun readSharesIntoMap(map: LongSparseArray<ArrayList<FileShare_Room>>) {
    if (map.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks
    if (map.size() > 999) {
      // 999 is the bound-parameter limit of older SQLite versions. A larger map is split into
      // sub-maps of at most 999 keys and this method runs on each. The sub-maps hold the same list
      // objects, so the rows land in the caller's lists.
      recursiveFetchLongSparseArray(map, true) { _map ->
        readSharesIntoMap(_map)
      }
      return
    }
    val _stringBuilder: StringBuilder = newStringBuilder()
    // The columns are listed explicitly so the reads below can use the fixed positions 0 to 9
    // instead of looking up names. Changing this order means changing every index in the row
    // mapping below.
    _stringBuilder.append("SELECT `file_id`,`chat_id`,`chatType`,`name`,`image`,`sharedAt`,`firstMemberID`,`memberCount`,`deletedMemberCount`,`channelType` FROM `FileShare` WHERE `file_id` IN (")
    val _inputSize: Int = map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // One bound argument per key. Example: keys {7, 9} give IN (?,?), with 7 bound at index 1 and
    // 9 at index 2.
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (i in 0 until map.size()) {
      val _item: Long = map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    // The false flag asks for no copy of the cursor. That is enough here because the cursor is
    // read once, front to back.
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      // getColumnIndex returns -1 instead of throwing when the column is absent. In that case the
      // method returns with the lists left empty, and the finally block still closes the cursor.
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "file_id")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_cursor.moveToNext()) {
        val _tmpKey: Long = _cursor.getLong(_itemKeyIndex)
        // Looked up by the row's file_id. A file shared into several chats has several rows, and
        // all of them append to the same list.
        val _values: ArrayList<FileShare_Room>? = map.get(_tmpKey)
        if (_values != null) {
          val _item_1: FileShare_Room
          val _tmpFileID: Long
          _tmpFileID = _cursor.getLong(0)
          val _tmpChatID: Long
          _tmpChatID = _cursor.getLong(1)
          val _tmpChatType: ChatType?
          val _tmp: String?
          if (_cursor.isNull(2)) {
            _tmp = null
          } else {
            _tmp = _cursor.getString(2)
          }
          // A NULL chatType column reaches the converter as null, and the converter decides which
          // ChatType, if any, that becomes.
          _tmpChatType = converters.stringToChatType(_tmp)
          val _tmpName: String
          _tmpName = _cursor.getString(3)
          val _tmpImage: String?
          if (_cursor.isNull(4)) {
            _tmpImage = null
          } else {
            _tmpImage = _cursor.getString(4)
          }
          val _tmpSharedAt: APIDate
          val _tmp_1: Long?
          if (_cursor.isNull(5)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _cursor.getLong(5)
          }
          val _tmpSharedAtOrNull: APIDate? = converters.longToApiDate(_tmp_1)
          // sharedAt is non-null in FileShare_Room. A NULL column, or a converter result of null,
          // makes error() throw IllegalStateException, which ends the whole fetch and propagates
          // to the caller.
          _tmpSharedAt = _tmpSharedAtOrNull
              ?: error("Expected NON-NULL 'de.weldetia.zennolin_api.customs.APIDate', but it was NULL.")
          val _tmpFirstMemberID: Long
          _tmpFirstMemberID = _cursor.getLong(6)
          val _tmpMemberCount: Long
          _tmpMemberCount = _cursor.getLong(7)
          val _tmpDeletedMemberCount: Long
          _tmpDeletedMemberCount = _cursor.getLong(8)
          val _tmpChannelType: ChannelType
          val _tmp_2: String
          // channelType is read with getString and no isNull check, and its converter takes a
          // non-null String.
          _tmp_2 = _cursor.getString(9)
          _tmpChannelType = converters.stringToChannelType(_tmp_2)
          _item_1 =
              FileShare_Room(_tmpFileID,_tmpChatID,_tmpChatType,_tmpName,_tmpImage,_tmpSharedAt,_tmpFirstMemberID,_tmpMemberCount,_tmpDeletedMemberCount,_tmpChannelType)
          _values.add(_item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Blocking form of insertAll, with the same replace semantics. It first asserts it is not
   * running in a coroutine context inherited from a suspending transaction without holding that
   * transaction. If any row fails, endTransaction runs without setTransactionSuccessful and the
   * whole collection rolls back.
   */
  public override fun insertCollection(entities: Collection<FileShare_Room>): kotlin.Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertAdapterOfFileShare.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Builds one DELETE with an IN list sized to the number of ids. Example: deleteByFileIds(3, 4)
   * runs IN (?,?) with 3 and 4 bound. With no ids the list is empty, which SQLite evaluates as
   * false for every row, so nothing is deleted.
   */
  public override fun deleteByFileIds(vararg fileIDs: Long): kotlin.Unit {
    __db.assertNotSuspendingTransaction()
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("DELETE FROM FileShare WHERE file_id IN (")
    val _inputSize: Int = fileIDs.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The statement is compiled and bound before the transaction starts; only executeUpdateDelete
    // runs inside it.
    val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
    var _argIndex: Int = 1
    for (_item: Long in fileIDs) {
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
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
   * The true flag makes CoroutinesRoom.execute run the callable on the database's transaction
   * dispatcher, or run it directly when a transaction is already open. The body also opens its own
   * transaction, so all given shares are deleted or none are. Entities whose key pair has no row
   * are passed over without error.
   */
  public override suspend fun delete(vararg FileShares: FileShare_Room): kotlin.Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deleteAdapterOfFileShare.handleMultiple(FileShares)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Each entity whose (file_id, chat_id) already exists is skipped silently, unlike insert, which
   * replaces the stored row.
   */
  public override suspend fun insertOrIgnore(vararg FileShares: FileShare_Room):
      kotlin.Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfFileShare_1.insert(FileShares)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Collection form of upsert. Each element is inserted or, on a unique-key clash, updated, and
   * all of this happens inside one transaction.
   */
  public override suspend fun upsertAll(FileShares: Collection<FileShare_Room>):
      kotlin.Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __upsertAdapterOfFileShare.upsert(FileShares)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Replace-insert: a stored row with the same key is dropped and the new one written. Every
   * column, therefore, takes the passed values, including NULL for a null chatType or image.
   */
  public override suspend fun insert(vararg FileShares: FileShare_Room): kotlin.Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfFileShare.insert(FileShares)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Blocking counterpart of insert, with the same replace semantics and the same
   * suspending-transaction check as insertCollection.
   */
  public override fun insertVarargs(vararg entities: FileShare_Room): kotlin.Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertAdapterOfFileShare.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Only rows that already exist change. A constraint failure throws and rolls back every update
   * in the call, not just the failing one.
   */
  public override suspend fun update(vararg FileShares: FileShare_Room): kotlin.Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfFileShare.handleMultiple(FileShares)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Blocking counterpart of update; it runs on the caller's thread after the
   * suspending-transaction check.
   */
  public override fun updateVarargs(vararg entities: FileShare_Room): kotlin.Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfFileShare.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Vararg form of upsertAll. An empty call opens and commits an empty transaction.
   */
  public override suspend fun upsert(vararg FileShares: FileShare_Room): kotlin.Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __upsertAdapterOfFileShare.upsert(FileShares)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Removes the shares of one file except those in the listed chats. Example: for file 10 with
   * shares in chats 1, 2 and 3, chatIDs [2] deletes the shares in chats 1 and 3. With an empty
   * chatIDs, NOT over an empty IN list is true for every row, so all shares of the file are
   * deleted.
   */
  public override fun deleteByFileIdExcludingChats(fileID: Long, chatIDs: kotlin.collections.List<Long>): kotlin.Unit {
    __db.assertNotSuspendingTransaction()
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("DELETE FROM FileShare WHERE file_id = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND NOT chat_id IN (")
    val _inputSize: Int = chatIDs.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, fileID)
    // Index 1 holds the file id, so the chat ids start at index 2 in list order.
    _argIndex = 2
    for (_item: Long in chatIDs) {
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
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
   * Collection form of update, with the same abort-and-roll-back behaviour on a constraint
   * failure.
   */
  public override suspend fun updateAll(FileShares: Collection<FileShare_Room>):
      kotlin.Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfFileShare.handleMultiple(FileShares)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Collection form of delete. Each element is matched only by its two key columns.
   */
  public override suspend fun deleteAll(FileShares: Collection<FileShare_Room>):
      kotlin.Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deleteAdapterOfFileShare.handleMultiple(FileShares)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Blocking counterpart of updateAll; it runs on the caller's thread after the
   * suspending-transaction check.
   */
  public override fun updateCollection(entities: Collection<FileShare_Room>): kotlin.Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfFileShare.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Emits the file with id fileID together with all its shares, or null when no Files row has that
   * id, and emits again after any change to FileShare or Files. The true flag makes each run
   * happen inside a transaction, so the file row and its shares come from the same state of the
   * database.
   */
  public override fun observeFileWithShares(fileID: Long): Flow<FileWithShares?> {
    val _sql: String = "SELECT * FROM Files WHERE id = ?"
    // The query is bound once here and reused by every emission. finalize below returns it to the
    // pool only when the callable itself is garbage-collected.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, fileID)
    return CoroutinesRoom.createFlow(__db, true, arrayOf("FileShare", "Files"), object :
        Callable<FileWithShares?> {
      protected fun finalize() {
        _statement.release()
      }

      public override fun call(): FileWithShares? {
        __db.beginTransaction()
        try {
          // The copy flag lets the helper copy the rows into memory when they don't fit one cursor
          // window. That matters because this cursor is walked twice below.
          val _cursor: Cursor = query(__db, _statement, true, null)
          try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfZennolinID: Int = getColumnIndexOrThrow(_cursor, "zennolinID")
            val _cursorIndexOfMxcUri: Int = getColumnIndexOrThrow(_cursor, "mxcUri")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfThumbnailForID: Int = getColumnIndexOrThrow(_cursor, "thumbnailForID")
            val _cursorIndexOfOwner: Int = getColumnIndexOrThrow(_cursor, "owner")
            val _cursorIndexOfParentID: Int = getColumnIndexOrThrow(_cursor, "parentID")
            val _cursorIndexOfTypeID: Int = getColumnIndexOrThrow(_cursor, "typeID")
            val _cursorIndexOfIsFolder: Int = getColumnIndexOrThrow(_cursor, "isFolder")
            val _cursorIndexOfExt: Int = getColumnIndexOrThrow(_cursor, "ext")
            val _cursorIndexOfTimesDownloaded: Int = getColumnIndexOrThrow(_cursor, "timesDownloaded")
            val _cursorIndexOfPreviewURL: Int = getColumnIndexOrThrow(_cursor, "previewURL")
            val _cursorIndexOfPreviewBase64: Int = getColumnIndexOrThrow(_cursor, "previewBase64")
            val _cursorIndexOfDownloadURL: Int = getColumnIndexOrThrow(_cursor, "downloadURL")
            val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
            val _cursorIndexOfFileType: Int = getColumnIndexOrThrow(_cursor, "fileType")
            val _cursorIndexOfDateDeleted: Int = getColumnIndexOrThrow(_cursor, "dateDeleted")
            val _cursorIndexOfLastDownload: Int = getColumnIndexOrThrow(_cursor, "lastDownload")
            val _cursorIndexOfUploaded: Int = getColumnIndexOrThrow(_cursor, "uploaded")
            val _cursorIndexOfLatestFolderContentUpdate: Int = getColumnIndexOrThrow(_cursor,
                "latestFolderContentUpdate")
            val _cursorIndexOfMd5: Int = getColumnIndexOrThrow(_cursor, "md5")
            val _cursorIndexOfIsEncrypted: Int = getColumnIndexOrThrow(_cursor, "isEncrypted")
            val _cursorIndexOfIv: Int = getColumnIndexOrThrow(_cursor, "iv")
            val _cursorIndexOfEncryptionKeys: Int = getColumnIndexOrThrow(_cursor, "encryptionKeys")
            val _cursorIndexOfMetadata: Int = getColumnIndexOrThrow(_cursor, "metaData")
            val _cursorIndexOfRawString: Int = getColumnIndexOrThrow(_cursor, "permission_rawString")
            // First pass: one empty list per distinct file id, so readSharesIntoMap knows which
            // ids to query and has a list to add to. Example: a file with id 42 gives {42: []},
            // which becomes {42: [share in chat 1, share in chat 2]} after the fetch.
            val _collectionShares: LongSparseArray<ArrayList<FileShare_Room>> =
                LongSparseArray<ArrayList<FileShare_Room>>()
            while (_cursor.moveToNext()) {
              val _tmpKey: Long
              _tmpKey = _cursor.getLong(_cursorIndexOfId)
              if (!_collectionShares.containsKey(_tmpKey)) {
                _collectionShares.put(_tmpKey, ArrayList<FileShare_Room>())
              }
            }
            // Puts the cursor back before its first row after the first pass, so later reads start
            // from the file row.
            _cursor.moveToPosition(-1)
            readSharesIntoMap(_collectionShares)
            val _result: FileWithShares?
            if (_cursor.moveToFirst()) {
              val _tmpRelation: FileWithShares
              val _tmpFile: File_Room
              val _tmpId: Long
              _tmpId = _cursor.getLong(_cursorIndexOfId)
              val _tmpZennolinID: Long?
              if (_cursor.isNull(_cursorIndexOfZennolinID)) {
                _tmpZennolinID = null
              } else {
                _tmpZennolinID = _cursor.getLong(_cursorIndexOfZennolinID)
              }
              val _tmpMxcUri: String?
              if (_cursor.isNull(_cursorIndexOfMxcUri)) {
                _tmpMxcUri = null
              } else {
                _tmpMxcUri = _cursor.getString(_cursorIndexOfMxcUri)
              }
              val _tmpName: String
              _tmpName = _cursor.getString(_cursorIndexOfName)
              val _tmpThumbnailForID: Long?
              if (_cursor.isNull(_cursorIndexOfThumbnailForID)) {
                _tmpThumbnailForID = null
              } else {
                _tmpThumbnailForID = _cursor.getLong(_cursorIndexOfThumbnailForID)
              }
              val _tmpOwner: Long
              _tmpOwner = _cursor.getLong(_cursorIndexOfOwner)
              val _tmpParentID: Long
              _tmpParentID = _cursor.getLong(_cursorIndexOfParentID)
              val _tmpTypeID: Long
              _tmpTypeID = _cursor.getLong(_cursorIndexOfTypeID)
              val _tmpIsFolder: Boolean
              val _tmp: Int
              _tmp = _cursor.getInt(_cursorIndexOfIsFolder)
              _tmpIsFolder = _tmp != 0
              val _tmpExt: String?
              _tmpExt = _cursor.getString(_cursorIndexOfExt)
              val _tmpTimesDownloaded: Long
              _tmpTimesDownloaded = _cursor.getLong(_cursorIndexOfTimesDownloaded)
              val _tmpPreviewURL: String?
              _tmpPreviewURL = _cursor.getString(_cursorIndexOfPreviewURL)
              val _tmpPreviewBase64: String?
              _tmpPreviewBase64 = _cursor.getString(_cursorIndexOfPreviewBase64)
              val _tmpDownloadURL: String?
              _tmpDownloadURL = _cursor.getString(_cursorIndexOfDownloadURL)
              val _tmpStatus: FileStatus
              val _tmp_1: String
              _tmp_1 = _cursor.getString(_cursorIndexOfStatus)
              // status and fileType are stored as strings and mapped back to their enums by the
              // shared converter.
              _tmpStatus = converters.stringToFileStatus(_tmp_1)
              val _tmpFileType: Type
              val _tmp_2: String
              _tmp_2 = _cursor.getString(_cursorIndexOfFileType)
              _tmpFileType = converters.stringToType(_tmp_2)
              val _tmpDateDeleted: APIDate?
              val _tmp_3: Long?
              if (_cursor.isNull(_cursorIndexOfDateDeleted)) {
                _tmp_3 = null
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfDateDeleted)
              }
              _tmpDateDeleted = converters.longToApiDate(_tmp_3)
              val _tmpLastDownload: APIDate?
              val _tmp_4: Long?
              if (_cursor.isNull(_cursorIndexOfLastDownload)) {
                _tmp_4 = null
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfLastDownload)
              }
              _tmpLastDownload = converters.longToApiDate(_tmp_4)
              val _tmpUploaded: APIDate?
              val _tmp_5: Long?
              if (_cursor.isNull(_cursorIndexOfUploaded)) {
                _tmp_5 = null
              } else {
                _tmp_5 = _cursor.getLong(_cursorIndexOfUploaded)
              }
              _tmpUploaded = converters.longToApiDate(_tmp_5)
              val _tmpLatestFolderContentUpdate: APIDate?
              val _tmp_6: Long?
              if (_cursor.isNull(_cursorIndexOfLatestFolderContentUpdate)) {
                _tmp_6 = null
              } else {
                _tmp_6 = _cursor.getLong(_cursorIndexOfLatestFolderContentUpdate)
              }
              _tmpLatestFolderContentUpdate = converters.longToApiDate(_tmp_6)
              val _tmpMd5: String
              _tmpMd5 = _cursor.getString(_cursorIndexOfMd5)
              val _tmpIsEncrypted: Boolean
              val _tmp_7: Int
              _tmp_7 = _cursor.getInt(_cursorIndexOfIsEncrypted)
              // SQLite has no boolean type, so flags are stored as integers and any non-zero value
              // reads as true.
              _tmpIsEncrypted = _tmp_7 != 0
              val _tmpIv: ByteArray?
              if (_cursor.isNull(_cursorIndexOfIv)) {
                _tmpIv = null
              } else {
                _tmpIv = _cursor.getBlob(_cursorIndexOfIv)
              }
              val _tmpEncryptionKeys: List<FileEncryptionKey>?
              val _tmp_8: String?
              if (_cursor.isNull(_cursorIndexOfEncryptionKeys)) {
                _tmp_8 = null
              } else {
                _tmp_8 = _cursor.getString(_cursorIndexOfEncryptionKeys)
              }
              // Null columns are passed on to the converters for encryption keys and metadata, and
              // those converters decide the value for a NULL column.
              _tmpEncryptionKeys = converters.stringToFileEncryptionKeys(_tmp_8)
              val _tmpMetadata: File_Room.FileMetadataRoom?
              val _tmp_9: String?
              if (_cursor.isNull(_cursorIndexOfMetadata)) {
                _tmp_9 = null
              } else {
                _tmp_9 = _cursor.getString(_cursorIndexOfMetadata)
              }
              _tmpMetadata = converters.stringToFileMetadata(_tmp_9)
              val _tmpRawString: String
              _tmpRawString = _cursor.getString(_cursorIndexOfRawString)
              // Only the raw string of the permission is stored, and a Permission is built from it
              // on every read.
              val _tmpPermission: Permission = Permission(_tmpRawString)
              _tmpFile =
                  File_Room(_tmpId,_tmpZennolinID,_tmpMxcUri,_tmpName,_tmpThumbnailForID,_tmpOwner,_tmpParentID,_tmpTypeID,_tmpIsFolder,_tmpExt,_tmpTimesDownloaded,_tmpPreviewURL,_tmpPreviewBase64,_tmpDownloadURL,_tmpStatus,_tmpFileType,_tmpPermission,_tmpDateDeleted,_tmpLastDownload,_tmpUploaded,_tmpLatestFolderContentUpdate,_tmpMd5,_tmpIsEncrypted,_tmpIv,_tmpEncryptionKeys,_tmpMetadata)
              val _tmpSharesCollection: ArrayList<FileShare_Room>
              val _tmpKey_1: Long
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId)
              // The first pass put a list under every id in the cursor, this one included, so this
              // lookup finds it. A file with no shares gets its empty list, not null.
              _tmpSharesCollection = _collectionShares.get(_tmpKey_1) ?:
                  error("Required value was null.")
              _tmpRelation = FileWithShares(_tmpFile,_tmpSharesCollection)
              _result = _tmpRelation
            } else {
              _result = null
            }
            // Marked successful even though the transaction only reads, so endTransaction ends it
            // normally. The result is built before the cursor is closed.
            __db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
          }
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Emits every share of one file and re-emits after each change to FileShare. Unlike
   * observeFileWithShares, it runs outside a transaction and watches only FileShare, and it emits
   * an empty list, never null, when the file has no shares.
   */
  public override fun observeSharesByFileId(fileID: Long): Flow<List<FileShare_Room>> {
    val _sql: String = "SELECT * FROM FileShare WHERE file_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, fileID)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("FileShare"), object :
        Callable<List<FileShare_Room>> {
      protected fun finalize() {
        _statement.release()
      }

      public override fun call(): List<FileShare_Room> {
        // No copy is needed here because the cursor is read once, front to back.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfFileID: Int = getColumnIndexOrThrow(_cursor, "file_id")
          val _cursorIndexOfChatID: Int = getColumnIndexOrThrow(_cursor, "chat_id")
          val _cursorIndexOfChatType: Int = getColumnIndexOrThrow(_cursor, "chatType")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfImage: Int = getColumnIndexOrThrow(_cursor, "image")
          val _cursorIndexOfSharedAt: Int = getColumnIndexOrThrow(_cursor, "sharedAt")
          val _cursorIndexOfFirstMemberID: Int = getColumnIndexOrThrow(_cursor, "firstMemberID")
          val _cursorIndexOfMemberCount: Int = getColumnIndexOrThrow(_cursor, "memberCount")
          val _cursorIndexOfDeletedMemberCount: Int = getColumnIndexOrThrow(_cursor, "deletedMemberCount")
          val _cursorIndexOfChannelType: Int = getColumnIndexOrThrow(_cursor, "channelType")
          // Sized to the row count, so the list holds every row without growing while it fills.
          val _result: MutableList<FileShare_Room> = ArrayList<FileShare_Room>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: FileShare_Room
            val _tmpFileID: Long
            _tmpFileID = _cursor.getLong(_cursorIndexOfFileID)
            val _tmpChatID: Long
            _tmpChatID = _cursor.getLong(_cursorIndexOfChatID)
            val _tmpChatType: ChatType?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfChatType)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfChatType)
            }
            _tmpChatType = converters.stringToChatType(_tmp)
            val _tmpName: String
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpImage: String?
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage)
            }
            val _tmpSharedAt: APIDate
            val _tmp_1: Long?
            if (_cursor.isNull(_cursorIndexOfSharedAt)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfSharedAt)
            }
            val _tmpSharedAtOrNull: APIDate? = converters.longToApiDate(_tmp_1)
            // The same rule as in readSharesIntoMap: a NULL or unconvertible sharedAt throws and
            // ends this emission's query with an exception.
            _tmpSharedAt = _tmpSharedAtOrNull
                ?: error("Expected NON-NULL 'de.weldetia.zennolin_api.customs.APIDate', but it was NULL.")
            val _tmpFirstMemberID: Long
            _tmpFirstMemberID = _cursor.getLong(_cursorIndexOfFirstMemberID)
            val _tmpMemberCount: Long
            _tmpMemberCount = _cursor.getLong(_cursorIndexOfMemberCount)
            val _tmpDeletedMemberCount: Long
            _tmpDeletedMemberCount = _cursor.getLong(_cursorIndexOfDeletedMemberCount)
            val _tmpChannelType: ChannelType
            val _tmp_2: String
            _tmp_2 = _cursor.getString(_cursorIndexOfChannelType)
            _tmpChannelType = converters.stringToChannelType(_tmp_2)
            _item =
                FileShare_Room(_tmpFileID,_tmpChatID,_tmpChatType,_tmpName,_tmpImage,_tmpSharedAt,_tmpFirstMemberID,_tmpMemberCount,_tmpDeletedMemberCount,_tmpChannelType)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }
    })
  }

  /**
   * Collection form of insertOrIgnore. Existing keys are skipped, and the new ones are inserted in
   * one transaction.
   */
  public override suspend fun insertOrIgnoreAll(FileShares: Collection<FileShare_Room>):
      kotlin.Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfFileShare_1.insert(FileShares)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Collection form of insert, with replace semantics for existing keys, all in one transaction.
   */
  public override suspend fun insertAll(FileShares: Collection<FileShare_Room>):
      kotlin.Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfFileShare.insert(FileShares)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public companion object {
    // Returns an empty list because RoomConverters is created inside this class and not supplied
    // by the database builder.
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
