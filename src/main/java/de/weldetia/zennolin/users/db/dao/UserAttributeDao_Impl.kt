/*
 * Carries out UserAttributeDao operations against the UserAttributes table of a RoomDatabase. Each
 * write passes its entities to one of the adapter objects built at construction, each of which
 * wraps one SQL statement. The write runs between beginTransaction and endTransaction, so a batch
 * commits whole or, if any row throws, rolls back. Suspend variants run through
 * CoroutinesRoom.execute so the work leaves the calling coroutine's thread, while the blocking
 * variants first assert they are off the main thread. The single read, getVisibleAttributes,
 * returns a Flow that re-runs its query whenever the UserAttributes table is invalidated.
 */
package de.weldetia.zennolin.users.db.dao

import android.database.Cursor
import androidx.room.util.query
import androidx.room.util.newStringBuilder
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.appendPlaceholders
import androidx.room.CoroutinesRoom
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.users.db.UserAttribute_Room
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class UserAttributeDao_Impl(
        database: RoomDatabase,
) : UserAttributeDao {
    /**
     * Every method uses this field for transactions and statement compilation; the adapters below
     * are built from the constructor parameter, not from this field.
     */
    private val database: RoomDatabase

    /**
     * Its statement is INSERT OR REPLACE, so insert, insertAll, insertVarargs and insertCollection
     * overwrite a stored row with the same key instead of failing.
     */
    private val insertAdapter = UserAttributeInsertAdapter(database)

    /**
     * INSERT OR IGNORE: a row whose key already exists is skipped without error, and the stored
     * row keeps its values.
     */
    private val insertOrIgnoreAdapter = UserAttributeInsertOrIgnoreAdapter(database)

    /**
     * Matches rows by the three key columns only; the other fields of a passed entity are not
     * compared.
     */
    private val deleteAdapter = UserAttributeDeleteAdapter(database)

    /**
     * UPDATE OR ABORT matched on the entity's own key, used by update, updateAll, updateVarargs
     * and updateCollection.
     */
    private val updateAdapter = UserAttributeUpdateAdapter(database)

    /**
     * One statement reused across deleteByUserId calls through acquire and release.
     */
    private val deleteByUserStatement = UserAttributeDeleteByUserStatement(database)

    /**
     * Tries the plain insert for each entity and, when that fails on a unique key conflict, runs
     * the plain update for that entity instead.
     */
    private val upsertAdapter = EntityUpsertionAdapter(
            UserAttributeUpsertInsertAdapter(database), UserAttributeUpsertUpdateAdapter(database))

    init {
        this.database = database
    }

    /**
     * Blocking variant: assertNotMainThread rejects main-thread callers before anything is
     * written, and the whole collection goes in one transaction.
     */
    override fun insertCollection(entities: Collection<UserAttribute_Room>) {
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            insertAdapter.insert(entities)
            // Reached only if every row was inserted; without it, endTransaction rolls back all
            // rows written by this call.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * The SQL is assembled per call because the NOT IN list needs one placeholder per ID. For
     * userID 7 and IDs [3, 5], the text ends in NOT IN (?,?) with 7 bound at index 1, 3 at index 2
     * and 5 at index 3, so that user's rows are deleted except those two attributes. An empty
     * collection leaves NOT IN (), which SQLite treats as an empty list, so all of the user's rows
     * go.
     */
    override fun deleteByUserIdExcept(userID: Long, companyUserAttributeID: Collection<Long>) {
        database.assertNotMainThread()
        val _stringBuilder: StringBuilder = newStringBuilder()
        _stringBuilder.append("DELETE FROM UserAttributes WHERE userID = ")
        _stringBuilder.append("?")
        _stringBuilder.append(" AND companyUserAttributeID NOT IN (")
        val _inputSize: Int = companyUserAttributeID.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // Compiled fresh on each call rather than pooled, since the SQL text changes with the list
        // size.
        val _stmt: SupportSQLiteStatement = database.compileStatement(_sql)
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, userID)
        // Index 1 already holds userID, so the list items start at index 2.
        _argIndex = 2
        for (_item: Long in companyUserAttributeID) {
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        database.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    override suspend fun deleteByUserId(userId: Long): Unit = CoroutinesRoom.execute(database, true,
            Callable<Unit> {
                // acquire hands out the cached statement, or a new one if the cached statement is
                // in use. The outer finally returns it even when the delete throws; an unreleased
                // statement would leave later callers compiling new ones.
                val _stmt: SupportSQLiteStatement = deleteByUserStatement.acquire()
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, userId)
                try {
                    database.beginTransaction()
                    try {
                        _stmt.executeUpdateDelete()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    deleteByUserStatement.release(_stmt)
                }
            })

    /**
     * Each entity runs one bound DELETE; entities with no matching row change nothing, and the
     * affected-row count from handleMultiple is dropped.
     */
    override suspend fun delete(vararg entityList: UserAttribute_Room): Unit =
            CoroutinesRoom.execute(database, true, Callable<Unit> {
                database.beginTransaction()
                try {
                    deleteAdapter.handleMultiple(entityList)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            })

    /**
     * Conflicting entities are skipped one by one, while the rest of the batch is still inserted.
     */
    override suspend fun insertOrIgnore(vararg entityList: UserAttribute_Room): Unit =
            CoroutinesRoom.execute(database, true, Callable<Unit> {
                database.beginTransaction()
                try {
                    insertOrIgnoreAdapter.insert(entityList)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            })

    override suspend fun insert(vararg entityList: UserAttribute_Room): Unit =
            CoroutinesRoom.execute(database, true, Callable<Unit> {
                database.beginTransaction()
                try {
                    insertAdapter.insert(entityList)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            })

    override fun insertVarargs(vararg entities: UserAttribute_Room) {
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            insertAdapter.insert(entities)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * The WHERE clause uses the same entity's key, so the key columns are rewritten to their own
     * values and only name, value and isVisible change; an entity with no stored row updates
     * nothing.
     */
    override suspend fun update(vararg entityList: UserAttribute_Room): Unit =
            CoroutinesRoom.execute(database, true, Callable<Unit> {
                database.beginTransaction()
                try {
                    updateAdapter.handleMultiple(entityList)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            })

    override fun getVisibleAttributes(userID: Long): Flow<List<UserAttribute_Room>> {
        val _sql: String = "SELECT * FROM UserAttributes WHERE userID = ? AND isVisible = 1"
        // Taken from Room's query pool and bound once; the same bound query serves every re-run of
        // the flow.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, userID)
        // false means the read is not wrapped in a transaction; the table array names what the
        // flow watches for invalidation.
        return CoroutinesRoom.createFlow(database, false, arrayOf("UserAttributes"),
                object : Callable<List<UserAttribute_Room>> {
            override fun call(): List<UserAttribute_Room> {
                val _cursor: Cursor = query(database, _statement, false, null)
                try {
                    // Indexes are looked up by name on each run, so the table's column order does
                    // not matter, and a missing column throws instead of reading the wrong field.
                    val _cursorIndexOfCompanyId: Int = getColumnIndexOrThrow(_cursor,
                            "companyID")
                    val _cursorIndexOfCompanyUserAttributeIdValue: Int =
                            getColumnIndexOrThrow(_cursor, "companyUserAttributeID")
                    val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "userID")
                    val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfValueText: Int = getColumnIndexOrThrow(_cursor, "value")
                    val _cursorIndexOfIsVisible: Int = getColumnIndexOrThrow(_cursor,
                            "isVisible")
                    // Presized with the row count, so the list does not regrow while rows are
                    // added.
                    val _result: MutableList<UserAttribute_Room> = ArrayList<UserAttribute_Room>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item: UserAttribute_Room
                        val _tmpCompanyId: Long
                        _tmpCompanyId = _cursor.getLong(_cursorIndexOfCompanyId)
                        val _tmpCompanyUserAttributeIdValue: Long
                        _tmpCompanyUserAttributeIdValue =
                                _cursor.getLong(_cursorIndexOfCompanyUserAttributeIdValue)
                        val _tmpUserId: Long
                        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
                        val _tmpName: String
                        _tmpName = _cursor.getString(_cursorIndexOfName)
                        val _tmpValueText: String
                        _tmpValueText = _cursor.getString(_cursorIndexOfValueText)
                        val _tmpIsVisible: Boolean
                        // Any nonzero stored integer reads as true; the query's isVisible = 1
                        // filter matches the 1 that the adapters store for true.
                        _tmpIsVisible = _cursor.getInt(_cursorIndexOfIsVisible) != 0
                        _item =
                                UserAttribute_Room(_tmpCompanyId, _tmpCompanyUserAttributeIdValue, _tmpUserId, _tmpName, _tmpValueText, _tmpIsVisible)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Closed in finally, so a failing row conversion does not leak the cursor.
                    _cursor.close()
                }
            }

            // Returns the pooled query once the flow no longer holds this callable.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    override fun updateVarargs(vararg entities: UserAttribute_Room) {
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            updateAdapter.handleMultiple(entities)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Example: if key (1, 2, 3) is stored and the list holds entities with keys (1, 2, 3) and (1,
     * 2, 4), the first insert hits the conflict and becomes an update, while the second is
     * inserted; both happen inside one transaction.
     */
    override suspend fun upsertAll(entityList: Collection<UserAttribute_Room>): Unit =
            CoroutinesRoom.execute(database, true, Callable<Unit> {
                database.beginTransaction()
                try {
                    upsertAdapter.upsert(entityList)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            })

    override suspend fun upsert(vararg entityList: UserAttribute_Room): Unit =
            CoroutinesRoom.execute(database, true, Callable<Unit> {
                database.beginTransaction()
                try {
                    upsertAdapter.upsert(entityList)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            })

    override suspend fun updateAll(entityList: Collection<UserAttribute_Room>): Unit =
            CoroutinesRoom.execute(database, true, Callable<Unit> {
                database.beginTransaction()
                try {
                    updateAdapter.handleMultiple(entityList)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            })

    /**
     * If any single DELETE throws, every deletion in the batch is rolled back.
     */
    override suspend fun deleteAll(entityList: Collection<UserAttribute_Room>): Unit =
            CoroutinesRoom.execute(database, true, Callable<Unit> {
                database.beginTransaction()
                try {
                    deleteAdapter.handleMultiple(entityList)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            })

    override fun updateCollection(entities: Collection<UserAttribute_Room>) {
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            updateAdapter.handleMultiple(entities)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    override suspend fun insertOrIgnoreAll(entityList: Collection<UserAttribute_Room>): Unit =
            CoroutinesRoom.execute(database, true, Callable<Unit> {
                database.beginTransaction()
                try {
                    insertOrIgnoreAdapter.insert(entityList)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            })

    override suspend fun insertAll(entityList: Collection<UserAttribute_Room>): Unit =
            CoroutinesRoom.execute(database, true, Callable<Unit> {
                database.beginTransaction()
                try {
                    insertAdapter.insert(entityList)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            })

    public companion object {
        // Empty because every column maps directly to Long, String or Boolean, none of which needs
        // a type converter.
        @JvmStatic
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
