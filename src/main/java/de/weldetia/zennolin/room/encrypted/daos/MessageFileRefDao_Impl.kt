/*
 * Stores and reads links between message IDs and file IDs in the MessageFileRef table, whose rows
 * hold the two Long columns messageID and fileID. The constructor builds one statement adapter per
 * write style, and each one binds those two columns. Every write method wraps its adapter call in
 * a transaction that commits only if setTransactionSuccessful runs before endTransaction, so an
 * exception part-way through rolls back the whole batch. Blocking variants run on the calling
 * thread after asserting that no suspending transaction is open there. Suspend variants pass a
 * Callable to CoroutinesRoom.execute with the transaction flag set. Both reads are blocking and
 * build their lists straight from a cursor.
 */
package de.weldetia.zennolin.room.encrypted.daos

import android.database.Cursor
import androidx.room.util.query
import androidx.room.util.newStringBuilder
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.appendPlaceholders
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.entities.MessageFileRef
import java.util.ArrayList
import java.util.concurrent.Callable

@Suppress(
    "UNCHECKED_CAST",
    "DEPRECATION",
    "NAME_SHADOWING",
    "LocalVariableName",
    "REDUNDANT_PROJECTION",
)
/**
 * Implements MessageFileRefDao on the given RoomDatabase. Every adapter shares that one database
 * instance, so its statements run inside the transaction that each method opens on it.
 */
public class MessageFileRefDao_Impl(
    __db: RoomDatabase,
) : MessageFileRefDao {
    private val __db: RoomDatabase

    /**
     * Uses INSERT OR REPLACE, so a row that hits a constraint conflict replaces the existing one
     * instead of failing. Inserting the same pair twice therefore does not throw.
     */
    private val __insertAdapterOfMessageFileRef: EntityInsertionAdapter<MessageFileRef>

    /**
     * Binds the same columns as the replace adapter, but INSERT OR IGNORE skips a row that hits a
     * constraint conflict and keeps the existing row.
     */
    private val __insertOrIgnoreAdapterOfMessageFileRef: EntityInsertionAdapter<MessageFileRef>

    /**
     * Deletes only where both messageID and fileID match. Other links of the same message or the
     * same file are left in place.
     */
    private val __deleteAdapterOfMessageFileRef: EntityDeletionOrUpdateAdapter<MessageFileRef>

    /**
     * Uses OR ABORT, so a constraint conflict fails the statement, and through the calling
     * method's transaction it fails the whole batch.
     */
    private val __updateAdapterOfMessageFileRef: EntityDeletionOrUpdateAdapter<MessageFileRef>

    /**
     * Pairs a plain INSERT with a plain UPDATE. For each entity the library tries the insert first
     * and, on a unique-constraint conflict, runs the update for that entity instead.
     */
    private val __upsertionAdapterOfMessageFileRef: EntityUpsertionAdapter<MessageFileRef>

    init {
        this.__db = __db
        this.__insertAdapterOfMessageFileRef = object : EntityInsertionAdapter<MessageFileRef>(__db) {
            protected override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `MessageFileRef` (`messageID`,`fileID`) VALUES (?,?)"

            // Parameter indexes are 1-based and follow the column order of the VALUES list:
            // messageID at 1 and fileID at 2.
            protected override fun bind(statement: SupportSQLiteStatement, entity: MessageFileRef) {
                statement.bindLong(1, entity.messageID)
                statement.bindLong(2, entity.fileID)
            }
        }
        this.__insertOrIgnoreAdapterOfMessageFileRef = object :
                EntityInsertionAdapter<MessageFileRef>(__db) {
            protected override fun createQuery(): String =
                    "INSERT OR IGNORE INTO `MessageFileRef` (`messageID`,`fileID`) VALUES (?,?)"

            protected override fun bind(statement: SupportSQLiteStatement, entity: MessageFileRef) {
                statement.bindLong(1, entity.messageID)
                statement.bindLong(2, entity.fileID)
            }
        }
        this.__deleteAdapterOfMessageFileRef = object :
                EntityDeletionOrUpdateAdapter<MessageFileRef>(__db) {
            protected override fun createQuery(): String =
                    "DELETE FROM `MessageFileRef` WHERE `messageID` = ? AND `fileID` = ?"

            protected override fun bind(statement: SupportSQLiteStatement, entity: MessageFileRef) {
                statement.bindLong(1, entity.messageID)
                statement.bindLong(2, entity.fileID)
            }
        }
        this.__updateAdapterOfMessageFileRef = object :
                EntityDeletionOrUpdateAdapter<MessageFileRef>(__db) {
            protected override fun createQuery(): String =
                    "UPDATE OR ABORT `MessageFileRef` SET `messageID` = ?,`fileID` = ? WHERE `messageID` = ? AND `fileID` = ?"

            // Binds the same two values into both SET and WHERE. For entity (5, 8) the statement
            // becomes SET messageID = 5, fileID = 8 WHERE messageID = 5 AND fileID = 8, so it
            // matches only a row that already holds that pair and leaves its values as they were.
            protected override fun bind(statement: SupportSQLiteStatement, entity: MessageFileRef) {
                statement.bindLong(1, entity.messageID)
                statement.bindLong(2, entity.fileID)
                statement.bindLong(3, entity.messageID)
                statement.bindLong(4, entity.fileID)
            }
        }
        this.__upsertionAdapterOfMessageFileRef = EntityUpsertionAdapter<MessageFileRef>(
            object : EntityInsertionAdapter<MessageFileRef>(__db) {
                protected override fun createQuery(): String =
                        "INSERT INTO `MessageFileRef` (`messageID`,`fileID`) VALUES (?,?)"

                protected override fun bind(statement: SupportSQLiteStatement,
                    entity: MessageFileRef): Unit {
                    statement.bindLong(1, entity.messageID)
                    statement.bindLong(2, entity.fileID)
                }
            },
            object : EntityDeletionOrUpdateAdapter<MessageFileRef>(__db) {
                protected override fun createQuery(): String =
                        "UPDATE `MessageFileRef` SET `messageID` = ?,`fileID` = ? WHERE `messageID` = ? AND `fileID` = ?"

                protected override fun bind(statement: SupportSQLiteStatement,
                    entity: MessageFileRef): Unit {
                    statement.bindLong(1, entity.messageID)
                    statement.bindLong(2, entity.fileID)
                    statement.bindLong(3, entity.messageID)
                    statement.bindLong(4, entity.fileID)
                }
            })
    }

    /**
     * Runs a blocking insert through the replace adapter. The assertion rejects calls from a
     * thread that is inside a suspending transaction, and the explicit transaction makes all
     * entities land together or none of them.
     */
    public override fun insertVarargs(vararg entities: MessageFileRef) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertAdapterOfMessageFileRef.insert(entities)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    public override fun insertCollection(entities:
            Collection<MessageFileRef>): Unit {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertAdapterOfMessageFileRef.insert(entities)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Suspending counterpart of insertVarargs. With the flag set to true, the library runs the
     * Callable on its transaction dispatcher unless the caller is already inside a Room
     * transaction, and the inner beginTransaction nests within that.
     */
    public override suspend fun insert(vararg entities: MessageFileRef): Unit {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    __insertAdapterOfMessageFileRef.insert(entities)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    public override suspend fun insertAll(entities:
            Collection<MessageFileRef>): Unit {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    __insertAdapterOfMessageFileRef.insert(entities)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    /**
     * Goes through the ignore adapter, so entities whose pair already exists are skipped while the
     * rest are still inserted in the same transaction.
     */
    public override suspend fun insertOrIgnore(vararg entities: MessageFileRef): Unit {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    __insertOrIgnoreAdapterOfMessageFileRef.insert(entities)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    public override suspend fun insertOrIgnoreAll(entities:
            Collection<MessageFileRef>): Unit {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    __insertOrIgnoreAdapterOfMessageFileRef.insert(entities)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    /**
     * handleMultiple runs the update statement once per entity. An entity with no matching row
     * changes nothing and raises no error.
     */
    public override fun updateVarargs(vararg entities: MessageFileRef) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfMessageFileRef.handleMultiple(entities)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    public override fun updateCollection(entities:
            Collection<MessageFileRef>): Unit {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfMessageFileRef.handleMultiple(entities)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    public override suspend fun update(vararg entities: MessageFileRef): Unit {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    __updateAdapterOfMessageFileRef.handleMultiple(entities)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    public override suspend fun updateAll(entities:
            Collection<MessageFileRef>): Unit {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    __updateAdapterOfMessageFileRef.handleMultiple(entities)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    /**
     * For each entity an insert is tried first, and a conflicting row is updated instead. Given
     * the update binding above, an already existing pair ends up unchanged.
     */
    public override suspend fun upsert(vararg entities: MessageFileRef): Unit {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    __upsertionAdapterOfMessageFileRef.upsert(entities)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    public override suspend fun upsertAll(entities:
            Collection<MessageFileRef>): Unit {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    __upsertionAdapterOfMessageFileRef.upsert(entities)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    /**
     * Deletes each given pair, and pairs that are not in the table are passed over without error.
     * With no entities, the transaction opens and commits without running any statement.
     */
    public override suspend fun delete(vararg entities: MessageFileRef): Unit {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    __deleteAdapterOfMessageFileRef.handleMultiple(entities)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    public override suspend fun deleteAll(entities:
            Collection<MessageFileRef>): Unit {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    __deleteAdapterOfMessageFileRef.handleMultiple(entities)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    /**
     * Removes every link whose fileID is in the array, across all messages, using one statement
     * with a placeholder for each ID.
     */
    public override suspend fun deleteByFileIds(fileIDs: LongArray) {
        CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                // For fileIDs [7, 9] the builder yields DELETE FROM MessageFileRef WHERE fileID IN
                // (?,?), and the loop below binds 7 at index 1 and 9 at index 2.
                val _stringBuilder: StringBuilder = newStringBuilder()
                _stringBuilder.append("DELETE FROM MessageFileRef WHERE fileID IN (")
                val _inputSize: Int = fileIDs.size
                // one placeholder per file ID
                appendPlaceholders(_stringBuilder, _inputSize)
                _stringBuilder.append(")")
                val _sql: String = _stringBuilder.toString()
                // The statement is compiled and bound before the transaction opens. Only
                // executeUpdateDelete runs inside the transaction.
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
        })
    }

    /**
     * Reads all links of one message with a blocking call. RoomSQLiteQuery.acquire takes a pooled
     * query object sized for one argument, and the finally block releases it after closing the
     * cursor. An unknown messageID yields an empty list.
     */
    public override fun getByMessageId(messageID: Long): List<MessageFileRef> {
        val _sql: String = "SELECT * FROM MessageFileRef WHERE messageID = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, messageID)
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            // Column positions are looked up by name once, before the loop. A missing column
            // throws here instead of leading to a read of the wrong field.
            val _cursorIndexOfMessageID: Int = getColumnIndexOrThrow(_cursor, "messageID")
            val _cursorIndexOfFileID: Int = getColumnIndexOrThrow(_cursor, "fileID")
            // The list is presized to the cursor's row count, so it does not grow while the rows
            // are copied.
            val _result: MutableList<MessageFileRef> = ArrayList<MessageFileRef>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: MessageFileRef
                val _tmpMessageID: Long
                _tmpMessageID = _cursor.getLong(_cursorIndexOfMessageID)
                val _tmpFileID: Long
                _tmpFileID = _cursor.getLong(_cursorIndexOfFileID)
                _item = MessageFileRef(_tmpMessageID,_tmpFileID)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Follows the same query flow as getByMessageId, but selects only fileID, so each row yields
     * one Long.
     */
    public override fun getFileIdsByMessageId(messageID: Long): List<Long> {
        val _sql: String = "SELECT fileID FROM MessageFileRef WHERE messageID = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, messageID)
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _result: MutableList<Long> = ArrayList<Long>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: Long
                // Index 0 is fileID because the SELECT names only that one column.
                _item = _cursor.getLong(0)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns an empty list because both columns are Longs that are bound and read directly, so no
     * type converter is needed.
     */
    public companion object {
        @JvmStatic
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
