/*
 * Implements a Room DAO over the DAYS_WITH_EVENTS table, whose rows hold a single long `day`
 * column. Adapters built once in init carry the SQL for insert, insert-or-ignore, delete, update
 * and upsert, and each binds an entity's day to its statement; every write method hands its
 * entities to one of them inside a database transaction. Blocking variants run on the caller's
 * thread after asserting they are not inside a suspending transaction, while suspend variants wrap
 * the same body in a Callable passed to CoroutinesRoom.execute. Reads return a Flow or LiveData
 * that re-runs its query when the table is invalidated, mapping each cursor row to a
 * DaysWithEvents_Room. deleteDaysBetweenExcept builds its SQL per call because the number of
 * excluded days varies.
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
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.entities.DaysWithEvents_Room
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import kotlin.jvm.JvmStatic

/**
 * All adapters and queries share the one RoomDatabase passed in, so their transactions and
 * invalidation tracking go through that instance.
 */
public class DaysWithEventsDao_Impl(
    database: RoomDatabase,
) : DaysWithEventsDao {
    private val database: RoomDatabase

    /**
     * Used by insert, insertAll, insertCollection and insertVarargs; on a constraint conflict the
     * clashing row is replaced instead of the write failing.
     */
    private val insertAdapter: EntityInsertionAdapter<DaysWithEvents_Room>

    /**
     * Used by the insertOrIgnore methods; a row whose insert would break a constraint is skipped
     * silently and the rest still go in.
     */
    private val insertIgnoreAdapter: EntityInsertionAdapter<DaysWithEvents_Room>

    /**
     * Matches rows by `day`, so deleting an entity removes the row carrying that day value.
     */
    private val deleteAdapter: EntityDeletionOrUpdateAdapter<DaysWithEvents_Room>

    /**
     * Both placeholders get the same day, because `day` is the only column and serves as both the
     * new value and the match key.
     */
    private val updateAdapter: EntityDeletionOrUpdateAdapter<DaysWithEvents_Room>

    /**
     * Pairs a plain INSERT with a plain UPDATE; Room tries the insert first and runs the update
     * for an entity whose insert fails on a unique constraint.
     */
    private val upsertAdapter: EntityUpsertionAdapter<DaysWithEvents_Room>
    init {
        this.database = database
        this.insertAdapter = object : EntityInsertionAdapter<DaysWithEvents_Room>(database) {
            // The single `?` is bound by position in bind below, so the column list and bind index
            // must stay in step.
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `DAYS_WITH_EVENTS` (`day`) VALUES (?)"

            protected override fun bind(statement: SupportSQLiteStatement, entity: DaysWithEvents_Room) {
                statement.bindLong(1, entity.day)
            }
        }
        this.insertIgnoreAdapter = object : EntityInsertionAdapter<DaysWithEvents_Room>(database) {
            protected override fun createQuery(): String = "INSERT OR IGNORE INTO `DAYS_WITH_EVENTS` (`day`) VALUES (?)"

            protected override fun bind(statement: SupportSQLiteStatement, entity: DaysWithEvents_Room) {
                statement.bindLong(1, entity.day)
            }
        }
        this.deleteAdapter = object : EntityDeletionOrUpdateAdapter<DaysWithEvents_Room>(database) {
            protected override fun createQuery(): String = "DELETE FROM `DAYS_WITH_EVENTS` WHERE `day` = ?"

            protected override fun bind(statement: SupportSQLiteStatement, entity: DaysWithEvents_Room) {
                statement.bindLong(1, entity.day)
            }
        }
        this.updateAdapter = object : EntityDeletionOrUpdateAdapter<DaysWithEvents_Room>(database) {
            // OR ABORT makes a constraint violation roll back this statement and raise an error,
            // which then also skips setTransactionSuccessful in the caller.
            protected override fun createQuery(): String = "UPDATE OR ABORT `DAYS_WITH_EVENTS` SET `day` = ? WHERE `day` = ?"

            protected override fun bind(statement: SupportSQLiteStatement, entity: DaysWithEvents_Room) {
                // Index 1 fills the SET placeholder and index 2 the WHERE placeholder, in the
                // order they appear in the SQL.
                statement.bindLong(1, entity.day)
                statement.bindLong(2, entity.day)
            }
        }
        this.upsertAdapter = EntityUpsertionAdapter<DaysWithEvents_Room>(
            object : EntityInsertionAdapter<DaysWithEvents_Room>(database) {
                // No conflict clause here, unlike insertAdapter, so a conflict raises the
                // exception the upsert adapter needs in order to fall back to the update.
                protected override fun createQuery(): String = "INSERT INTO `DAYS_WITH_EVENTS` (`day`) VALUES (?)"

                protected override fun bind(statement: SupportSQLiteStatement, entity: DaysWithEvents_Room) {
                    statement.bindLong(1, entity.day)
                }
            },
            object : EntityDeletionOrUpdateAdapter<DaysWithEvents_Room>(database) {
                protected override fun createQuery(): String = "UPDATE `DAYS_WITH_EVENTS` SET `day` = ? WHERE `day` = ?"

                protected override fun bind(statement: SupportSQLiteStatement, entity: DaysWithEvents_Room) {
                    statement.bindLong(1, entity.day)
                    statement.bindLong(2, entity.day)
                }
            }
        )
    }

    public override fun insertCollection(entities: Collection<DaysWithEvents_Room>): Unit {
        // Blocking write: this guards against being called from inside a suspending transaction,
        // where the thread-bound transaction below could not join it.
        database.assertNotSuspendingTransaction()
        // Wrapping the batch in one transaction makes all rows commit together; if any insert
        // throws, endTransaction runs without the success mark and everything rolls back.
        database.beginTransaction()
        try {
            insertAdapter.insert(entities)
            database.setTransactionSuccessful()
        } finally {
            // Runs on both success and failure, so the transaction is always closed; it commits
            // only if setTransactionSuccessful was reached.
            database.endTransaction()
        }
    }

    public override suspend fun delete(vararg entities: DaysWithEvents_Room): Unit {
        // The true flag asks Room to run the Callable as a transaction on its transaction
        // executor, so the suspend caller does not block its own thread.
        return CoroutinesRoom.execute(database, true,
            object : Callable<Unit> {
                public override fun call() {
                    database.beginTransaction()
                    try {
                        // handleMultiple runs the compiled DELETE once per entity; an entity whose
                        // day has no row changes nothing.
                        deleteAdapter.handleMultiple(entities)
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                }
            },
        )
    }

    /**
     * Same effect as insertCollection, but suspending and run through CoroutinesRoom.
     */
    public override suspend fun insertAll(entities: Collection<DaysWithEvents_Room>): Unit {
        return CoroutinesRoom.execute(database, true,
            object : Callable<Unit> {
                public override fun call() {
                    database.beginTransaction()
                    try {
                        insertAdapter.insert(entities)
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                }
            },
        )
    }

    /**
     * Collection counterpart of insertOrIgnore; with days 5 and 5 in the list, the first is stored
     * and the second is ignored if it conflicts.
     */
    public override suspend fun insertOrIgnoreAll(entities: Collection<DaysWithEvents_Room>): Unit {
        return CoroutinesRoom.execute(database, true,
            object : Callable<Unit> {
                public override fun call() {
                    database.beginTransaction()
                    try {
                        insertIgnoreAdapter.insert(entities)
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                }
            },
        )
    }

    public override suspend fun insertOrIgnore(vararg entities: DaysWithEvents_Room): Unit {
        return CoroutinesRoom.execute(database, true,
            object : Callable<Unit> {
                public override fun call() {
                    database.beginTransaction()
                    try {
                        insertIgnoreAdapter.insert(entities)
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                }
            },
        )
    }

    /**
     * Blocking vararg twin of the suspend insert; both use insertAdapter and its REPLACE conflict
     * policy.
     */
    public override fun insertVarargs(vararg entities: DaysWithEvents_Room): Unit {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            insertAdapter.insert(entities)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    public override fun updateCollection(entities: Collection<DaysWithEvents_Room>): Unit {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            // Each entity runs the UPDATE OR ABORT statement in turn; the first abort stops the
            // loop and the transaction rolls back.
            updateAdapter.handleMultiple(entities)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Suspending version of updateCollection with the same adapter and rollback behaviour.
     */
    public override suspend fun updateAll(entities: Collection<DaysWithEvents_Room>): Unit {
        return CoroutinesRoom.execute(database, true,
            object : Callable<Unit> {
                public override fun call() {
                    database.beginTransaction()
                    try {
                        updateAdapter.handleMultiple(entities)
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                }
            },
        )
    }

    /**
     * Collection form of delete; an empty collection runs no statements and just commits an empty
     * transaction.
     */
    public override suspend fun deleteAll(entities: Collection<DaysWithEvents_Room>): Unit {
        return CoroutinesRoom.execute(database, true,
            object : Callable<Unit> {
                public override fun call() {
                    database.beginTransaction()
                    try {
                        deleteAdapter.handleMultiple(entities)
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                }
            },
        )
    }

    public override suspend fun insert(vararg entities: DaysWithEvents_Room): Unit {
        return CoroutinesRoom.execute(database, true,
            object : Callable<Unit> {
                public override fun call() {
                    database.beginTransaction()
                    try {
                        insertAdapter.insert(entities)
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                }
            },
        )
    }

    /**
     * Blocking vararg form of update; must not be called from a coroutine that already holds a
     * suspending transaction.
     */
    public override fun updateVarargs(vararg entities: DaysWithEvents_Room): Unit {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            updateAdapter.handleMultiple(entities)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    public override suspend fun update(vararg entities: DaysWithEvents_Room): Unit {
        return CoroutinesRoom.execute(database, true,
            object : Callable<Unit> {
                public override fun call() {
                    database.beginTransaction()
                    try {
                        updateAdapter.handleMultiple(entities)
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                }
            },
        )
    }

    public override suspend fun upsert(vararg entities: DaysWithEvents_Room): Unit {
        return CoroutinesRoom.execute(database, true,
            object : Callable<Unit> {
                public override fun call() {
                    database.beginTransaction()
                    try {
                        // Each entity is tried as an INSERT; only one rejected by a unique
                        // constraint is retried as an UPDATE, all within this one transaction.
                        upsertAdapter.upsert(entities)
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                }
            },
        )
    }

    /**
     * Collection counterpart of upsert, sharing upsertAdapter and its insert-then-update order.
     */
    public override suspend fun upsertAll(entities: Collection<DaysWithEvents_Room>): Unit {
        return CoroutinesRoom.execute(database, true,
            object : Callable<Unit> {
                public override fun call() {
                    database.beginTransaction()
                    try {
                        upsertAdapter.upsert(entities)
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                }
            },
        )
    }

    /**
     * BETWEEN is inclusive, so start 10 and end 12 yields rows for days 10, 11 and 12 if present;
     * start greater than end yields an empty list.
     */
    public override fun observeDaysBetween(start: Long, end: Long): Flow<List<DaysWithEvents_Room>> {
        val _sql: String = "SELECT * FROM DAYS_WITH_EVENTS WHERE day BETWEEN ? AND ? "
        // The statement is bound once here and reused by every query the Flow runs, so the
        // arguments are fixed for the Flow's lifetime.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, start)
        _argIndex = 2
        _statement.bindLong(_argIndex, end)
        // The false flag runs each query outside a transaction; listing DAYS_WITH_EVENTS makes the
        // Flow re-run the Callable whenever a write touches that table.
        return CoroutinesRoom.createFlow(database, false, arrayOf("DAYS_WITH_EVENTS"),
            object : Callable<List<DaysWithEvents_Room>> {
                public override fun call(): List<DaysWithEvents_Room> {
                    // No cancellation signal is passed, so a running query cannot be cut short
                    // from here.
                    val _cursor: Cursor = query(database, _statement, false, null)
                    try {
                        // Looks the column up by name once per query, so a schema without `day`
                        // throws instead of reading a wrong column.
                        val _cursorIndexOfDay: Int = getColumnIndexOrThrow(_cursor, "day")
                        // Sized from the cursor row count so the list does not grow while filling.
                        val _result: MutableList<DaysWithEvents_Room> = ArrayList<DaysWithEvents_Room>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            val _tmpDay: Long
                            _tmpDay = _cursor.getLong(_cursorIndexOfDay)
                            val _item: DaysWithEvents_Room = DaysWithEvents_Room(_tmpDay)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
                }

                // The query is shared across emissions, so it is released only with the callable.
                protected fun finalize() {
                    _statement.release()
                }
            },
        )
    }

    /**
     * LiveData version of the read: Room runs the Callable off the main thread while the LiveData
     * is observed and again after each invalidation of the table.
     */
    public override fun observeAllDays(): LiveData<List<DaysWithEvents_Room>> {
        val _sql: String = "SELECT * FROM DAYS_WITH_EVENTS"
        // Zero arguments, since the query returns every row with no filter.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        return database.invalidationTracker.createLiveData(arrayOf("DAYS_WITH_EVENTS"), false,
            object : Callable<List<DaysWithEvents_Room>?> {
                public override fun call(): List<DaysWithEvents_Room> {
                    val _cursor: Cursor = query(database, _statement, false, null)
                    try {
                        val _cursorIndexOfDay: Int = getColumnIndexOrThrow(_cursor, "day")
                        val _result: MutableList<DaysWithEvents_Room> = ArrayList<DaysWithEvents_Room>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            val _tmpDay: Long
                            _tmpDay = _cursor.getLong(_cursorIndexOfDay)
                            val _item: DaysWithEvents_Room = DaysWithEvents_Room(_tmpDay)
                            _result.add(_item)
                        }
                        return _result
                    } finally {
                        _cursor.close()
                    }
                }

                // Released only when the Callable is collected, because the LiveData may re-run
                // the same statement many times.
                protected fun finalize() {
                    _statement.release()
                }
            },
        )
    }

    // Removes the days in [start, end] that are not listed in days.
    public override fun deleteDaysBetweenExcept(
        start: Long,
        end: Long,
        vararg days: Long,
    ) {
        // Runs synchronously on the caller's thread, so it must not be called while a suspending
        // transaction is open.
        database.assertNotSuspendingTransaction()
        val _stringBuilder: StringBuilder = newStringBuilder()
        _stringBuilder.append("DELETE FROM DAYS_WITH_EVENTS WHERE (day BETWEEN ")
        _stringBuilder.append("?")
        _stringBuilder.append(" AND ")
        _stringBuilder.append("?")
        _stringBuilder.append(") AND day NOT IN (")
        val _inputSize: Int = days.size
        // Adds one placeholder per excluded day; with days 11 and 14 the SQL ends in NOT IN (?,?).
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // Compiled before the transaction opens; the SQL text differs with each count of excluded
        // days, so it is not prepared in init like the adapters.
        val _stmt: SupportSQLiteStatement = database.compileStatement(_sql)
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, start)
        _argIndex = 2
        _stmt.bindLong(_argIndex, end)
        // Excluded days follow start and end, so for start 10, end 12 and days 11 the bound values
        // are 10, 12 and 11 at indexes 1, 2 and 3, deleting rows 10 and 12.
        _argIndex = 3
        for (_item: Long in days) {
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

    /**
     * No type converters are needed, since the only column maps straight to a Long.
     */
    public companion object {
        @JvmStatic
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
