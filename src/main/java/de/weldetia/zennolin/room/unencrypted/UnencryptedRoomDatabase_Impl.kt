/*
 * Implements UnencryptedRoomDatabase on top of Room's base class. Room calls createOpenHelper,
 * whose RoomOpenHelper delegate creates, drops, opens and validates the single TimeStorage table,
 * and the result is handed to the configured SQLite helper factory. The delegate's onOpen stores
 * the opened handle and starts invalidation tracking, which createInvalidationTracker limits to
 * TimeStorage. The DAO is built lazily on first request, and clearAllTables empties TimeStorage in
 * a transaction before compacting the file.
 */
package de.weldetia.zennolin.room.unencrypted

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import de.weldetia.zennolin.time_storage.room.TimeStorageDao
import de.weldetia.zennolin.time_storage.room.TimeStorageDao_Impl

@Suppress("DEPRECATION")
internal class UnencryptedRoomDatabase_Impl : UnencryptedRoomDatabase() {
    /**
     * Built on the first getTimeStorageDao call; Kotlin's default lazy is synchronized, so
     * concurrent first calls still share one DAO.
     */
    private val timeStorageDao: Lazy<TimeStorageDao> = lazy {
        TimeStorageDao_Impl(this)
    }

    override fun clearAllTables() {
        // Rejects main-thread calls, because the delete, checkpoint and VACUUM below do blocking
        // disk work.
        super.assertNotMainThread()
        val database: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            // Using the database's own transaction methods keeps invalidation tracking in step, so
            // TimeStorage observers learn of the delete.
            super.beginTransaction()
            database.execSQL("DELETE FROM `TimeStorage`")
            super.setTransactionSuccessful()
        } finally {
            // In finally, the transaction is ended even if the delete throws, and the full WAL
            // checkpoint writes pending pages back to the main file.
            super.endTransaction()
            database.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open.
            if (!database.inTransaction()) {
                database.execSQL("VACUUM")
            }
        }
    }

    /**
     * Registers no shadow tables or views, and TimeStorage is the only table whose changes can be
     * observed.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "TimeStorage")

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Version 1 must match the @Database version, which RoomOpenHelper compares against the
        // version stored in the file.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
                RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // The composite primary key allows one row per type and key pair.
                db.execSQL("CREATE TABLE IF NOT EXISTS `TimeStorage` (`type` TEXT NOT NULL, `key` TEXT NOT NULL, `invalid` INTEGER NOT NULL, PRIMARY KEY(`type`, `key`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Row 42 keeps the identity hash that later opens compare with the expected hash
                // passed below.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a576367d3a5f7997d1725ee99302b881')")
            }

            // Used on destructive migration: drops TimeStorage, then lets each registered callback
            // react to the lost data.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `TimeStorage`")
                val callbacks: List<RoomDatabase.Callback>? = mCallbacks
                if (callbacks != null) {
                    for (_i in callbacks.indices) {
                        callbacks[_i].onDestructiveMigration(db)
                    }
                }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                val callbacks: List<RoomDatabase.Callback>? = mCallbacks
                if (callbacks != null) {
                    for (_i in callbacks.indices) {
                        callbacks[_i].onCreate(db)
                    }
                }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // Stored first so that invalidation tracking and later queries run against this
                // opened handle.
                mDatabase = db
                internalInitInvalidationTracker(db)
                val callbacks: List<RoomDatabase.Callback>? = mCallbacks
                if (callbacks != null) {
                    for (_i in callbacks.indices) {
                        callbacks[_i].onOpen(db)
                    }
                }
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {

            }

            override fun onPostMigrate(db: SupportSQLiteDatabase) {
                // After a migration, drops Room's FTS sync triggers; this schema declares no FTS
                // tables.
                dropFtsSyncTriggers(db)
            }

            // Compares the expected TableInfo with what is read from the file; any difference in
            // columns, keys or indices fails the open with both descriptions.
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val _columnsTimeStorage: HashMap<String, TableInfo.Column> = HashMap(3)
                // The arguments are name, type, not-null, primary-key position and default; type
                // and key hold positions 1 and 2, and invalid's 0 keeps it out of the key.
                _columnsTimeStorage.put(
                    "type", TableInfo.Column(
                        "type", "TEXT", true, 1,
                        null, 1
                    )
                )
                _columnsTimeStorage.put(
                    "key", TableInfo.Column(
                        "key", "TEXT", true, 2,
                        null, 1
                    )
                )
                _columnsTimeStorage.put(
                    "invalid", TableInfo.Column(
                        "invalid", "INTEGER", true, 0,
                        null, 1
                    )
                )
                val _foreignKeysTimeStorage: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesTimeStorage: HashSet<TableInfo.Index> = HashSet(0)
                val _infoTimeStorage: TableInfo = TableInfo(
                    "TimeStorage",
                    _columnsTimeStorage, _foreignKeysTimeStorage, _indicesTimeStorage
                )
                val _existingTimeStorage: TableInfo =
                    TableInfo.read(db, "TimeStorage")
                if (!_infoTimeStorage.equals(_existingTimeStorage)) {
                    return RoomOpenHelper.ValidationResult(
                        false, "TimeStorage(de.weldetia.zennolin.time_storage.room.DBTimeStorage).\n"
                                + " Expected:\n" + _infoTimeStorage + "\n"
                                + " Found:\n" + _existingTimeStorage
                    )
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "a576367d3a5f7997d1725ee99302b881", "f4a5b61ca1a556fa6c5ea180c72ca19b")
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
            SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build()
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    /**
     * No auto-migrations are declared, so this method and the next return empty collections.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val autoMigrations: MutableList<Migration> = mutableListOf()
        return autoMigrations
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
        return _autoMigrationSpecsSet
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _dao: HashMap<Class<*>, List<Class<*>>> = HashMap()
        // Lists the converter classes the DAO needs, so Room can check that the builder supplied
        // them.
        _dao.put(TimeStorageDao::class.java, TimeStorageDao_Impl.getRequiredConverters())
        return _dao
    }

    override fun getTimeStorageDao(): TimeStorageDao = timeStorageDao.value
}
