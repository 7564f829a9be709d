/*
 * Stores Group_Room rows in the GROUPS table through Room and reads them back as LiveData. The
 * constructor builds one statement adapter for each way of writing: insert that replaces on
 * conflict, insert that ignores conflicts, update that aborts on conflict, delete by id, and an
 * upsert pair. It also builds one reusable delete-by-id statement. Each write method passes its
 * whole batch to one of these inside a single transaction, and blocking and suspend variants share
 * the same adapters. The two read methods turn cursor rows back into Group_Room, converting the
 * date and member-list columns with the shared RoomConverters, and run again whenever GROUPS
 * changes while observed.
 */
package de.weldetia.zennolin.users.db.dao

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
import de.weldetia.zennolin.users.db.Group_Room
import de.weldetia.zennolin_api.customs.APIDate
import java.util.concurrent.Callable
import kotlin.jvm.JvmStatic

/**
 * Room-backed GroupDao. Every write is wrapped in begin/setTransactionSuccessful/endTransaction,
 * so a batch either lands completely or rolls back completely. For example, if the second of three
 * groups fails to bind or violates a constraint, none of the three stays written.
 */
@Suppress("unused", "UNCHECKED_CAST", "DEPRECATION", "NAME_SHADOWING")
@kotlin.jvm.JvmSuppressWildcards
internal class GroupDao_Impl(
    __db: RoomDatabase,
) : GroupDao {
    /**
     * Database that owns every adapter, transaction and invalidation tracker used below. It is the
     * same instance passed to the constructor.
     */
    private val __db: RoomDatabase

    /**
     * Used by insert, insertVarargs, insertCollection and insertAll. With OR REPLACE, a row that
     * clashes with an existing unique value is deleted and the new one written in its place, so no
     * conflict error reaches the caller.
     */
    private val __insertionAdapterOfGroup_Room: EntityInsertionAdapter<Group_Room>

    /**
     * Single converter instance shared by every bind block and both read callables for the date
     * and member-list columns.
     */
    private val __converters: RoomConverters = RoomConverters()

    /**
     * Used by insertOrIgnore and insertOrIgnoreAll. A row that would violate a constraint is
     * skipped silently, and the rest of the batch still goes in.
     */
    private val __insertOrIgnoreAdapterOfGroup_Room: EntityInsertionAdapter<Group_Room>

    /**
     * Shared by update, updateVarargs, updateCollection and updateAll. Entities whose id matches
     * no row change nothing and raise no error.
     */
    private val __updateAdapterOfGroup_Room: EntityDeletionOrUpdateAdapter<Group_Room>

    private val __deleteAdapterOfGroup_Room: EntityDeletionOrUpdateAdapter<Group_Room>

    /**
     * Compiled once and reused by deleteGroup through acquire/release, so repeated deletes by id
     * don't build a new statement each time.
     */
    private val __deleteByIdStatement: SharedSQLiteStatement

    /**
     * Backs upsert and upsertAll. It pairs a plain insert with an update for the same entity.
     */
    private val __upsertionAdapterOfGroup_Room: EntityUpsertionAdapter<Group_Room>
    init {
        // Assigned first because every adapter constructor below receives this database.
        this.__db = __db
        this.__insertionAdapterOfGroup_Room = object : EntityInsertionAdapter<Group_Room>(__db) {
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `GROUPS` (`id`,`name`,`description`,`memberCount`,`latestMemberUpdate`,`members`) VALUES (?,?,?,?,?,?)"

            protected override fun bind(statement: SupportSQLiteStatement, entity: Group_Room) {
                statement.bindLong(1, entity.id)
                statement.bindString(2, entity.name)
                statement.bindString(3, entity.description)
                // Int memberCount is widened to Long because SQLite binds integers only as 64-bit
                // values.
                statement.bindLong(4, entity.memberCount.toLong())
                // A null from the converter is bound as SQL NULL rather than skipped, so the
                // parameter count stays at six.
                val _tmpLatestMemberUpdate: Long? = __converters.dateToLong(entity.latestMemberUpdate)
                if (_tmpLatestMemberUpdate == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, _tmpLatestMemberUpdate)
                }
                val _tmpMembers: String? = __converters.longListToString(entity.members)
                if (_tmpMembers == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, _tmpMembers)
                }
            }
        }
        this.__insertOrIgnoreAdapterOfGroup_Room = object : EntityInsertionAdapter<Group_Room>(__db) {
            // Column order and bind logic match the replacing insert. Only the conflict clause
            // differs.
            protected override fun createQuery(): String = "INSERT OR IGNORE INTO `GROUPS` (`id`,`name`,`description`,`memberCount`,`latestMemberUpdate`,`members`) VALUES (?,?,?,?,?,?)"

            protected override fun bind(statement: SupportSQLiteStatement, entity: Group_Room) {
                statement.bindLong(1, entity.id)
                statement.bindString(2, entity.name)
                statement.bindString(3, entity.description)
                statement.bindLong(4, entity.memberCount.toLong())
                val _tmpLatestMemberUpdate: Long? = __converters.dateToLong(entity.latestMemberUpdate)
                if (_tmpLatestMemberUpdate == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, _tmpLatestMemberUpdate)
                }
                val _tmpMembers: String? = __converters.longListToString(entity.members)
                if (_tmpMembers == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, _tmpMembers)
                }
            }
        }
        this.__updateAdapterOfGroup_Room = object : EntityDeletionOrUpdateAdapter<Group_Room>(__db) {
            // OR ABORT makes a constraint violation fail this statement. Inside the surrounding
            // transaction, the whole batch is then rolled back.
            protected override fun createQuery(): String = "UPDATE OR ABORT `GROUPS` SET `id` = ?,`name` = ?,`description` = ?,`memberCount` = ?,`latestMemberUpdate` = ?,`members` = ? WHERE `id` = ?"

            protected override fun bind(statement: SupportSQLiteStatement, entity: Group_Room) {
                statement.bindLong(1, entity.id)
                statement.bindString(2, entity.name)
                statement.bindString(3, entity.description)
                statement.bindLong(4, entity.memberCount.toLong())
                val _tmpLatestMemberUpdate: Long? = __converters.dateToLong(entity.latestMemberUpdate)
                if (_tmpLatestMemberUpdate == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, _tmpLatestMemberUpdate)
                }
                val _tmpMembers: String? = __converters.longListToString(entity.members)
                if (_tmpMembers == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, _tmpMembers)
                }
                // Parameter 7 is the WHERE key. Parameter 1 sets id to the same value, so an
                // update never moves a row to a different id.
                statement.bindLong(7, entity.id)
            }
        }
        this.__deleteAdapterOfGroup_Room = object : EntityDeletionOrUpdateAdapter<Group_Room>(__db) {
            // Only the id is read from the entity. The other fields may differ from the stored row
            // and the row is still deleted.
            protected override fun createQuery(): String = "DELETE FROM `GROUPS` WHERE `id` = ?"

            protected override fun bind(statement: SupportSQLiteStatement, entity: Group_Room) {
                statement.bindLong(1, entity.id)
            }
        }
        this.__deleteByIdStatement = object : SharedSQLiteStatement(__db) {
            // Table and column names are unquoted here, and SQLite matches identifiers without
            // regard to case, so ID refers to the id column.
            public override fun createQuery(): String = "DELETE FROM GROUPS WHERE ID = ?"
        }
        // Room's upsert adapter first runs this plain INSERT, which has no conflict clause and so
        // fails on a duplicate key. On that unique-constraint failure it runs the UPDATE below for
        // the same entity instead.
        this.__upsertionAdapterOfGroup_Room = EntityUpsertionAdapter<Group_Room>(object : EntityInsertionAdapter<Group_Room>(__db) {
            protected override fun createQuery(): String = "INSERT INTO `GROUPS` (`id`,`name`,`description`,`memberCount`,`latestMemberUpdate`,`members`) VALUES (?,?,?,?,?,?)"

            protected override fun bind(statement: SupportSQLiteStatement, entity: Group_Room) {
                statement.bindLong(1, entity.id)
                statement.bindString(2, entity.name)
                statement.bindString(3, entity.description)
                statement.bindLong(4, entity.memberCount.toLong())
                val _tmpLatestMemberUpdate: Long? = __converters.dateToLong(entity.latestMemberUpdate)
                if (_tmpLatestMemberUpdate == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, _tmpLatestMemberUpdate)
                }
                val _tmpMembers: String? = __converters.longListToString(entity.members)
                if (_tmpMembers == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, _tmpMembers)
                }
            }
        }, object : EntityDeletionOrUpdateAdapter<Group_Room>(__db) {
            // Unlike the standalone update adapter, this statement has no OR ABORT clause. It
            // binds the same seven parameters in the same order.
            protected override fun createQuery(): String = "UPDATE `GROUPS` SET `id` = ?,`name` = ?,`description` = ?,`memberCount` = ?,`latestMemberUpdate` = ?,`members` = ? WHERE `id` = ?"

            protected override fun bind(statement: SupportSQLiteStatement, entity: Group_Room) {
                statement.bindLong(1, entity.id)
                statement.bindString(2, entity.name)
                statement.bindString(3, entity.description)
                statement.bindLong(4, entity.memberCount.toLong())
                val _tmpLatestMemberUpdate: Long? = __converters.dateToLong(entity.latestMemberUpdate)
                if (_tmpLatestMemberUpdate == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, _tmpLatestMemberUpdate)
                }
                val _tmpMembers: String? = __converters.longListToString(entity.members)
                if (_tmpMembers == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, _tmpMembers)
                }
                statement.bindLong(7, entity.id)
            }
        })
    }

    /**
     * Blocking write. It must run off the main thread, since Room rejects main-thread database
     * access unless the database was built to allow it.
     */
    public override fun insertCollection(groups: Collection<Group_Room>) {
        // Throws if this blocking call is made while a suspending Room transaction is active.
        // Mixing the two could deadlock on the transaction's connection.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertionAdapterOfGroup_Room.insert(groups)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    public override suspend fun delete(vararg groups: Group_Room) {
        // Runs the callable on Room's coroutine dispatchers, or directly when the caller is
        // already inside a transaction. The true flag marks it as transactional.
        return CoroutinesRoom.Companion.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                // The explicit transaction is still needed here, so that a failure midway through
                // the vararg batch undoes the rows already deleted.
                __db.beginTransaction()
                try {
                    // Issues one DELETE per entity. The affected-row count that handleMultiple
                    // returns is dropped, so callers can't tell whether any row matched.
                    __deleteAdapterOfGroup_Room.handleMultiple(groups)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    public override suspend fun insertOrIgnore(vararg groups: Group_Room) {
        return CoroutinesRoom.Companion.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    // An empty vararg call still opens and commits a transaction but writes
                    // nothing.
                    __insertOrIgnoreAdapterOfGroup_Room.insert(groups)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    public override suspend fun insert(vararg groups: Group_Room) {
        return CoroutinesRoom.Companion.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    __insertionAdapterOfGroup_Room.insert(groups)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    /**
     * Blocking twin of insert: same adapter and replace-on-conflict behaviour, with the
     * suspending-transaction check instead of coroutine dispatch.
     */
    public override fun insertVarargs(vararg groups: Group_Room) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertionAdapterOfGroup_Room.insert(groups)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    public override suspend fun update(vararg groups: Group_Room) {
        return CoroutinesRoom.Companion.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    __updateAdapterOfGroup_Room.handleMultiple(groups)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    /**
     * Blocking twin of update. It uses the same OR ABORT adapter.
     */
    public override fun updateVarargs(vararg groups: Group_Room) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfGroup_Room.handleMultiple(groups)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Each entity is either inserted or, if its key already exists, updated in place. A failure in
     * the middle rolls back the whole collection.
     */
    public override suspend fun upsertAll(entityList: Collection<Group_Room>) {
        return CoroutinesRoom.Companion.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    __upsertionAdapterOfGroup_Room.upsert(entityList)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    public override suspend fun upsert(vararg entities: Group_Room) {
        return CoroutinesRoom.Companion.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    // Same path as upsertAll, taking a vararg array instead of a collection.
                    __upsertionAdapterOfGroup_Room.upsert(entities)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    public override fun getAllGroups(): LiveData<List<Group_Room>> {
        val _sql: String = "SELECT * FROM GROUPS"
        // Borrowed from Room's statement pool with zero arguments. It is kept for the whole life
        // of the LiveData rather than released after each query.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.Companion.acquire(_sql, 0)
        // The callable runs again whenever the invalidation tracker sees a write to GROUPS while
        // the LiveData is active. The false flag means each query runs outside a transaction.
        return __db.invalidationTracker.createLiveData(arrayOf("GROUPS"), false, object : Callable<List<Group_Room>?> {
            public override fun call(): List<Group_Room> {
                // The false argument skips cursor copying. Any CancellationSignal is null, so a
                // running query can't be cancelled.
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // Indices are looked up by name once per query. A missing column throws
                    // IllegalArgumentException instead of returning -1.
                    val _cursorIndexOfGroupIdValue: Int = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfNameValue: Int = getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfDescriptionValue: Int = getColumnIndexOrThrow(_cursor, "description")
                    val _cursorIndexOfMemberCountValue: Int = getColumnIndexOrThrow(_cursor, "memberCount")
                    val _cursorIndexOfLatestMemberUpdateValue: Int = getColumnIndexOrThrow(_cursor, "latestMemberUpdate")
                    val _cursorIndexOfMemberIds: Int = getColumnIndexOrThrow(_cursor, "members")
                    // Presized to the cursor's row count, so filling the list never needs to grow
                    // the backing array.
                    val _result: MutableList<Group_Room> = ArrayList<Group_Room>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item: Group_Room
                        val _tmpGroupIdValue: Long
                        _tmpGroupIdValue = _cursor.getLong(_cursorIndexOfGroupIdValue)
                        val _tmpNameValue: String
                        _tmpNameValue = _cursor.getString(_cursorIndexOfNameValue)
                        val _tmpDescriptionValue: String
                        _tmpDescriptionValue = _cursor.getString(_cursorIndexOfDescriptionValue)
                        val _tmpMemberCountValue: Int
                        _tmpMemberCountValue = _cursor.getInt(_cursorIndexOfMemberCountValue)
                        val _tmpLatestMemberUpdateValue: APIDate?
                        val _tmp: Long?
                        if (_cursor.isNull(_cursorIndexOfLatestMemberUpdateValue)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfLatestMemberUpdateValue)
                        }
                        // The converter receives the nullable Long as is, so a null column reaches
                        // longToApiDate as null.
                        _tmpLatestMemberUpdateValue = __converters.longToApiDate(_tmp)
                        val _tmpMemberIds: ArrayList<Long>?
                        val _tmp_1: String?
                        if (_cursor.isNull(_cursorIndexOfMemberIds)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfMemberIds)
                        }
                        // Unlike the date, a NULL member column bypasses the converter and yields
                        // a null list directly.
                        _tmpMemberIds = if (_tmp_1 == null) null else __converters.stringToLongArrayList(_tmp_1)
                        _item = Group_Room(_tmpGroupIdValue, _tmpNameValue, _tmpDescriptionValue,
                            _tmpMemberCountValue, _tmpLatestMemberUpdateValue, _tmpMemberIds)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Closed in finally so the cursor is freed even when a column lookup or
                    // conversion throws.
                    _cursor.close()
                }
            }

            // The pooled statement is reused by every re-run of call, so it is handed back only
            // when this callable is garbage-collected.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    public override fun getGroup(id: Long): LiveData<Group_Room?> {
        val _sql: String = "SELECT * FROM GROUPS WHERE ID = ?"
        // One placeholder. The id is bound once here and the same binding serves every later
        // re-query of this LiveData.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.Companion.acquire(_sql, 1)
        var _argIndex: Int = 1
        // Index 1 is the first and only placeholder; SQLite parameter indices start at 1, not 0.
        _statement.bindLong(_argIndex, id)
        // Invalidation is table-wide. Any write to GROUPS re-runs this lookup, even one that
        // touches other ids.
        return __db.invalidationTracker.createLiveData(arrayOf("GROUPS"), false, object : Callable<Group_Room?> {
            public override fun call(): Group_Room? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _cursorIndexOfGroupIdValue: Int = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfNameValue: Int = getColumnIndexOrThrow(_cursor, "name")
                    val _cursorIndexOfDescriptionValue: Int = getColumnIndexOrThrow(_cursor, "description")
                    val _cursorIndexOfMemberCountValue: Int = getColumnIndexOrThrow(_cursor, "memberCount")
                    val _cursorIndexOfLatestMemberUpdateValue: Int = getColumnIndexOrThrow(_cursor, "latestMemberUpdate")
                    val _cursorIndexOfMemberIds: Int = getColumnIndexOrThrow(_cursor, "members")
                    val _result: Group_Room?
                    if (_cursor.moveToFirst()) {
                        val _tmpGroupIdValue: Long
                        _tmpGroupIdValue = _cursor.getLong(_cursorIndexOfGroupIdValue)
                        val _tmpNameValue: String
                        _tmpNameValue = _cursor.getString(_cursorIndexOfNameValue)
                        val _tmpDescriptionValue: String
                        _tmpDescriptionValue = _cursor.getString(_cursorIndexOfDescriptionValue)
                        val _tmpMemberCountValue: Int
                        _tmpMemberCountValue = _cursor.getInt(_cursorIndexOfMemberCountValue)
                        val _tmpLatestMemberUpdateValue: APIDate?
                        val _tmp: Long?
                        if (_cursor.isNull(_cursorIndexOfLatestMemberUpdateValue)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfLatestMemberUpdateValue)
                        }
                        _tmpLatestMemberUpdateValue = __converters.longToApiDate(_tmp)
                        val _tmpMemberIds: ArrayList<Long>?
                        val _tmp_1: String?
                        if (_cursor.isNull(_cursorIndexOfMemberIds)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfMemberIds)
                        }
                        _tmpMemberIds = if (_tmp_1 == null) null else __converters.stringToLongArrayList(_tmp_1)
                        _result = Group_Room(_tmpGroupIdValue, _tmpNameValue,
                            _tmpDescriptionValue, _tmpMemberCountValue,
                            _tmpLatestMemberUpdateValue, _tmpMemberIds)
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

    public override suspend fun updateAll(elements: Collection<Group_Room>) {
        return CoroutinesRoom.Companion.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    // Runs one UPDATE per element. Elements whose id has no row are passed over
                    // without error.
                    __updateAdapterOfGroup_Room.handleMultiple(elements)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    public override suspend fun deleteAll(elements: Collection<Group_Room>) {
        return CoroutinesRoom.Companion.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    // Deletes match on id only, so stale copies of entities still remove the
                    // current rows.
                    __deleteAdapterOfGroup_Room.handleMultiple(elements)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    /**
     * Blocking delete by key that needs no entity object. An id with no row deletes nothing and
     * reports nothing.
     */
    public override fun deleteGroup(id: Long) {
        __db.assertNotSuspendingTransaction()
        // Takes the shared compiled statement. Release must follow on every path so the next
        // caller can reuse it.
        val _stmt: SupportSQLiteStatement = __deleteByIdStatement.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        try {
            __db.beginTransaction()
            try {
                // The returned count of deleted rows is discarded.
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            // Outer finally returns the statement even when beginTransaction or the delete throws.
            __deleteByIdStatement.release(_stmt)
        }
    }

    /**
     * Blocking update of a whole collection in one transaction, with the same OR ABORT rollback on
     * a conflict.
     */
    public override fun updateCollection(elements: Collection<Group_Room>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfGroup_Room.handleMultiple(elements)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    public override suspend fun insertOrIgnoreAll(elements: Collection<Group_Room>) {
        return CoroutinesRoom.Companion.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    // Rows that clash are skipped one by one. The transaction still commits the
                    // ones that went in.
                    __insertOrIgnoreAdapterOfGroup_Room.insert(elements)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    /**
     * Suspend version of insertCollection, with the same replace-on-conflict adapter.
     */
    public override suspend fun insertAll(elements: Collection<Group_Room>) {
        return CoroutinesRoom.Companion.execute(__db, true, object : Callable<Unit> {
            public override fun call() {
                __db.beginTransaction()
                try {
                    __insertionAdapterOfGroup_Room.insert(elements)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    public companion object {
        /**
         * Room asks each DAO which converter classes the database must supply. An empty list means
         * none does, because RoomConverters is instantiated directly in the field above.
         */
        @JvmStatic
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
