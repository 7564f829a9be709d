/*
 * Stores and reads users and their public keys in a Room SQLite database, implementing UserDao
 * over the Users, VerifiedPublicKey and UserPublicKey tables. The init block builds each write
 * statement once, as an adapter that holds the SQL text and binds entity fields to its ? slots.
 * All of these adapters convert dates, statuses and identifiers through one shared RoomConverters.
 * Write methods run the adapters, or compiled DELETE statements, inside a
 * beginTransaction/setTransactionSuccessful/endTransaction sequence, either blocking on the
 * caller's thread or suspended through CoroutinesRoom.execute. Read methods bind their arguments
 * once and return a Flow that reruns a cursor-reading callable each time one of its named tables
 * changes. Reads that combine a user with its keys walk the Users cursor twice inside one
 * transaction, with a batched key fetch between the two passes.
 */
package de.weldetia.zennolin.users.db.dao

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
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.RoomConverters
import de.weldetia.zennolin.room.encrypted.UserWithPublicKeys
import de.weldetia.zennolin.room.encrypted.VerifiedUser
import de.weldetia.zennolin.room.encrypted.lite.UserLite
import de.weldetia.zennolin.users.db.UserPublicKey
import de.weldetia.zennolin.users.db.User_Room
import de.weldetia.zennolin.users.db.VerifiedPublicKey
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.account.APIStatus
import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier
import de.weldetia.zennolin_api.model.enums.KeyFormat
import de.weldetia.zennolin_api.model.enums.KeyPairType
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Every adapter, shared statement and query built in init is tied to the database passed here, so
 * one instance of this class only ever works against that one RoomDatabase.
 */
public class UserDao_Impl(
    __db: RoomDatabase,
) : UserDao {
    /**
     * Used both to open cursors and to drive transactions. Every write method pairs
     * beginTransaction with endTransaction in try/finally, so an exception never leaves a
     * transaction open on this database.
     */
    private val __db: RoomDatabase

    /**
     * One converter instance serves all binders and cursor readers below. A value written through
     * dateToLong is read back through longToApiDate, and a status through statusToString and then
     * stringToApiStatus. Each pair must stay the inverse of the other for a row to round-trip
     * unchanged.
     */
    private val __converters: RoomConverters = RoomConverters()

    /**
     * REPLACE flavour of the Users insert: when a row conflicts with a stored one, the stored row
     * is removed and the new one is written in its place. insert, insertAll, insertVarargs and
     * insertCollection all go through this adapter.
     */
    private val __insertionAdapterOfUser_Room_1: EntityInsertionAdapter<User_Room>

    /**
     * IGNORE flavour of the same insert: a conflicting row is skipped without error and the stored
     * row is left as it was. insertOrIgnore and insertOrIgnoreAll use it, and neither can report
     * which entities were actually written.
     */
    private val __insertionAdapterOfUser_Room_2: EntityInsertionAdapter<User_Room>

    /**
     * Writes VerifiedPublicKey rows with REPLACE, so writing a conflicting verification overwrites
     * the stored one instead of failing. insertPublicKeys and insertPublicKeysArray share it.
     */
    private val __insertionAdapterOfVerifiedPublicKey: EntityInsertionAdapter<VerifiedPublicKey>

    /**
     * Deletes by userID alone. Every other field of the passed entity is ignored, so an outdated
     * copy of a user still removes the current row.
     */
    private val __deleteAdapterOfUser_Room: EntityDeletionOrUpdateAdapter<User_Room>

    /**
     * UPDATE OR ABORT keyed by userID. A constraint violation throws, which skips
     * setTransactionSuccessful and rolls the whole batch back. An entity with no stored row is not
     * created; its update simply touches zero rows.
     */
    private val __updateAdapterOfUser_Room_1: EntityDeletionOrUpdateAdapter<User_Room>

    /**
     * Fixed single-id delete used only by deleteUser. SharedSQLiteStatement compiles it on first
     * acquire and hands the same compiled statement back on later calls while it is not in use.
     */
    private val __preparedStmtOfDeleteById: SharedSQLiteStatement

    /**
     * Fixed delete of one user's verified keys, used only by deletePublicKeysByUserId, with the
     * same acquire/release reuse as __preparedStmtOfDeleteById.
     */
    private val __preparedStmtOfDeleteVerifiedKeys: SharedSQLiteStatement

    /**
     * Combines a plain INSERT with an UPDATE. Each entity is first inserted, and only when that
     * insert fails with a uniqueness conflict is the update run for it. upsert and upsertAll use
     * it.
     */
    private val __upsertionAdapterOfUser_Room_1: EntityUpsertionAdapter<User_Room>

    /**
     * Only builds statement templates; no SQL runs here. Each anonymous adapter supplies its SQL
     * through createQuery and fills the ? slots through bind. Bind indexes are 1-based and follow
     * the order of the column list in the SQL text.
     */
    init {
        this.__db = __db
        // The column list fixes the bind contract: index 1 is userID and index 18 is federated.
        // Adding a column means extending this SQL and the bind calls together, and making the
        // same change in the other four User_Room binders below.
        this.__insertionAdapterOfUser_Room_1 = object : EntityInsertionAdapter<User_Room>(__db) {
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `Users` (`userID`,`socketID`,`firstName`,`lastName`,`online`,`status`,`userStatus`,`isUserStatusKnown`,`active`,`deleted`,`timeJoined`,`registered`,`manager`,`image`,`allowsVoipCalls`,`ldapLogin`,`mxUserId`,`federated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            protected override fun bind(statement: SupportSQLiteStatement, entity: User_Room) {
                // entity.id goes into the userID column; the Kotlin property and the column carry
                // different names.
                statement.bindLong(1, (entity.id).toLong())
                // socketID, firstName and lastName are bound with bindString and no null branch.
                // The readers below likewise call getString on them without an isNull check.
                statement.bindString(2, entity.socketID)
                statement.bindString(3, entity.firstName)
                statement.bindString(4, entity.lastName)
                // online is a Byte widened to Long. Readers narrow it back with
                // getShort().toByte(), so any Byte value from -128 to 127 round-trips exactly; for
                // example 1 is stored as 1 and read back as 1.
                statement.bindLong(5, (entity.online).toLong())
                // status is a nullable plain string stored as it is, with null written as SQL
                // NULL.
                val _tmpStatus = entity.status
                if (_tmpStatus == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, _tmpStatus)
                }
                // userStatus passes through the converter first. Any null result is stored as
                // NULL, and on read a NULL column hands null to stringToApiStatus.
                val _tmp: String? = __converters.statusToString(entity.userStatus)
                if (_tmp == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, _tmp)
                }
                // Boolean to integer: true becomes 1 and false becomes 0. Readers treat any
                // non-zero value as true, so a stored 2 would also read back as true.
                val _tmp_1: Int = if (entity.isUserStatusKnown) 1 else 0
                statement.bindLong(8, _tmp_1.toLong())
                // The four date columns active, deleted, timeJoined and registered all take the
                // same path: dateToLong, then NULL whenever it returns null.
                val _tmp_2: Long? = __converters.dateToLong(entity.active)
                if (_tmp_2 == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindLong(9, _tmp_2)
                }
                val _tmp_3: Long? = __converters.dateToLong(entity.deleted)
                if (_tmp_3 == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindLong(10, _tmp_3)
                }
                val _tmp_4: Long? = __converters.dateToLong(entity.timeJoined)
                if (_tmp_4 == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindLong(11, _tmp_4)
                }
                val _tmp_5: Long? = __converters.dateToLong(entity.registered)
                if (_tmp_5 == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindLong(12, _tmp_5)
                }
                // manager, allowsVoipCalls, ldapLogin and federated use the same Byte-to-Long
                // widening as online. image is a non-null string like socketID.
                statement.bindLong(13, (entity.manager).toLong())
                statement.bindString(14, entity.image)
                statement.bindLong(15, (entity.allowsVoipCalls).toLong())
                statement.bindLong(16, (entity.ldapLogin).toLong())
                // The identifier is stored as text through the converter. On read,
                // stringToMxUserIdentifier has to accept whatever this produces.
                val _tmp_6: String? = __converters.mxUserIdentifierToString(entity.mxUserId)
                if (_tmp_6 == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindString(17, _tmp_6)
                }
                statement.bindLong(18, (entity.federated).toLong())
            }
        }
        this.__insertionAdapterOfUser_Room_2 = object : EntityInsertionAdapter<User_Room>(__db) {
            // Same 18 columns as the REPLACE adapter; only the conflict clause differs. A skipped
            // row raises no error and produces no signal, so the surrounding transaction still
            // commits.
            protected override fun createQuery(): String = "INSERT OR IGNORE INTO `Users` (`userID`,`socketID`,`firstName`,`lastName`,`online`,`status`,`userStatus`,`isUserStatusKnown`,`active`,`deleted`,`timeJoined`,`registered`,`manager`,`image`,`allowsVoipCalls`,`ldapLogin`,`mxUserId`,`federated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            protected override fun bind(statement: SupportSQLiteStatement, entity: User_Room) {
                // The bind order here must stay identical to the REPLACE adapter's, because the
                // column list text is the same.
                statement.bindLong(1, (entity.id).toLong())
                statement.bindString(2, entity.socketID)
                statement.bindString(3, entity.firstName)
                statement.bindString(4, entity.lastName)
                statement.bindLong(5, (entity.online).toLong())
                val _tmpStatus = entity.status
                if (_tmpStatus == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, _tmpStatus)
                }
                val _tmp: String? = __converters.statusToString(entity.userStatus)
                if (_tmp == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, _tmp)
                }
                val _tmp_1: Int = if (entity.isUserStatusKnown) 1 else 0
                statement.bindLong(8, _tmp_1.toLong())
                val _tmp_2: Long? = __converters.dateToLong(entity.active)
                if (_tmp_2 == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindLong(9, _tmp_2)
                }
                val _tmp_3: Long? = __converters.dateToLong(entity.deleted)
                if (_tmp_3 == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindLong(10, _tmp_3)
                }
                val _tmp_4: Long? = __converters.dateToLong(entity.timeJoined)
                if (_tmp_4 == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindLong(11, _tmp_4)
                }
                val _tmp_5: Long? = __converters.dateToLong(entity.registered)
                if (_tmp_5 == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindLong(12, _tmp_5)
                }
                statement.bindLong(13, (entity.manager).toLong())
                statement.bindString(14, entity.image)
                statement.bindLong(15, (entity.allowsVoipCalls).toLong())
                statement.bindLong(16, (entity.ldapLogin).toLong())
                val _tmp_6: String? = __converters.mxUserIdentifierToString(entity.mxUserId)
                if (_tmp_6 == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindString(17, _tmp_6)
                }
                statement.bindLong(18, (entity.federated).toLong())
            }
        }
        this.__insertionAdapterOfVerifiedPublicKey = object : EntityInsertionAdapter<VerifiedPublicKey>(__db) {
            // Four columns; bind indexes 1 to 4 follow this list. Because of REPLACE, writing a
            // verification that conflicts with a stored one refreshes it instead of failing.
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `VerifiedPublicKey` (`userID`,`keyFingerprint`,`keySignature`,`time`) VALUES (?,?,?,?)"

            protected override fun bind(statement: SupportSQLiteStatement, entity: VerifiedPublicKey) {
                // userID, keyFingerprint and keySignature are bound without a null branch; only
                // time may be NULL.
                statement.bindLong(1, (entity.userID).toLong())
                statement.bindString(2, entity.keyFingerprint)
                statement.bindString(3, entity.keySignature)
                // A null verification time is stored as NULL through the same converter used for
                // Users dates.
                val _tmp: Long? = __converters.dateToLong(entity.time)
                if (_tmp == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, _tmp)
                }
            }
        }
        this.__deleteAdapterOfUser_Room = object : EntityDeletionOrUpdateAdapter<User_Room>(__db) {
            // A single placeholder, filled from entity.id.
            protected override fun createQuery(): String = "DELETE FROM `Users` WHERE `userID` = ?"

            protected override fun bind(statement: SupportSQLiteStatement, entity: User_Room) {
                statement.bindLong(1, (entity.id).toLong())
            }
        }
        this.__updateAdapterOfUser_Room_1 = object : EntityDeletionOrUpdateAdapter<User_Room>(__db) {
            // 19 placeholders: 18 for the SET list and then a repeated entity.id for WHERE. SET
            // also writes userID from that same id, so the userID column is rewritten with the
            // value it already has and is never changed by this statement.
            protected override fun createQuery(): String = "UPDATE OR ABORT `Users` SET `userID` = ?,`socketID` = ?,`firstName` = ?,`lastName` = ?,`online` = ?,`status` = ?,`userStatus` = ?,`isUserStatusKnown` = ?,`active` = ?,`deleted` = ?,`timeJoined` = ?,`registered` = ?,`manager` = ?,`image` = ?,`allowsVoipCalls` = ?,`ldapLogin` = ?,`mxUserId` = ?,`federated` = ? WHERE `userID` = ?"

            protected override fun bind(statement: SupportSQLiteStatement, entity: User_Room) {
                // Indexes 1 to 18 mirror the insert binders exactly; only the trailing WHERE
                // binding is extra.
                statement.bindLong(1, (entity.id).toLong())
                statement.bindString(2, entity.socketID)
                statement.bindString(3, entity.firstName)
                statement.bindString(4, entity.lastName)
                statement.bindLong(5, (entity.online).toLong())
                val _tmpStatus = entity.status
                if (_tmpStatus == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, _tmpStatus)
                }
                val _tmp: String? = __converters.statusToString(entity.userStatus)
                if (_tmp == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, _tmp)
                }
                val _tmp_1: Int = if (entity.isUserStatusKnown) 1 else 0
                statement.bindLong(8, _tmp_1.toLong())
                val _tmp_2: Long? = __converters.dateToLong(entity.active)
                if (_tmp_2 == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindLong(9, _tmp_2)
                }
                val _tmp_3: Long? = __converters.dateToLong(entity.deleted)
                if (_tmp_3 == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindLong(10, _tmp_3)
                }
                val _tmp_4: Long? = __converters.dateToLong(entity.timeJoined)
                if (_tmp_4 == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindLong(11, _tmp_4)
                }
                val _tmp_5: Long? = __converters.dateToLong(entity.registered)
                if (_tmp_5 == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindLong(12, _tmp_5)
                }
                statement.bindLong(13, (entity.manager).toLong())
                statement.bindString(14, entity.image)
                statement.bindLong(15, (entity.allowsVoipCalls).toLong())
                statement.bindLong(16, (entity.ldapLogin).toLong())
                val _tmp_6: String? = __converters.mxUserIdentifierToString(entity.mxUserId)
                if (_tmp_6 == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindString(17, _tmp_6)
                }
                statement.bindLong(18, (entity.federated).toLong())
                // Index 19 is the WHERE key and the only binding that selects which row changes.
                // For example, an entity with id 42 updates the row where userID = 42 and leaves
                // every other row untouched.
                statement.bindLong(19, (entity.id).toLong())
            }
        }
        // The table and column names are unquoted here and backquoted in the adapters; SQLite
        // treats both forms the same.
        this.__preparedStmtOfDeleteById = object : SharedSQLiteStatement(__db) {
            public override fun createQuery(): String {
                val _query: String = "DELETE FROM Users WHERE userID = ?"
                return _query
            }
        }
        this.__preparedStmtOfDeleteVerifiedKeys = object : SharedSQLiteStatement(__db) {
            public override fun createQuery(): String {
                val _query: String = "DELETE FROM VerifiedPublicKey WHERE userID = ?"
                return _query
            }
        }
        // The insert half deliberately uses plain INSERT, which aborts on conflict. That conflict
        // exception is the signal that makes the adapter fall back to the update half. With OR
        // REPLACE or OR IGNORE the insert would never fail, and the update would never run.
        this.__upsertionAdapterOfUser_Room_1 = EntityUpsertionAdapter<User_Room>(
            insertionAdapter = object : EntityInsertionAdapter<User_Room>(__db) {
                protected override fun createQuery(): String = "INSERT INTO `Users` (`userID`,`socketID`,`firstName`,`lastName`,`online`,`status`,`userStatus`,`isUserStatusKnown`,`active`,`deleted`,`timeJoined`,`registered`,`manager`,`image`,`allowsVoipCalls`,`ldapLogin`,`mxUserId`,`federated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

                protected override fun bind(statement: SupportSQLiteStatement, entity: User_Room) {
                    // Binding mirrors the other Users inserts column for column, so an upserted
                    // row stores exactly what insert would store.
                    statement.bindLong(1, (entity.id).toLong())
                    statement.bindString(2, entity.socketID)
                    statement.bindString(3, entity.firstName)
                    statement.bindString(4, entity.lastName)
                    statement.bindLong(5, (entity.online).toLong())
                    val _tmpStatus = entity.status
                    if (_tmpStatus == null) {
                        statement.bindNull(6)
                    } else {
                        statement.bindString(6, _tmpStatus)
                    }
                    val _tmp: String? = __converters.statusToString(entity.userStatus)
                    if (_tmp == null) {
                        statement.bindNull(7)
                    } else {
                        statement.bindString(7, _tmp)
                    }
                    val _tmp_1: Int = if (entity.isUserStatusKnown) 1 else 0
                    statement.bindLong(8, _tmp_1.toLong())
                    val _tmp_2: Long? = __converters.dateToLong(entity.active)
                    if (_tmp_2 == null) {
                        statement.bindNull(9)
                    } else {
                        statement.bindLong(9, _tmp_2)
                    }
                    val _tmp_3: Long? = __converters.dateToLong(entity.deleted)
                    if (_tmp_3 == null) {
                        statement.bindNull(10)
                    } else {
                        statement.bindLong(10, _tmp_3)
                    }
                    val _tmp_4: Long? = __converters.dateToLong(entity.timeJoined)
                    if (_tmp_4 == null) {
                        statement.bindNull(11)
                    } else {
                        statement.bindLong(11, _tmp_4)
                    }
                    val _tmp_5: Long? = __converters.dateToLong(entity.registered)
                    if (_tmp_5 == null) {
                        statement.bindNull(12)
                    } else {
                        statement.bindLong(12, _tmp_5)
                    }
                    statement.bindLong(13, (entity.manager).toLong())
                    statement.bindString(14, entity.image)
                    statement.bindLong(15, (entity.allowsVoipCalls).toLong())
                    statement.bindLong(16, (entity.ldapLogin).toLong())
                    val _tmp_6: String? = __converters.mxUserIdentifierToString(entity.mxUserId)
                    if (_tmp_6 == null) {
                        statement.bindNull(17)
                    } else {
                        statement.bindString(17, _tmp_6)
                    }
                    statement.bindLong(18, (entity.federated).toLong())
                }
            },
            updateAdapter = object : EntityDeletionOrUpdateAdapter<User_Room>(__db) {
                // Update half, run only for entities whose insert hit a uniqueness conflict. It is
                // bound like __updateAdapterOfUser_Room_1, including the trailing WHERE id, but
                // without OR ABORT in the text.
                protected override fun createQuery(): String = "UPDATE `Users` SET `userID` = ?,`socketID` = ?,`firstName` = ?,`lastName` = ?,`online` = ?,`status` = ?,`userStatus` = ?,`isUserStatusKnown` = ?,`active` = ?,`deleted` = ?,`timeJoined` = ?,`registered` = ?,`manager` = ?,`image` = ?,`allowsVoipCalls` = ?,`ldapLogin` = ?,`mxUserId` = ?,`federated` = ? WHERE `userID` = ?"

                protected override fun bind(statement: SupportSQLiteStatement, entity: User_Room) {
                    statement.bindLong(1, (entity.id).toLong())
                    statement.bindString(2, entity.socketID)
                    statement.bindString(3, entity.firstName)
                    statement.bindString(4, entity.lastName)
                    statement.bindLong(5, (entity.online).toLong())
                    val _tmpStatus = entity.status
                    if (_tmpStatus == null) {
                        statement.bindNull(6)
                    } else {
                        statement.bindString(6, _tmpStatus)
                    }
                    val _tmp: String? = __converters.statusToString(entity.userStatus)
                    if (_tmp == null) {
                        statement.bindNull(7)
                    } else {
                        statement.bindString(7, _tmp)
                    }
                    val _tmp_1: Int = if (entity.isUserStatusKnown) 1 else 0
                    statement.bindLong(8, _tmp_1.toLong())
                    val _tmp_2: Long? = __converters.dateToLong(entity.active)
                    if (_tmp_2 == null) {
                        statement.bindNull(9)
                    } else {
                        statement.bindLong(9, _tmp_2)
                    }
                    val _tmp_3: Long? = __converters.dateToLong(entity.deleted)
                    if (_tmp_3 == null) {
                        statement.bindNull(10)
                    } else {
                        statement.bindLong(10, _tmp_3)
                    }
                    val _tmp_4: Long? = __converters.dateToLong(entity.timeJoined)
                    if (_tmp_4 == null) {
                        statement.bindNull(11)
                    } else {
                        statement.bindLong(11, _tmp_4)
                    }
                    val _tmp_5: Long? = __converters.dateToLong(entity.registered)
                    if (_tmp_5 == null) {
                        statement.bindNull(12)
                    } else {
                        statement.bindLong(12, _tmp_5)
                    }
                    statement.bindLong(13, (entity.manager).toLong())
                    statement.bindString(14, entity.image)
                    statement.bindLong(15, (entity.allowsVoipCalls).toLong())
                    statement.bindLong(16, (entity.ldapLogin).toLong())
                    val _tmp_6: String? = __converters.mxUserIdentifierToString(entity.mxUserId)
                    if (_tmp_6 == null) {
                        statement.bindNull(17)
                    } else {
                        statement.bindString(17, _tmp_6)
                    }
                    statement.bindLong(18, (entity.federated).toLong())
                    // WHERE key for the fallback update. For example, upserting id 7 when row 7
                    // exists makes the INSERT fail, and this UPDATE then rewrites row 7 in place.
                    statement.bindLong(19, (entity.id).toLong())
                }
            },
        )
    }

    /**
     * Blocking variant: it runs on the caller's thread and returns only after the commit. The
     * assert below fails fast when it is called from inside a suspending Room transaction.
     */
    public override fun insertCollection(entities: Collection<User_Room>) {
        __db.assertNotSuspendingTransaction()
        // All entities go in one transaction. If any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row written so far. An empty collection
        // simply commits nothing.
        __db.beginTransaction()
        try {
            __insertionAdapterOfUser_Room_1.insert(entities)
            __db.setTransactionSuccessful()
        } finally {
            // Ending the outermost transaction is also when Room's invalidation tracker notices
            // the Users change, so Flows returned by the read methods rerun after this commit.
            __db.endTransaction()
        }
    }

    /**
     * The statement is built and bound once, when the Flow is created, so the id list stays fixed
     * for the Flow's whole lifetime. Each re-emission reruns that same query.
     */
    public override fun getUsers(vararg userID: Long): Flow<List<User_Room>> {
        val _stringBuilder: StringBuilder = newStringBuilder()
        // Placeholders are sized to the argument count. For example, userID = [5, 9] gives "... IN
        // (?,?)" with 5 bound at index 1 and 9 at index 2. With no ids the list is empty and no
        // rows come back.
        _stringBuilder.append("SELECT * FROM Users WHERE userID IN (")
        val _inputSize: Int = userID.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _argCount: Int = 0 + _inputSize
        // acquire takes a pooled query object sized for _argCount arguments. It returns to the
        // pool only through release in finalize below.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex: Int = 1
        for (_item: Long in userID) {
            _statement.bindLong(_argIndex, _item)
            _argIndex++
        }
        // false means the callable runs without a wrapping transaction. The Flow listens to the
        // Users table and calls call() again after each committed write to it, emitting a fresh
        // list even when the selected rows did not change.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("Users"), object : Callable<List<User_Room>> {
            public override fun call(): List<User_Room> {
                // The false flag asks for the cursor as SQLite returns it, without an in-memory
                // copy, and null wires in no cancellation signal.
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // Column positions are looked up by name on each run instead of being assumed,
                    // so SELECT * works whatever order the table's columns have. A missing column
                    // throws and ends that run.
                    val _cursorIndexOfUserID: Int = getColumnIndexOrThrow(_cursor, "userID")
                    val _cursorIndexOfSocketID: Int = getColumnIndexOrThrow(_cursor, "socketID")
                    val _cursorIndexOfFirstName: Int = getColumnIndexOrThrow(_cursor, "firstName")
                    val _cursorIndexOfLastName: Int = getColumnIndexOrThrow(_cursor, "lastName")
                    val _cursorIndexOfOnline: Int = getColumnIndexOrThrow(_cursor, "online")
                    val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
                    val _cursorIndexOfUserStatus: Int = getColumnIndexOrThrow(_cursor, "userStatus")
                    val _cursorIndexOfIsUserStatusKnown: Int = getColumnIndexOrThrow(_cursor, "isUserStatusKnown")
                    val _cursorIndexOfActive: Int = getColumnIndexOrThrow(_cursor, "active")
                    val _cursorIndexOfDeleted: Int = getColumnIndexOrThrow(_cursor, "deleted")
                    val _cursorIndexOfTimeJoined: Int = getColumnIndexOrThrow(_cursor, "timeJoined")
                    val _cursorIndexOfRegistered: Int = getColumnIndexOrThrow(_cursor, "registered")
                    val _cursorIndexOfManager: Int = getColumnIndexOrThrow(_cursor, "manager")
                    val _cursorIndexOfImage: Int = getColumnIndexOrThrow(_cursor, "image")
                    val _cursorIndexOfAllowsVoipCalls: Int = getColumnIndexOrThrow(_cursor,
                            "allowsVoipCalls")
                    val _cursorIndexOfLdapLogin: Int = getColumnIndexOrThrow(_cursor, "ldapLogin")
                    val _cursorIndexOfMxUserId: Int = getColumnIndexOrThrow(_cursor, "mxUserId")
                    val _cursorIndexOfFederated: Int = getColumnIndexOrThrow(_cursor, "federated")
                    // getCount() presizes the list. Rows become User_Room objects in cursor order,
                    // which this SQL leaves unspecified because it has no ORDER BY.
                    val _result: MutableList<User_Room> = ArrayList<User_Room>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item_1: User_Room
                        val _tmpUserID: Long
                        _tmpUserID = _cursor.getLong(_cursorIndexOfUserID)
                        val _tmpSocketID: String
                        _tmpSocketID = _cursor.getString(_cursorIndexOfSocketID)
                        val _tmpFirstName: String
                        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName)
                        val _tmpLastName: String
                        _tmpLastName = _cursor.getString(_cursorIndexOfLastName)
                        val _tmpOnline: Byte
                        // Integer columns come back through getShort and are narrowed to Byte,
                        // matching how the binders widen them.
                        _tmpOnline = _cursor.getShort(_cursorIndexOfOnline).toByte()
                        val _tmpStatus: String?
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
                        }
                        val _tmp: String?
                        if (_cursor.isNull(_cursorIndexOfUserStatus)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfUserStatus)
                        }
                        // The conversion runs only after the null check, so stringToApiStatus
                        // receives null for a SQL NULL column rather than an empty string.
                        val _tmpUserStatus: APIStatus?
                        _tmpUserStatus = __converters.stringToApiStatus(_tmp)
                        val _tmpIsUserStatusKnown: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUserStatusKnown)
                        // Any non-zero stored value reads as true.
                        _tmpIsUserStatusKnown = _tmp_1 != 0
                        val _tmp_2: Long?
                        if (_cursor.isNull(_cursorIndexOfActive)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfActive)
                        }
                        val _tmpActive: APIDate?
                        _tmpActive = __converters.longToApiDate(_tmp_2)
                        val _tmp_3: Long?
                        if (_cursor.isNull(_cursorIndexOfDeleted)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfDeleted)
                        }
                        val _tmpDeleted: APIDate?
                        _tmpDeleted = __converters.longToApiDate(_tmp_3)
                        val _tmp_4: Long?
                        if (_cursor.isNull(_cursorIndexOfTimeJoined)) {
                            _tmp_4 = null
                        } else {
                            _tmp_4 = _cursor.getLong(_cursorIndexOfTimeJoined)
                        }
                        val _tmpTimeJoined: APIDate?
                        _tmpTimeJoined = __converters.longToApiDate(_tmp_4)
                        val _tmp_5: Long?
                        if (_cursor.isNull(_cursorIndexOfRegistered)) {
                            _tmp_5 = null
                        } else {
                            _tmp_5 = _cursor.getLong(_cursorIndexOfRegistered)
                        }
                        val _tmpRegistered: APIDate?
                        _tmpRegistered = __converters.longToApiDate(_tmp_5)
                        val _tmpManager: Byte
                        _tmpManager = _cursor.getShort(_cursorIndexOfManager).toByte()
                        val _tmpImage: String
                        _tmpImage = _cursor.getString(_cursorIndexOfImage)
                        val _tmpAllowsVoipCalls: Byte
                        _tmpAllowsVoipCalls = _cursor.getShort(_cursorIndexOfAllowsVoipCalls).toByte()
                        val _tmpLdapLogin: Byte
                        _tmpLdapLogin = _cursor.getShort(_cursorIndexOfLdapLogin).toByte()
                        val _tmpMxUserId: MxUserIdentifier?
                        val _tmp_6: String?
                        if (_cursor.isNull(_cursorIndexOfMxUserId)) {
                            _tmp_6 = null
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfMxUserId)
                        }
                        // As with status, the converter sees null for a NULL column and otherwise
                        // the stored text.
                        _tmpMxUserId = __converters.stringToMxUserIdentifier(_tmp_6)
                        val _tmpFederated: Byte
                        _tmpFederated = _cursor.getShort(_cursorIndexOfFederated).toByte()
                        // Constructor arguments are positional and follow the binders' column
                        // order. Reordering User_Room's constructor parameters would silently swap
                        // same-typed fields such as firstName and lastName, or two of the Byte
                        // flags.
                        _item_1 =
                                User_Room(_tmpUserID,_tmpSocketID,_tmpFirstName,_tmpLastName,_tmpOnline,_tmpStatus,_tmpUserStatus,_tmpIsUserStatusKnown,_tmpActive,_tmpDeleted,_tmpTimeJoined,_tmpRegistered,_tmpManager,_tmpImage,_tmpAllowsVoipCalls,_tmpLdapLogin,_tmpMxUserId,_tmpFederated)
                        _result.add(_item_1)
                    }
                    return _result
                } finally {
                    // The cursor is closed on every run, including when a column lookup or a
                    // converter throws.
                    _cursor.close()
                }
            }

            // The pooled query must outlive the Flow's many call() runs, so it goes back to the
            // pool only when this callable object is garbage collected.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Suspending write. With inTransaction true, CoroutinesRoom.execute runs the callable on
     * Room's transaction dispatcher, or directly if a transaction is already open, and suspends
     * the caller until it returns.
     */
    public override suspend fun upsertAll(entities: Collection<User_Room>): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                // Each entity is tried as an INSERT and falls back to an UPDATE on a uniqueness
                // conflict. For example, with entity 1 new and entity 2 already stored, row 1 is
                // inserted and row 2 updated, and both commit together.
                __upsertionAdapterOfUser_Room_1.upsert(entities)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Same query as getUsers, but taking a Set, so duplicate ids never reach the placeholder list.
     * For example, {3, 4} binds 3 and 4 in the Set's iteration order, which does not change which
     * rows match.
     */
    public override fun getUsersByIds(userIDs: Set<Long>): Flow<List<User_Room>> {
        val _stringBuilder: StringBuilder = newStringBuilder()
        _stringBuilder.append("SELECT * FROM Users WHERE userID IN (")
        val _inputSize: Int = userIDs.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _argCount: Int = 0 + _inputSize
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex: Int = 1
        for (_item: Long in userIDs) {
            _statement.bindLong(_argIndex, _item)
            _argIndex++
        }
        // Like getUsers, this Flow watches only Users; changes to key tables do not re-emit here.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("Users"), object : Callable<List<User_Room>> {
            public override fun call(): List<User_Room> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _cursorIndexOfUserID: Int = getColumnIndexOrThrow(_cursor, "userID")
                    val _cursorIndexOfSocketID: Int = getColumnIndexOrThrow(_cursor, "socketID")
                    val _cursorIndexOfFirstName: Int = getColumnIndexOrThrow(_cursor, "firstName")
                    val _cursorIndexOfLastName: Int = getColumnIndexOrThrow(_cursor, "lastName")
                    val _cursorIndexOfOnline: Int = getColumnIndexOrThrow(_cursor, "online")
                    val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
                    val _cursorIndexOfUserStatus: Int = getColumnIndexOrThrow(_cursor, "userStatus")
                    val _cursorIndexOfIsUserStatusKnown: Int = getColumnIndexOrThrow(_cursor, "isUserStatusKnown")
                    val _cursorIndexOfActive: Int = getColumnIndexOrThrow(_cursor, "active")
                    val _cursorIndexOfDeleted: Int = getColumnIndexOrThrow(_cursor, "deleted")
                    val _cursorIndexOfTimeJoined: Int = getColumnIndexOrThrow(_cursor, "timeJoined")
                    val _cursorIndexOfRegistered: Int = getColumnIndexOrThrow(_cursor, "registered")
                    val _cursorIndexOfManager: Int = getColumnIndexOrThrow(_cursor, "manager")
                    val _cursorIndexOfImage: Int = getColumnIndexOrThrow(_cursor, "image")
                    val _cursorIndexOfAllowsVoipCalls: Int = getColumnIndexOrThrow(_cursor,
                            "allowsVoipCalls")
                    val _cursorIndexOfLdapLogin: Int = getColumnIndexOrThrow(_cursor, "ldapLogin")
                    val _cursorIndexOfMxUserId: Int = getColumnIndexOrThrow(_cursor, "mxUserId")
                    val _cursorIndexOfFederated: Int = getColumnIndexOrThrow(_cursor, "federated")
                    // Capacity comes from the row count of this run; an empty match emits an empty
                    // list, never null.
                    val _result: MutableList<User_Room> = ArrayList<User_Room>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item_1: User_Room
                        val _tmpUserID: Long
                        _tmpUserID = _cursor.getLong(_cursorIndexOfUserID)
                        val _tmpSocketID: String
                        _tmpSocketID = _cursor.getString(_cursorIndexOfSocketID)
                        val _tmpFirstName: String
                        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName)
                        val _tmpLastName: String
                        _tmpLastName = _cursor.getString(_cursorIndexOfLastName)
                        val _tmpOnline: Byte
                        _tmpOnline = _cursor.getShort(_cursorIndexOfOnline).toByte()
                        val _tmpStatus: String?
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
                        }
                        val _tmp: String?
                        if (_cursor.isNull(_cursorIndexOfUserStatus)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfUserStatus)
                        }
                        val _tmpUserStatus: APIStatus?
                        _tmpUserStatus = __converters.stringToApiStatus(_tmp)
                        val _tmpIsUserStatusKnown: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUserStatusKnown)
                        _tmpIsUserStatusKnown = _tmp_1 != 0
                        val _tmp_2: Long?
                        if (_cursor.isNull(_cursorIndexOfActive)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfActive)
                        }
                        val _tmpActive: APIDate?
                        _tmpActive = __converters.longToApiDate(_tmp_2)
                        val _tmp_3: Long?
                        if (_cursor.isNull(_cursorIndexOfDeleted)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfDeleted)
                        }
                        val _tmpDeleted: APIDate?
                        _tmpDeleted = __converters.longToApiDate(_tmp_3)
                        val _tmp_4: Long?
                        if (_cursor.isNull(_cursorIndexOfTimeJoined)) {
                            _tmp_4 = null
                        } else {
                            _tmp_4 = _cursor.getLong(_cursorIndexOfTimeJoined)
                        }
                        val _tmpTimeJoined: APIDate?
                        _tmpTimeJoined = __converters.longToApiDate(_tmp_4)
                        val _tmp_5: Long?
                        if (_cursor.isNull(_cursorIndexOfRegistered)) {
                            _tmp_5 = null
                        } else {
                            _tmp_5 = _cursor.getLong(_cursorIndexOfRegistered)
                        }
                        val _tmpRegistered: APIDate?
                        _tmpRegistered = __converters.longToApiDate(_tmp_5)
                        val _tmpManager: Byte
                        _tmpManager = _cursor.getShort(_cursorIndexOfManager).toByte()
                        val _tmpImage: String
                        _tmpImage = _cursor.getString(_cursorIndexOfImage)
                        val _tmpAllowsVoipCalls: Byte
                        _tmpAllowsVoipCalls = _cursor.getShort(_cursorIndexOfAllowsVoipCalls).toByte()
                        val _tmpLdapLogin: Byte
                        _tmpLdapLogin = _cursor.getShort(_cursorIndexOfLdapLogin).toByte()
                        val _tmpMxUserId: MxUserIdentifier?
                        val _tmp_6: String?
                        if (_cursor.isNull(_cursorIndexOfMxUserId)) {
                            _tmp_6 = null
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfMxUserId)
                        }
                        _tmpMxUserId = __converters.stringToMxUserIdentifier(_tmp_6)
                        val _tmpFederated: Byte
                        _tmpFederated = _cursor.getShort(_cursorIndexOfFederated).toByte()
                        // Built from the same positional argument list as getUsers, so any change
                        // to User_Room's constructor has to be mirrored in every reader of this
                        // class.
                        _item_1 =
                                User_Room(_tmpUserID,_tmpSocketID,_tmpFirstName,_tmpLastName,_tmpOnline,_tmpStatus,_tmpUserStatus,_tmpIsUserStatusKnown,_tmpActive,_tmpDeleted,_tmpTimeJoined,_tmpRegistered,_tmpManager,_tmpImage,_tmpAllowsVoipCalls,_tmpLdapLogin,_tmpMxUserId,_tmpFederated)
                        _result.add(_item_1)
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
     * The SQL text depends on the collection's size, so a fresh statement is compiled on every
     * call instead of a shared one. For example, userIDs [1, 2] builds "... NOT IN (?,?)" and
     * removes every verified key whose userID is neither 1 nor 2.
     */
    public override suspend fun deletePublicKeysNotIn(userIDs: Collection<Long>): Unit =
            CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
            val _stringBuilder: StringBuilder = newStringBuilder()
            _stringBuilder.append("DELETE FROM VerifiedPublicKey WHERE userID NOT IN (")
            val _inputSize: Int = userIDs.size
            appendPlaceholders(_stringBuilder, _inputSize)
            _stringBuilder.append(")")
            val _sql: String = _stringBuilder.toString()
            // Compiling and binding happen before the transaction opens; only executeUpdateDelete
            // runs inside it.
            val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
            var _argIndex: Int = 1
            for (_item: Long in userIDs) {
                _stmt.bindLong(_argIndex, _item)
                _argIndex++
            }
            __db.beginTransaction()
            try {
                // Returns the number of deleted rows, which this method discards.
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Inserts every key in one transaction through the REPLACE adapter, so a failure on any key
     * rolls back all of them.
     */
    public override suspend fun insertPublicKeys(entities: Collection<VerifiedPublicKey>): Unit =
            CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __insertionAdapterOfVerifiedPublicKey.insert(entities)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * handleMultiple runs the DELETE once per entity, matching on id only. Entities with no stored
     * row delete nothing and raise no error.
     */
    public override suspend fun delete(vararg entities: User_Room): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __deleteAdapterOfUser_Room.handleMultiple(entities)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Vararg form of the IGNORE insert: conflicting users are skipped, the rest are written, and
     * all of it is one transaction.
     */
    public override suspend fun insertOrIgnore(vararg entities: User_Room): Unit =
            CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __insertionAdapterOfUser_Room_2.insert(entities)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Vararg form of the REPLACE insert; it goes through the same adapter as insertAll and the
     * blocking variants.
     */
    public override suspend fun insert(vararg entities: User_Room): Unit =
            CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __insertionAdapterOfUser_Room_1.insert(entities)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Blocking twin of insert, with the same assert and transaction pattern as insertCollection.
     */
    public override fun insertVarargs(vararg entities: User_Room) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertionAdapterOfUser_Room_1.insert(entities)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Builds a VerifiedUser for one id in two steps inside one transaction: it reads the Users
     * row, then looks up the verified key by userID. The Flow observes both VerifiedPublicKey and
     * Users, so a change to either table re-emits.
     */
    public override fun getUserWithKeysFlow(userID: Long): Flow<VerifiedUser?> {
        val _sql: String = "SELECT * FROM Users WHERE userID = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, userID)
        // true here because call() opens its own transaction below, so the user row and its key
        // are read from one consistent state of the database.
        return CoroutinesRoom.createFlow(__db, true, arrayOf("VerifiedPublicKey", "Users"), object :
                Callable<VerifiedUser?> {
            public override fun call(): VerifiedUser? {
                __db.beginTransaction()
                try {
                    // true lets query() hand back an in-memory copy of the rows when it judges
                    // that necessary. This cursor is walked twice, once on each side of the key
                    // fetch.
                    val _cursor: Cursor = query(__db, _statement, true, null)
                    try {
                        val _cursorIndexOfUserID: Int = getColumnIndexOrThrow(_cursor, "userID")
                        val _cursorIndexOfSocketID: Int = getColumnIndexOrThrow(_cursor, "socketID")
                        val _cursorIndexOfFirstName: Int = getColumnIndexOrThrow(_cursor, "firstName")
                        val _cursorIndexOfLastName: Int = getColumnIndexOrThrow(_cursor, "lastName")
                        val _cursorIndexOfOnline: Int = getColumnIndexOrThrow(_cursor, "online")
                        val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
                        val _cursorIndexOfUserStatus: Int = getColumnIndexOrThrow(_cursor, "userStatus")
                        val _cursorIndexOfIsUserStatusKnown: Int = getColumnIndexOrThrow(_cursor,
                                "isUserStatusKnown")
                        val _cursorIndexOfActive: Int = getColumnIndexOrThrow(_cursor, "active")
                        val _cursorIndexOfDeleted: Int = getColumnIndexOrThrow(_cursor, "deleted")
                        val _cursorIndexOfTimeJoined: Int = getColumnIndexOrThrow(_cursor, "timeJoined")
                        val _cursorIndexOfRegistered: Int = getColumnIndexOrThrow(_cursor, "registered")
                        val _cursorIndexOfManager: Int = getColumnIndexOrThrow(_cursor, "manager")
                        val _cursorIndexOfImage: Int = getColumnIndexOrThrow(_cursor, "image")
                        val _cursorIndexOfAllowsVoipCalls: Int = getColumnIndexOrThrow(_cursor,
                                "allowsVoipCalls")
                        val _cursorIndexOfLdapLogin: Int = getColumnIndexOrThrow(_cursor, "ldapLogin")
                        val _cursorIndexOfMxUserId: Int = getColumnIndexOrThrow(_cursor, "mxUserId")
                        val _cursorIndexOfFederated: Int = getColumnIndexOrThrow(_cursor, "federated")
                        // First pass: one map entry per returned userID, each seeded with null.
                        // The fetch then replaces the null wherever a key row exists.
                        val _collection: LongSparseArray<VerifiedPublicKey?> = LongSparseArray<VerifiedPublicKey?>()
                        while (_cursor.moveToNext()) {
                            val _tmpUserID: Long
                            _tmpUserID = _cursor.getLong(_cursorIndexOfUserID)
                            _collection.put(_tmpUserID, null)
                        }
                        // Rewinds to before the first row after the first pass. moveToFirst below
                        // would reposition on its own, but the list readers that share this
                        // pattern depend on the rewind.
                        _cursor.moveToPosition(-1)
                        // Fills _collection in place; afterwards each userID maps to its
                        // VerifiedPublicKey, or stays null when it has none.
                        __fetchRelationshipVerifiedPublicKeyAscomWeldetiaZennolinUsersDbVerifiedPublicKey(_collection)
                        val _result: VerifiedUser?
                        if (_cursor.moveToFirst()) {
                            val _tmpUser: User_Room
                            val _tmpUserID_1: Long
                            _tmpUserID_1 = _cursor.getLong(_cursorIndexOfUserID)
                            val _tmpSocketID: String
                            _tmpSocketID = _cursor.getString(_cursorIndexOfSocketID)
                            val _tmpFirstName: String
                            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName)
                            val _tmpLastName: String
                            _tmpLastName = _cursor.getString(_cursorIndexOfLastName)
                            val _tmpOnline: Byte
                            _tmpOnline = _cursor.getShort(_cursorIndexOfOnline).toByte()
                            val _tmpStatus: String?
                            if (_cursor.isNull(_cursorIndexOfStatus)) {
                                _tmpStatus = null
                            } else {
                                _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
                            }
                            val _tmp: String?
                            if (_cursor.isNull(_cursorIndexOfUserStatus)) {
                                _tmp = null
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfUserStatus)
                            }
                            val _tmpUserStatus: APIStatus?
                            _tmpUserStatus = __converters.stringToApiStatus(_tmp)
                            val _tmpIsUserStatusKnown: Boolean
                            val _tmp_1: Int
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsUserStatusKnown)
                            _tmpIsUserStatusKnown = _tmp_1 != 0
                            val _tmp_2: Long?
                            if (_cursor.isNull(_cursorIndexOfActive)) {
                                _tmp_2 = null
                            } else {
                                _tmp_2 = _cursor.getLong(_cursorIndexOfActive)
                            }
                            val _tmpActive: APIDate?
                            _tmpActive = __converters.longToApiDate(_tmp_2)
                            val _tmp_3: Long?
                            if (_cursor.isNull(_cursorIndexOfDeleted)) {
                                _tmp_3 = null
                            } else {
                                _tmp_3 = _cursor.getLong(_cursorIndexOfDeleted)
                            }
                            val _tmpDeleted: APIDate?
                            _tmpDeleted = __converters.longToApiDate(_tmp_3)
                            val _tmp_4: Long?
                            if (_cursor.isNull(_cursorIndexOfTimeJoined)) {
                                _tmp_4 = null
                            } else {
                                _tmp_4 = _cursor.getLong(_cursorIndexOfTimeJoined)
                            }
                            val _tmpTimeJoined: APIDate?
                            _tmpTimeJoined = __converters.longToApiDate(_tmp_4)
                            val _tmp_5: Long?
                            if (_cursor.isNull(_cursorIndexOfRegistered)) {
                                _tmp_5 = null
                            } else {
                                _tmp_5 = _cursor.getLong(_cursorIndexOfRegistered)
                            }
                            val _tmpRegistered: APIDate?
                            _tmpRegistered = __converters.longToApiDate(_tmp_5)
                            val _tmpManager: Byte
                            _tmpManager = _cursor.getShort(_cursorIndexOfManager).toByte()
                            val _tmpImage: String
                            _tmpImage = _cursor.getString(_cursorIndexOfImage)
                            val _tmpAllowsVoipCalls: Byte
                            _tmpAllowsVoipCalls = _cursor.getShort(_cursorIndexOfAllowsVoipCalls).toByte()
                            val _tmpLdapLogin: Byte
                            _tmpLdapLogin = _cursor.getShort(_cursorIndexOfLdapLogin).toByte()
                            val _tmpMxUserId: MxUserIdentifier?
                            val _tmp_6: String?
                            if (_cursor.isNull(_cursorIndexOfMxUserId)) {
                                _tmp_6 = null
                            } else {
                                _tmp_6 = _cursor.getString(_cursorIndexOfMxUserId)
                            }
                            _tmpMxUserId = __converters.stringToMxUserIdentifier(_tmp_6)
                            val _tmpFederated: Byte
                            _tmpFederated = _cursor.getShort(_cursorIndexOfFederated).toByte()
                            _tmpUser =
                                    User_Room(_tmpUserID_1,_tmpSocketID,_tmpFirstName,_tmpLastName,_tmpOnline,_tmpStatus,_tmpUserStatus,_tmpIsUserStatusKnown,_tmpActive,_tmpDeleted,_tmpTimeJoined,_tmpRegistered,_tmpManager,_tmpImage,_tmpAllowsVoipCalls,_tmpLdapLogin,_tmpMxUserId,_tmpFederated)
                            // Looked up again by the userID column. A user with no verified key
                            // becomes VerifiedUser(user, null).
                            val _tmpVerifiedKeys:
                                    VerifiedPublicKey? = _collection.get(_cursor.getLong(_cursorIndexOfUserID))
                            _result = VerifiedUser(_tmpUser,_tmpVerifiedKeys)
                        } else {
                            _result = null
                        }
                        // Marked successful only after the result is built. The outer finally then
                        // commits this read-only transaction, or rolls it back if anything above
                        // threw.
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Vararg update in one transaction. An OR ABORT failure on any entity undoes the updates
     * already applied to the others.
     */
    public override suspend fun update(vararg entities: User_Room): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfUser_Room_1.handleMultiple(entities)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Blocking twin of update, running on the caller's thread after the same
     * suspending-transaction assert.
     */
    public override fun updateVarargs(vararg entities: User_Room) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfUser_Room_1.handleMultiple(entities)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Takes no arguments, so the query is acquired with 0 slots and never bound. Every Users
     * change re-reads the whole table.
     */
    public override fun getAllUsers(): Flow<List<User_Room>> {
        val _sql: String = "SELECT * FROM Users"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("Users"), object : Callable<List<User_Room>> {
            public override fun call(): List<User_Room> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _cursorIndexOfUserID: Int = getColumnIndexOrThrow(_cursor, "userID")
                    val _cursorIndexOfSocketID: Int = getColumnIndexOrThrow(_cursor, "socketID")
                    val _cursorIndexOfFirstName: Int = getColumnIndexOrThrow(_cursor, "firstName")
                    val _cursorIndexOfLastName: Int = getColumnIndexOrThrow(_cursor, "lastName")
                    val _cursorIndexOfOnline: Int = getColumnIndexOrThrow(_cursor, "online")
                    val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
                    val _cursorIndexOfUserStatus: Int = getColumnIndexOrThrow(_cursor, "userStatus")
                    val _cursorIndexOfIsUserStatusKnown: Int = getColumnIndexOrThrow(_cursor, "isUserStatusKnown")
                    val _cursorIndexOfActive: Int = getColumnIndexOrThrow(_cursor, "active")
                    val _cursorIndexOfDeleted: Int = getColumnIndexOrThrow(_cursor, "deleted")
                    val _cursorIndexOfTimeJoined: Int = getColumnIndexOrThrow(_cursor, "timeJoined")
                    val _cursorIndexOfRegistered: Int = getColumnIndexOrThrow(_cursor, "registered")
                    val _cursorIndexOfManager: Int = getColumnIndexOrThrow(_cursor, "manager")
                    val _cursorIndexOfImage: Int = getColumnIndexOrThrow(_cursor, "image")
                    val _cursorIndexOfAllowsVoipCalls: Int = getColumnIndexOrThrow(_cursor,
                            "allowsVoipCalls")
                    val _cursorIndexOfLdapLogin: Int = getColumnIndexOrThrow(_cursor, "ldapLogin")
                    val _cursorIndexOfMxUserId: Int = getColumnIndexOrThrow(_cursor, "mxUserId")
                    val _cursorIndexOfFederated: Int = getColumnIndexOrThrow(_cursor, "federated")
                    val _result: MutableList<User_Room> = ArrayList<User_Room>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item: User_Room
                        val _tmpUserID: Long
                        _tmpUserID = _cursor.getLong(_cursorIndexOfUserID)
                        val _tmpSocketID: String
                        _tmpSocketID = _cursor.getString(_cursorIndexOfSocketID)
                        val _tmpFirstName: String
                        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName)
                        val _tmpLastName: String
                        _tmpLastName = _cursor.getString(_cursorIndexOfLastName)
                        val _tmpOnline: Byte
                        _tmpOnline = _cursor.getShort(_cursorIndexOfOnline).toByte()
                        val _tmpStatus: String?
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
                        }
                        val _tmp: String?
                        if (_cursor.isNull(_cursorIndexOfUserStatus)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfUserStatus)
                        }
                        val _tmpUserStatus: APIStatus?
                        _tmpUserStatus = __converters.stringToApiStatus(_tmp)
                        val _tmpIsUserStatusKnown: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUserStatusKnown)
                        _tmpIsUserStatusKnown = _tmp_1 != 0
                        val _tmp_2: Long?
                        if (_cursor.isNull(_cursorIndexOfActive)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfActive)
                        }
                        val _tmpActive: APIDate?
                        _tmpActive = __converters.longToApiDate(_tmp_2)
                        val _tmp_3: Long?
                        if (_cursor.isNull(_cursorIndexOfDeleted)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfDeleted)
                        }
                        val _tmpDeleted: APIDate?
                        _tmpDeleted = __converters.longToApiDate(_tmp_3)
                        val _tmp_4: Long?
                        if (_cursor.isNull(_cursorIndexOfTimeJoined)) {
                            _tmp_4 = null
                        } else {
                            _tmp_4 = _cursor.getLong(_cursorIndexOfTimeJoined)
                        }
                        val _tmpTimeJoined: APIDate?
                        _tmpTimeJoined = __converters.longToApiDate(_tmp_4)
                        val _tmp_5: Long?
                        if (_cursor.isNull(_cursorIndexOfRegistered)) {
                            _tmp_5 = null
                        } else {
                            _tmp_5 = _cursor.getLong(_cursorIndexOfRegistered)
                        }
                        val _tmpRegistered: APIDate?
                        _tmpRegistered = __converters.longToApiDate(_tmp_5)
                        val _tmpManager: Byte
                        _tmpManager = _cursor.getShort(_cursorIndexOfManager).toByte()
                        val _tmpImage: String
                        _tmpImage = _cursor.getString(_cursorIndexOfImage)
                        val _tmpAllowsVoipCalls: Byte
                        _tmpAllowsVoipCalls = _cursor.getShort(_cursorIndexOfAllowsVoipCalls).toByte()
                        val _tmpLdapLogin: Byte
                        _tmpLdapLogin = _cursor.getShort(_cursorIndexOfLdapLogin).toByte()
                        val _tmpMxUserId: MxUserIdentifier?
                        val _tmp_6: String?
                        if (_cursor.isNull(_cursorIndexOfMxUserId)) {
                            _tmp_6 = null
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfMxUserId)
                        }
                        _tmpMxUserId = __converters.stringToMxUserIdentifier(_tmp_6)
                        val _tmpFederated: Byte
                        _tmpFederated = _cursor.getShort(_cursorIndexOfFederated).toByte()
                        _item =
                                User_Room(_tmpUserID,_tmpSocketID,_tmpFirstName,_tmpLastName,_tmpOnline,_tmpStatus,_tmpUserStatus,_tmpIsUserStatusKnown,_tmpActive,_tmpDeleted,_tmpTimeJoined,_tmpRegistered,_tmpManager,_tmpImage,_tmpAllowsVoipCalls,_tmpLdapLogin,_tmpMxUserId,_tmpFederated)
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
     * Vararg counterpart of upsertAll: each entity is inserted or updated, and all of them commit
     * or roll back together.
     */
    public override suspend fun upsert(vararg entities: User_Room): Unit =
            CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __upsertionAdapterOfUser_Room_1.upsert(entities)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Emits the single row or null. The Flow stays live, so a later insert of that id turns an
     * earlier null emission into a User_Room.
     */
    public override fun getUser(userID: Long): Flow<User_Room?> {
        val _sql: String = "SELECT * FROM Users WHERE userID = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, userID)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("Users"), object : Callable<User_Room?> {
            public override fun call(): User_Room? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _cursorIndexOfUserID: Int = getColumnIndexOrThrow(_cursor, "userID")
                    val _cursorIndexOfSocketID: Int = getColumnIndexOrThrow(_cursor, "socketID")
                    val _cursorIndexOfFirstName: Int = getColumnIndexOrThrow(_cursor, "firstName")
                    val _cursorIndexOfLastName: Int = getColumnIndexOrThrow(_cursor, "lastName")
                    val _cursorIndexOfOnline: Int = getColumnIndexOrThrow(_cursor, "online")
                    val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
                    val _cursorIndexOfUserStatus: Int = getColumnIndexOrThrow(_cursor, "userStatus")
                    val _cursorIndexOfIsUserStatusKnown: Int = getColumnIndexOrThrow(_cursor, "isUserStatusKnown")
                    val _cursorIndexOfActive: Int = getColumnIndexOrThrow(_cursor, "active")
                    val _cursorIndexOfDeleted: Int = getColumnIndexOrThrow(_cursor, "deleted")
                    val _cursorIndexOfTimeJoined: Int = getColumnIndexOrThrow(_cursor, "timeJoined")
                    val _cursorIndexOfRegistered: Int = getColumnIndexOrThrow(_cursor, "registered")
                    val _cursorIndexOfManager: Int = getColumnIndexOrThrow(_cursor, "manager")
                    val _cursorIndexOfImage: Int = getColumnIndexOrThrow(_cursor, "image")
                    val _cursorIndexOfAllowsVoipCalls: Int = getColumnIndexOrThrow(_cursor,
                            "allowsVoipCalls")
                    val _cursorIndexOfLdapLogin: Int = getColumnIndexOrThrow(_cursor, "ldapLogin")
                    val _cursorIndexOfMxUserId: Int = getColumnIndexOrThrow(_cursor, "mxUserId")
                    val _cursorIndexOfFederated: Int = getColumnIndexOrThrow(_cursor, "federated")
                    val _result: User_Room?
                    if (_cursor.moveToFirst()) {
                        val _tmpUserID: Long
                        _tmpUserID = _cursor.getLong(_cursorIndexOfUserID)
                        val _tmpSocketID: String
                        _tmpSocketID = _cursor.getString(_cursorIndexOfSocketID)
                        val _tmpFirstName: String
                        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName)
                        val _tmpLastName: String
                        _tmpLastName = _cursor.getString(_cursorIndexOfLastName)
                        val _tmpOnline: Byte
                        _tmpOnline = _cursor.getShort(_cursorIndexOfOnline).toByte()
                        val _tmpStatus: String?
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
                        }
                        val _tmp: String?
                        if (_cursor.isNull(_cursorIndexOfUserStatus)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfUserStatus)
                        }
                        val _tmpUserStatus: APIStatus?
                        _tmpUserStatus = __converters.stringToApiStatus(_tmp)
                        val _tmpIsUserStatusKnown: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUserStatusKnown)
                        _tmpIsUserStatusKnown = _tmp_1 != 0
                        val _tmp_2: Long?
                        if (_cursor.isNull(_cursorIndexOfActive)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfActive)
                        }
                        val _tmpActive: APIDate?
                        _tmpActive = __converters.longToApiDate(_tmp_2)
                        val _tmp_3: Long?
                        if (_cursor.isNull(_cursorIndexOfDeleted)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfDeleted)
                        }
                        val _tmpDeleted: APIDate?
                        _tmpDeleted = __converters.longToApiDate(_tmp_3)
                        val _tmp_4: Long?
                        if (_cursor.isNull(_cursorIndexOfTimeJoined)) {
                            _tmp_4 = null
                        } else {
                            _tmp_4 = _cursor.getLong(_cursorIndexOfTimeJoined)
                        }
                        val _tmpTimeJoined: APIDate?
                        _tmpTimeJoined = __converters.longToApiDate(_tmp_4)
                        val _tmp_5: Long?
                        if (_cursor.isNull(_cursorIndexOfRegistered)) {
                            _tmp_5 = null
                        } else {
                            _tmp_5 = _cursor.getLong(_cursorIndexOfRegistered)
                        }
                        val _tmpRegistered: APIDate?
                        _tmpRegistered = __converters.longToApiDate(_tmp_5)
                        val _tmpManager: Byte
                        _tmpManager = _cursor.getShort(_cursorIndexOfManager).toByte()
                        val _tmpImage: String
                        _tmpImage = _cursor.getString(_cursorIndexOfImage)
                        val _tmpAllowsVoipCalls: Byte
                        _tmpAllowsVoipCalls = _cursor.getShort(_cursorIndexOfAllowsVoipCalls).toByte()
                        val _tmpLdapLogin: Byte
                        _tmpLdapLogin = _cursor.getShort(_cursorIndexOfLdapLogin).toByte()
                        val _tmpMxUserId: MxUserIdentifier?
                        val _tmp_6: String?
                        if (_cursor.isNull(_cursorIndexOfMxUserId)) {
                            _tmp_6 = null
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfMxUserId)
                        }
                        _tmpMxUserId = __converters.stringToMxUserIdentifier(_tmp_6)
                        val _tmpFederated: Byte
                        _tmpFederated = _cursor.getShort(_cursorIndexOfFederated).toByte()
                        _result =
                                User_Room(_tmpUserID,_tmpSocketID,_tmpFirstName,_tmpLastName,_tmpOnline,_tmpStatus,_tmpUserStatus,_tmpIsUserStatusKnown,_tmpActive,_tmpDeleted,_tmpTimeJoined,_tmpRegistered,_tmpManager,_tmpImage,_tmpAllowsVoipCalls,_tmpLdapLogin,_tmpMxUserId,_tmpFederated)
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
     * Selects only seven columns and reads them by position, not by name: 0 userID, 1 firstName, 2
     * lastName, 3 online, 4 deleted, 5 image, 6 active. Changing the order of the SELECT list
     * requires changing every index below in step.
     */
    public override fun getAllUserLites(): Flow<List<UserLite>> {
        val _sql: String = "SELECT userID, firstName, lastName, online, deleted, image, active FROM Users"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("Users"), object : Callable<List<UserLite>> {
            public override fun call(): List<UserLite> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _result: MutableList<UserLite> = ArrayList<UserLite>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item: UserLite
                        val _tmpUserID: Long
                        _tmpUserID = _cursor.getLong(0)
                        val _tmpFirstName: String
                        _tmpFirstName = _cursor.getString(1)
                        val _tmpLastName: String
                        _tmpLastName = _cursor.getString(2)
                        // Unlike in User_Room, online is read as a nullable Int here: a NULL
                        // column gives null, and any non-zero value gives true.
                        val _tmpOnline: Boolean?
                        val _tmp: Int?
                        if (_cursor.isNull(3)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getInt(3)
                        }
                        _tmpOnline = _tmp?.let { it != 0 }
                        val _tmpDeleted: APIDate?
                        val _tmp_1: Long?
                        if (_cursor.isNull(4)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _cursor.getLong(4)
                        }
                        // A NULL deleted column reaches the converter as null, the same as in the
                        // full User_Room readers.
                        _tmpDeleted = __converters.longToApiDate(_tmp_1)
                        val _tmpImage: String
                        _tmpImage = _cursor.getString(5)
                        val _tmpActive: APIDate?
                        val _tmp_2: Long?
                        if (_cursor.isNull(6)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _cursor.getLong(6)
                        }
                        _tmpActive = __converters.longToApiDate(_tmp_2)
                        // UserLite takes deleted, image and active before online, an order that
                        // differs from the SELECT list; the named temporaries keep the two orders
                        // apart.
                        _item =
                                UserLite(_tmpUserID,_tmpFirstName,_tmpLastName,_tmpDeleted,_tmpImage,_tmpActive,_tmpOnline)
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
     * Each element of the LongArray becomes one placeholder. For example, [4, 8, 15] binds three
     * values and deletes whichever of those rows exist. The statement is compiled per call because
     * its text varies with the size, and the deleted-row count is discarded.
     */
    public override suspend fun deleteUsers(userIDs: LongArray): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            val _stringBuilder: StringBuilder = newStringBuilder()
            _stringBuilder.append("DELETE FROM Users WHERE userID IN (")
            val _inputSize: Int = userIDs.size
            appendPlaceholders(_stringBuilder, _inputSize)
            _stringBuilder.append(")")
            val _sql: String = _stringBuilder.toString()
            val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
            var _argIndex: Int = 1
            for (_item: Long in userIDs) {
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

    public override suspend fun deleteUser(userID: Long): Unit = CoroutinesRoom.execute(__db, true, object :
            Callable<Unit> {
        public override fun call() {
            // Acquired before the transaction and released in the outer finally, so the shared
            // statement returns for reuse even when the delete throws.
            val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteById.acquire()
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, userID)
            try {
                __db.beginTransaction()
                try {
                    // Zero matching rows is not an error; the transaction still commits.
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            } finally {
                __preparedStmtOfDeleteById.release(_stmt)
            }
        }
    })

    /**
     * Removes every VerifiedPublicKey row for the id, and zero matches is not an error. Afterwards
     * the Flows of getUserWithKeysFlow and getAllVerifiedUsers re-emit this user with a null key.
     */
    public override suspend fun deletePublicKeysByUserId(userID: Long): Unit = CoroutinesRoom.execute(__db, true,
            object : Callable<Unit> {
        public override fun call() {
            // Same acquire, bind, execute, release order as deleteUser. The bound id belongs to
            // this call only, because release hands the statement back before any other call can
            // reuse it.
            val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteVerifiedKeys.acquire()
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, userID)
            try {
                __db.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            } finally {
                __preparedStmtOfDeleteVerifiedKeys.release(_stmt)
            }
        }
    })

    /**
     * Array counterpart of insertPublicKeys, going through the same REPLACE adapter in one
     * transaction.
     */
    public override suspend fun insertPublicKeysArray(entities: Array<VerifiedPublicKey>): Unit =
            CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __insertionAdapterOfVerifiedPublicKey.insert(entities)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Collection counterpart of update. Entities whose id has no stored row change nothing and do
     * not fail the batch.
     */
    public override suspend fun updateAll(entities: Collection<User_Room>): Unit =
            CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfUser_Room_1.handleMultiple(entities)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Collection counterpart of delete; each entity's DELETE runs by id within one transaction.
     */
    public override suspend fun deleteAll(entities: Collection<User_Room>): Unit =
            CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __deleteAdapterOfUser_Room.handleMultiple(entities)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Emits one user together with a list of all of its UserPublicKey rows. The Flow watches
     * UserPublicKey and Users, so changes to VerifiedPublicKey do not re-emit here.
     */
    public override fun getUserWithPublicKeys(userID: Long): Flow<UserWithPublicKeys?> {
        val _sql: String = "SELECT * FROM Users WHERE userID = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, userID)
        return CoroutinesRoom.createFlow(__db, true, arrayOf("UserPublicKey", "Users"), object :
                Callable<UserWithPublicKeys?> {
            public override fun call(): UserWithPublicKeys? {
                __db.beginTransaction()
                try {
                    val _cursor: Cursor = query(__db, _statement, true, null)
                    try {
                        val _cursorIndexOfUserID: Int = getColumnIndexOrThrow(_cursor, "userID")
                        val _cursorIndexOfSocketID: Int = getColumnIndexOrThrow(_cursor, "socketID")
                        val _cursorIndexOfFirstName: Int = getColumnIndexOrThrow(_cursor, "firstName")
                        val _cursorIndexOfLastName: Int = getColumnIndexOrThrow(_cursor, "lastName")
                        val _cursorIndexOfOnline: Int = getColumnIndexOrThrow(_cursor, "online")
                        val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
                        val _cursorIndexOfUserStatus: Int = getColumnIndexOrThrow(_cursor, "userStatus")
                        val _cursorIndexOfIsUserStatusKnown: Int = getColumnIndexOrThrow(_cursor,
                                "isUserStatusKnown")
                        val _cursorIndexOfActive: Int = getColumnIndexOrThrow(_cursor, "active")
                        val _cursorIndexOfDeleted: Int = getColumnIndexOrThrow(_cursor, "deleted")
                        val _cursorIndexOfTimeJoined: Int = getColumnIndexOrThrow(_cursor, "timeJoined")
                        val _cursorIndexOfRegistered: Int = getColumnIndexOrThrow(_cursor, "registered")
                        val _cursorIndexOfManager: Int = getColumnIndexOrThrow(_cursor, "manager")
                        val _cursorIndexOfImage: Int = getColumnIndexOrThrow(_cursor, "image")
                        val _cursorIndexOfAllowsVoipCalls: Int = getColumnIndexOrThrow(_cursor,
                                "allowsVoipCalls")
                        val _cursorIndexOfLdapLogin: Int = getColumnIndexOrThrow(_cursor, "ldapLogin")
                        val _cursorIndexOfMxUserId: Int = getColumnIndexOrThrow(_cursor, "mxUserId")
                        val _cursorIndexOfFederated: Int = getColumnIndexOrThrow(_cursor, "federated")
                        // The first pass seeds an empty list per distinct userID. The containsKey
                        // check keeps a single list per id even if a userID appears on more than
                        // one row.
                        val _collection: LongSparseArray<ArrayList<UserPublicKey>> = LongSparseArray<ArrayList<UserPublicKey>>()
                        while (_cursor.moveToNext()) {
                            val _tmpKey: Long
                            _tmpKey = _cursor.getLong(_cursorIndexOfUserID)
                            if (!_collection.containsKey(_tmpKey)) {
                                _collection.put(_tmpKey, ArrayList<UserPublicKey>())
                            }
                        }
                        // Rewinds after the seeding pass so the reads below start from the first
                        // row.
                        _cursor.moveToPosition(-1)
                        // Appends every matching UserPublicKey to the seeded lists; a user with no
                        // keys keeps its empty list.
                        __fetchRelationshipUserPublicKeyAscomWeldetiaZennolinUsersDbUserPublicKey(_collection)
                        val _result: UserWithPublicKeys?
                        if (_cursor.moveToFirst()) {
                            val _tmpUser: User_Room
                            val _tmpUserID: Long
                            _tmpUserID = _cursor.getLong(_cursorIndexOfUserID)
                            val _tmpSocketID: String
                            _tmpSocketID = _cursor.getString(_cursorIndexOfSocketID)
                            val _tmpFirstName: String
                            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName)
                            val _tmpLastName: String
                            _tmpLastName = _cursor.getString(_cursorIndexOfLastName)
                            val _tmpOnline: Byte
                            _tmpOnline = _cursor.getShort(_cursorIndexOfOnline).toByte()
                            val _tmpStatus: String?
                            if (_cursor.isNull(_cursorIndexOfStatus)) {
                                _tmpStatus = null
                            } else {
                                _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
                            }
                            val _tmp: String?
                            if (_cursor.isNull(_cursorIndexOfUserStatus)) {
                                _tmp = null
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfUserStatus)
                            }
                            val _tmpUserStatus: APIStatus?
                            _tmpUserStatus = __converters.stringToApiStatus(_tmp)
                            val _tmpIsUserStatusKnown: Boolean
                            val _tmp_1: Int
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsUserStatusKnown)
                            _tmpIsUserStatusKnown = _tmp_1 != 0
                            val _tmp_2: Long?
                            if (_cursor.isNull(_cursorIndexOfActive)) {
                                _tmp_2 = null
                            } else {
                                _tmp_2 = _cursor.getLong(_cursorIndexOfActive)
                            }
                            val _tmpActive: APIDate?
                            _tmpActive = __converters.longToApiDate(_tmp_2)
                            val _tmp_3: Long?
                            if (_cursor.isNull(_cursorIndexOfDeleted)) {
                                _tmp_3 = null
                            } else {
                                _tmp_3 = _cursor.getLong(_cursorIndexOfDeleted)
                            }
                            val _tmpDeleted: APIDate?
                            _tmpDeleted = __converters.longToApiDate(_tmp_3)
                            val _tmp_4: Long?
                            if (_cursor.isNull(_cursorIndexOfTimeJoined)) {
                                _tmp_4 = null
                            } else {
                                _tmp_4 = _cursor.getLong(_cursorIndexOfTimeJoined)
                            }
                            val _tmpTimeJoined: APIDate?
                            _tmpTimeJoined = __converters.longToApiDate(_tmp_4)
                            val _tmp_5: Long?
                            if (_cursor.isNull(_cursorIndexOfRegistered)) {
                                _tmp_5 = null
                            } else {
                                _tmp_5 = _cursor.getLong(_cursorIndexOfRegistered)
                            }
                            val _tmpRegistered: APIDate?
                            _tmpRegistered = __converters.longToApiDate(_tmp_5)
                            val _tmpManager: Byte
                            _tmpManager = _cursor.getShort(_cursorIndexOfManager).toByte()
                            val _tmpImage: String
                            _tmpImage = _cursor.getString(_cursorIndexOfImage)
                            val _tmpAllowsVoipCalls: Byte
                            _tmpAllowsVoipCalls = _cursor.getShort(_cursorIndexOfAllowsVoipCalls).toByte()
                            val _tmpLdapLogin: Byte
                            _tmpLdapLogin = _cursor.getShort(_cursorIndexOfLdapLogin).toByte()
                            val _tmpMxUserId: MxUserIdentifier?
                            val _tmp_6: String?
                            if (_cursor.isNull(_cursorIndexOfMxUserId)) {
                                _tmp_6 = null
                            } else {
                                _tmp_6 = _cursor.getString(_cursorIndexOfMxUserId)
                            }
                            _tmpMxUserId = __converters.stringToMxUserIdentifier(_tmp_6)
                            val _tmpFederated: Byte
                            _tmpFederated = _cursor.getShort(_cursorIndexOfFederated).toByte()
                            _tmpUser =
                                    User_Room(_tmpUserID,_tmpSocketID,_tmpFirstName,_tmpLastName,_tmpOnline,_tmpStatus,_tmpUserStatus,_tmpIsUserStatusKnown,_tmpActive,_tmpDeleted,_tmpTimeJoined,_tmpRegistered,_tmpManager,_tmpImage,_tmpAllowsVoipCalls,_tmpLdapLogin,_tmpMxUserId,_tmpFederated)
                            // checkNotNull cannot fail here, because every userID in this cursor
                            // was seeded in the first pass. The list handed over is the same
                            // object the fetch filled, not a copy.
                            val _tmpPublicKeysCollection:
                                    ArrayList<UserPublicKey> = checkNotNull(_collection.get(_cursor.getLong(_cursorIndexOfUserID)))
                            _result = UserWithPublicKeys(_tmpUser,_tmpPublicKeysCollection)
                        } else {
                            _result = null
                        }
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * The SELECT order differs from getAllUserLites: deleted, image and active come before online
     * here, and the positional reads at 3 to 6 follow this query's own order.
     */
    public override fun getUserLite(userID: Long): Flow<UserLite?> {
        val _sql: String = "SELECT userID, firstName, lastName, deleted, image, active, online FROM Users WHERE userID = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, userID)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("Users"), object : Callable<UserLite?> {
            public override fun call(): UserLite? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _result: UserLite?
                    if (_cursor.moveToFirst()) {
                        val _tmpUserID: Long
                        _tmpUserID = _cursor.getLong(0)
                        val _tmpFirstName: String
                        _tmpFirstName = _cursor.getString(1)
                        val _tmpLastName: String
                        _tmpLastName = _cursor.getString(2)
                        val _tmpDeleted: APIDate?
                        val _tmp: Long?
                        if (_cursor.isNull(3)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getLong(3)
                        }
                        _tmpDeleted = __converters.longToApiDate(_tmp)
                        val _tmpImage: String
                        _tmpImage = _cursor.getString(4)
                        val _tmpActive: APIDate?
                        val _tmp_1: Long?
                        if (_cursor.isNull(5)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _cursor.getLong(5)
                        }
                        _tmpActive = __converters.longToApiDate(_tmp_1)
                        val _tmpOnline: Boolean?
                        val _tmp_2: Int?
                        if (_cursor.isNull(6)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _cursor.getInt(6)
                        }
                        // A NULL online column stays null rather than false.
                        _tmpOnline = _tmp_2?.let { it != 0 }
                        _result =
                                UserLite(_tmpUserID,_tmpFirstName,_tmpLastName,_tmpDeleted,_tmpImage,_tmpActive,_tmpOnline)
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
     * List form of getUserWithPublicKeys: one batched key fetch covers all users instead of one
     * query per user. For example, three users with 2, 0 and 1 keys yield lists of sizes 2, 0 and
     * 1.
     */
    public override fun getAllUsersWithPublicKeys(): Flow<List<UserWithPublicKeys>> {
        val _sql: String = "SELECT * FROM Users"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.createFlow(__db, true, arrayOf("UserPublicKey", "Users"), object :
                Callable<List<UserWithPublicKeys>> {
            public override fun call(): List<UserWithPublicKeys> {
                __db.beginTransaction()
                try {
                    val _cursor: Cursor = query(__db, _statement, true, null)
                    try {
                        val _cursorIndexOfUserID: Int = getColumnIndexOrThrow(_cursor, "userID")
                        val _cursorIndexOfSocketID: Int = getColumnIndexOrThrow(_cursor, "socketID")
                        val _cursorIndexOfFirstName: Int = getColumnIndexOrThrow(_cursor, "firstName")
                        val _cursorIndexOfLastName: Int = getColumnIndexOrThrow(_cursor, "lastName")
                        val _cursorIndexOfOnline: Int = getColumnIndexOrThrow(_cursor, "online")
                        val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
                        val _cursorIndexOfUserStatus: Int = getColumnIndexOrThrow(_cursor, "userStatus")
                        val _cursorIndexOfIsUserStatusKnown: Int = getColumnIndexOrThrow(_cursor,
                                "isUserStatusKnown")
                        val _cursorIndexOfActive: Int = getColumnIndexOrThrow(_cursor, "active")
                        val _cursorIndexOfDeleted: Int = getColumnIndexOrThrow(_cursor, "deleted")
                        val _cursorIndexOfTimeJoined: Int = getColumnIndexOrThrow(_cursor, "timeJoined")
                        val _cursorIndexOfRegistered: Int = getColumnIndexOrThrow(_cursor, "registered")
                        val _cursorIndexOfManager: Int = getColumnIndexOrThrow(_cursor, "manager")
                        val _cursorIndexOfImage: Int = getColumnIndexOrThrow(_cursor, "image")
                        val _cursorIndexOfAllowsVoipCalls: Int = getColumnIndexOrThrow(_cursor,
                                "allowsVoipCalls")
                        val _cursorIndexOfLdapLogin: Int = getColumnIndexOrThrow(_cursor, "ldapLogin")
                        val _cursorIndexOfMxUserId: Int = getColumnIndexOrThrow(_cursor, "mxUserId")
                        val _cursorIndexOfFederated: Int = getColumnIndexOrThrow(_cursor, "federated")
                        val _collection: LongSparseArray<ArrayList<UserPublicKey>> = LongSparseArray<ArrayList<UserPublicKey>>()
                        // Seeds one empty list per distinct userID before any key is fetched.
                        while (_cursor.moveToNext()) {
                            val _tmpKey: Long
                            _tmpKey = _cursor.getLong(_cursorIndexOfUserID)
                            if (!_collection.containsKey(_tmpKey)) {
                                _collection.put(_tmpKey, ArrayList<UserPublicKey>())
                            }
                        }
                        // The rewind is required here: the build loop below uses moveToNext, and
                        // without it the loop would start past the last row and return an empty
                        // list.
                        _cursor.moveToPosition(-1)
                        // One IN query for all seeded ids, split into chunks only when the count
                        // exceeds the bind limit.
                        __fetchRelationshipUserPublicKeyAscomWeldetiaZennolinUsersDbUserPublicKey(_collection)
                        val _result: MutableList<UserWithPublicKeys> =
                                ArrayList<UserWithPublicKeys>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            val _item: UserWithPublicKeys
                            val _tmpUser: User_Room
                            val _tmpUserID: Long
                            _tmpUserID = _cursor.getLong(_cursorIndexOfUserID)
                            val _tmpSocketID: String
                            _tmpSocketID = _cursor.getString(_cursorIndexOfSocketID)
                            val _tmpFirstName: String
                            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName)
                            val _tmpLastName: String
                            _tmpLastName = _cursor.getString(_cursorIndexOfLastName)
                            val _tmpOnline: Byte
                            _tmpOnline = _cursor.getShort(_cursorIndexOfOnline).toByte()
                            val _tmpStatus: String?
                            if (_cursor.isNull(_cursorIndexOfStatus)) {
                                _tmpStatus = null
                            } else {
                                _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
                            }
                            val _tmp: String?
                            if (_cursor.isNull(_cursorIndexOfUserStatus)) {
                                _tmp = null
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfUserStatus)
                            }
                            val _tmpUserStatus: APIStatus?
                            _tmpUserStatus = __converters.stringToApiStatus(_tmp)
                            val _tmpIsUserStatusKnown: Boolean
                            val _tmp_1: Int
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsUserStatusKnown)
                            _tmpIsUserStatusKnown = _tmp_1 != 0
                            val _tmp_2: Long?
                            if (_cursor.isNull(_cursorIndexOfActive)) {
                                _tmp_2 = null
                            } else {
                                _tmp_2 = _cursor.getLong(_cursorIndexOfActive)
                            }
                            val _tmpActive: APIDate?
                            _tmpActive = __converters.longToApiDate(_tmp_2)
                            val _tmp_3: Long?
                            if (_cursor.isNull(_cursorIndexOfDeleted)) {
                                _tmp_3 = null
                            } else {
                                _tmp_3 = _cursor.getLong(_cursorIndexOfDeleted)
                            }
                            val _tmpDeleted: APIDate?
                            _tmpDeleted = __converters.longToApiDate(_tmp_3)
                            val _tmp_4: Long?
                            if (_cursor.isNull(_cursorIndexOfTimeJoined)) {
                                _tmp_4 = null
                            } else {
                                _tmp_4 = _cursor.getLong(_cursorIndexOfTimeJoined)
                            }
                            val _tmpTimeJoined: APIDate?
                            _tmpTimeJoined = __converters.longToApiDate(_tmp_4)
                            val _tmp_5: Long?
                            if (_cursor.isNull(_cursorIndexOfRegistered)) {
                                _tmp_5 = null
                            } else {
                                _tmp_5 = _cursor.getLong(_cursorIndexOfRegistered)
                            }
                            val _tmpRegistered: APIDate?
                            _tmpRegistered = __converters.longToApiDate(_tmp_5)
                            val _tmpManager: Byte
                            _tmpManager = _cursor.getShort(_cursorIndexOfManager).toByte()
                            val _tmpImage: String
                            _tmpImage = _cursor.getString(_cursorIndexOfImage)
                            val _tmpAllowsVoipCalls: Byte
                            _tmpAllowsVoipCalls = _cursor.getShort(_cursorIndexOfAllowsVoipCalls).toByte()
                            val _tmpLdapLogin: Byte
                            _tmpLdapLogin = _cursor.getShort(_cursorIndexOfLdapLogin).toByte()
                            val _tmpMxUserId: MxUserIdentifier?
                            val _tmp_6: String?
                            if (_cursor.isNull(_cursorIndexOfMxUserId)) {
                                _tmp_6 = null
                            } else {
                                _tmp_6 = _cursor.getString(_cursorIndexOfMxUserId)
                            }
                            _tmpMxUserId = __converters.stringToMxUserIdentifier(_tmp_6)
                            val _tmpFederated: Byte
                            _tmpFederated = _cursor.getShort(_cursorIndexOfFederated).toByte()
                            _tmpUser =
                                    User_Room(_tmpUserID,_tmpSocketID,_tmpFirstName,_tmpLastName,_tmpOnline,_tmpStatus,_tmpUserStatus,_tmpIsUserStatusKnown,_tmpActive,_tmpDeleted,_tmpTimeJoined,_tmpRegistered,_tmpManager,_tmpImage,_tmpAllowsVoipCalls,_tmpLdapLogin,_tmpMxUserId,_tmpFederated)
                            // Always present after seeding; a user without keys receives its empty
                            // list.
                            val _tmpPublicKeysCollection:
                                    ArrayList<UserPublicKey> = checkNotNull(_collection.get(_cursor.getLong(_cursorIndexOfUserID)))
                            _item = UserWithPublicKeys(_tmpUser,_tmpPublicKeysCollection)
                            _result.add(_item)
                        }
                        // The result list and all of its key lists come from one transaction, so
                        // the users and their keys reflect the same moment.
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Blocking collection update, running on the caller's thread after the same assert as
     * insertCollection.
     */
    public override fun updateCollection(entities: Collection<User_Room>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfUser_Room_1.handleMultiple(entities)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Id-filtered form of getAllUserLites. Its SELECT list matches getAllUserLites, so the
     * positional indexes 0 to 6 below are the same.
     */
    public override fun getUserLites(vararg userID: Long): Flow<List<UserLite>> {
        val _stringBuilder: StringBuilder = newStringBuilder()
        _stringBuilder.append("SELECT userID, firstName, lastName, online, deleted, image, active FROM Users WHERE userID IN (")
        val _inputSize: Int = userID.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _argCount: Int = 0 + _inputSize
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex: Int = 1
        for (_item: Long in userID) {
            _statement.bindLong(_argIndex, _item)
            _argIndex++
        }
        return CoroutinesRoom.createFlow(__db, false, arrayOf("Users"), object : Callable<List<UserLite>> {
            public override fun call(): List<UserLite> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _result: MutableList<UserLite> = ArrayList<UserLite>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item_1: UserLite
                        val _tmpUserID: Long
                        _tmpUserID = _cursor.getLong(0)
                        val _tmpFirstName: String
                        _tmpFirstName = _cursor.getString(1)
                        val _tmpLastName: String
                        _tmpLastName = _cursor.getString(2)
                        val _tmpOnline: Boolean?
                        val _tmp: Int?
                        if (_cursor.isNull(3)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getInt(3)
                        }
                        _tmpOnline = _tmp?.let { it != 0 }
                        val _tmpDeleted: APIDate?
                        val _tmp_1: Long?
                        if (_cursor.isNull(4)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _cursor.getLong(4)
                        }
                        _tmpDeleted = __converters.longToApiDate(_tmp_1)
                        val _tmpImage: String
                        _tmpImage = _cursor.getString(5)
                        val _tmpActive: APIDate?
                        val _tmp_2: Long?
                        if (_cursor.isNull(6)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _cursor.getLong(6)
                        }
                        _tmpActive = __converters.longToApiDate(_tmp_2)
                        _item_1 =
                                UserLite(_tmpUserID,_tmpFirstName,_tmpLastName,_tmpDeleted,_tmpImage,_tmpActive,_tmpOnline)
                        _result.add(_item_1)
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
     * Collection form of insertOrIgnore; conflicting users are skipped without error.
     */
    public override suspend fun insertOrIgnoreAll(entities: Collection<User_Room>): Unit =
            CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __insertionAdapterOfUser_Room_2.insert(entities)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Collection form of insert, replacing any conflicting stored user within one transaction.
     */
    public override suspend fun insertAll(entities: Collection<User_Room>): Unit = CoroutinesRoom.execute(__db,
            true, object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __insertionAdapterOfUser_Room_1.insert(entities)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Emits a VerifiedUser for every user, each carrying its verified key or null. The Flow
     * watches VerifiedPublicKey and Users.
     */
    public override fun getAllVerifiedUsers(): Flow<List<VerifiedUser>> {
        val _sql: String = "SELECT * FROM Users"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.createFlow(__db, true, arrayOf("VerifiedPublicKey", "Users"), object :
                Callable<List<VerifiedUser>> {
            public override fun call(): List<VerifiedUser> {
                __db.beginTransaction()
                try {
                    val _cursor: Cursor = query(__db, _statement, true, null)
                    try {
                        val _cursorIndexOfUserID: Int = getColumnIndexOrThrow(_cursor, "userID")
                        val _cursorIndexOfSocketID: Int = getColumnIndexOrThrow(_cursor, "socketID")
                        val _cursorIndexOfFirstName: Int = getColumnIndexOrThrow(_cursor, "firstName")
                        val _cursorIndexOfLastName: Int = getColumnIndexOrThrow(_cursor, "lastName")
                        val _cursorIndexOfOnline: Int = getColumnIndexOrThrow(_cursor, "online")
                        val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
                        val _cursorIndexOfUserStatus: Int = getColumnIndexOrThrow(_cursor, "userStatus")
                        val _cursorIndexOfIsUserStatusKnown: Int = getColumnIndexOrThrow(_cursor,
                                "isUserStatusKnown")
                        val _cursorIndexOfActive: Int = getColumnIndexOrThrow(_cursor, "active")
                        val _cursorIndexOfDeleted: Int = getColumnIndexOrThrow(_cursor, "deleted")
                        val _cursorIndexOfTimeJoined: Int = getColumnIndexOrThrow(_cursor, "timeJoined")
                        val _cursorIndexOfRegistered: Int = getColumnIndexOrThrow(_cursor, "registered")
                        val _cursorIndexOfManager: Int = getColumnIndexOrThrow(_cursor, "manager")
                        val _cursorIndexOfImage: Int = getColumnIndexOrThrow(_cursor, "image")
                        val _cursorIndexOfAllowsVoipCalls: Int = getColumnIndexOrThrow(_cursor,
                                "allowsVoipCalls")
                        val _cursorIndexOfLdapLogin: Int = getColumnIndexOrThrow(_cursor, "ldapLogin")
                        val _cursorIndexOfMxUserId: Int = getColumnIndexOrThrow(_cursor, "mxUserId")
                        val _cursorIndexOfFederated: Int = getColumnIndexOrThrow(_cursor, "federated")
                        // Seeded with null per userID; putting the same id twice leaves a single
                        // entry.
                        val _collection: LongSparseArray<VerifiedPublicKey?> = LongSparseArray<VerifiedPublicKey?>()
                        while (_cursor.moveToNext()) {
                            val _tmpUserID: Long
                            _tmpUserID = _cursor.getLong(_cursorIndexOfUserID)
                            _collection.put(_tmpUserID, null)
                        }
                        // Needed for the same reason as in getAllUsersWithPublicKeys: the
                        // moveToNext loop below must start from the first row again.
                        _cursor.moveToPosition(-1)
                        // Batched 1:1 fetch that replaces the null seeds in place.
                        __fetchRelationshipVerifiedPublicKeyAscomWeldetiaZennolinUsersDbVerifiedPublicKey(_collection)
                        val _result: MutableList<VerifiedUser> = ArrayList<VerifiedUser>(_cursor.getCount())
                        while (_cursor.moveToNext()) {
                            val _item: VerifiedUser
                            val _tmpUser: User_Room
                            val _tmpUserID_1: Long
                            _tmpUserID_1 = _cursor.getLong(_cursorIndexOfUserID)
                            val _tmpSocketID: String
                            _tmpSocketID = _cursor.getString(_cursorIndexOfSocketID)
                            val _tmpFirstName: String
                            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName)
                            val _tmpLastName: String
                            _tmpLastName = _cursor.getString(_cursorIndexOfLastName)
                            val _tmpOnline: Byte
                            _tmpOnline = _cursor.getShort(_cursorIndexOfOnline).toByte()
                            val _tmpStatus: String?
                            if (_cursor.isNull(_cursorIndexOfStatus)) {
                                _tmpStatus = null
                            } else {
                                _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
                            }
                            val _tmp: String?
                            if (_cursor.isNull(_cursorIndexOfUserStatus)) {
                                _tmp = null
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfUserStatus)
                            }
                            val _tmpUserStatus: APIStatus?
                            _tmpUserStatus = __converters.stringToApiStatus(_tmp)
                            val _tmpIsUserStatusKnown: Boolean
                            val _tmp_1: Int
                            _tmp_1 = _cursor.getInt(_cursorIndexOfIsUserStatusKnown)
                            _tmpIsUserStatusKnown = _tmp_1 != 0
                            val _tmp_2: Long?
                            if (_cursor.isNull(_cursorIndexOfActive)) {
                                _tmp_2 = null
                            } else {
                                _tmp_2 = _cursor.getLong(_cursorIndexOfActive)
                            }
                            val _tmpActive: APIDate?
                            _tmpActive = __converters.longToApiDate(_tmp_2)
                            val _tmp_3: Long?
                            if (_cursor.isNull(_cursorIndexOfDeleted)) {
                                _tmp_3 = null
                            } else {
                                _tmp_3 = _cursor.getLong(_cursorIndexOfDeleted)
                            }
                            val _tmpDeleted: APIDate?
                            _tmpDeleted = __converters.longToApiDate(_tmp_3)
                            val _tmp_4: Long?
                            if (_cursor.isNull(_cursorIndexOfTimeJoined)) {
                                _tmp_4 = null
                            } else {
                                _tmp_4 = _cursor.getLong(_cursorIndexOfTimeJoined)
                            }
                            val _tmpTimeJoined: APIDate?
                            _tmpTimeJoined = __converters.longToApiDate(_tmp_4)
                            val _tmp_5: Long?
                            if (_cursor.isNull(_cursorIndexOfRegistered)) {
                                _tmp_5 = null
                            } else {
                                _tmp_5 = _cursor.getLong(_cursorIndexOfRegistered)
                            }
                            val _tmpRegistered: APIDate?
                            _tmpRegistered = __converters.longToApiDate(_tmp_5)
                            val _tmpManager: Byte
                            _tmpManager = _cursor.getShort(_cursorIndexOfManager).toByte()
                            val _tmpImage: String
                            _tmpImage = _cursor.getString(_cursorIndexOfImage)
                            val _tmpAllowsVoipCalls: Byte
                            _tmpAllowsVoipCalls = _cursor.getShort(_cursorIndexOfAllowsVoipCalls).toByte()
                            val _tmpLdapLogin: Byte
                            _tmpLdapLogin = _cursor.getShort(_cursorIndexOfLdapLogin).toByte()
                            val _tmpMxUserId: MxUserIdentifier?
                            val _tmp_6: String?
                            if (_cursor.isNull(_cursorIndexOfMxUserId)) {
                                _tmp_6 = null
                            } else {
                                _tmp_6 = _cursor.getString(_cursorIndexOfMxUserId)
                            }
                            _tmpMxUserId = __converters.stringToMxUserIdentifier(_tmp_6)
                            val _tmpFederated: Byte
                            _tmpFederated = _cursor.getShort(_cursorIndexOfFederated).toByte()
                            _tmpUser =
                                    User_Room(_tmpUserID_1,_tmpSocketID,_tmpFirstName,_tmpLastName,_tmpOnline,_tmpStatus,_tmpUserStatus,_tmpIsUserStatusKnown,_tmpActive,_tmpDeleted,_tmpTimeJoined,_tmpRegistered,_tmpManager,_tmpImage,_tmpAllowsVoipCalls,_tmpLdapLogin,_tmpMxUserId,_tmpFederated)
                            // null when the user has no VerifiedPublicKey row; such a user is
                            // still included in the list.
                            val _tmpVerifiedKeys:
                                    VerifiedPublicKey? = _collection.get(_cursor.getLong(_cursorIndexOfUserID))
                            _item = VerifiedUser(_tmpUser,_tmpVerifiedKeys)
                            _result.add(_item)
                        }
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    __db.endTransaction()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Returns users whose id is in expected but not in alreadyAvailable. For example, expected {1,
     * 2, 3} and alreadyAvailable {2} build "IN (?,?,?) AND NOT userID IN (?)" with 1, 2, 3 at
     * indexes 1 to 3 and 2 at index 4, matching rows 1 and 3.
     */
    public override fun getUsersExcluding(expected: Set<Long>, alreadyAvailable: Set<Long>): Flow<List<User_Room>> {
        val _stringBuilder: StringBuilder = newStringBuilder()
        _stringBuilder.append("SELECT * FROM Users WHERE userID IN (")
        val _inputSize: Int = expected.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(") AND NOT userID IN (")
        val _inputSize_1: Int = alreadyAvailable.size
        appendPlaceholders(_stringBuilder, _inputSize_1)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // The total slot count is the sum of both groups, so the pooled query is sized for all of
        // them.
        val _argCount: Int = _inputSize + _inputSize_1
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex: Int = 1
        for (_item: Long in expected) {
            _statement.bindLong(_argIndex, _item)
            _argIndex++
        }
        // The second group starts right after the first; with three expected ids, alreadyAvailable
        // binds from index 4.
        _argIndex = 1 + _inputSize
        for (_item_1: Long in alreadyAvailable) {
            _statement.bindLong(_argIndex, _item_1)
            _argIndex++
        }
        return CoroutinesRoom.createFlow(__db, false, arrayOf("Users"), object : Callable<List<User_Room>> {
            public override fun call(): List<User_Room> {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _cursorIndexOfUserID: Int = getColumnIndexOrThrow(_cursor, "userID")
                    val _cursorIndexOfSocketID: Int = getColumnIndexOrThrow(_cursor, "socketID")
                    val _cursorIndexOfFirstName: Int = getColumnIndexOrThrow(_cursor, "firstName")
                    val _cursorIndexOfLastName: Int = getColumnIndexOrThrow(_cursor, "lastName")
                    val _cursorIndexOfOnline: Int = getColumnIndexOrThrow(_cursor, "online")
                    val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
                    val _cursorIndexOfUserStatus: Int = getColumnIndexOrThrow(_cursor, "userStatus")
                    val _cursorIndexOfIsUserStatusKnown: Int = getColumnIndexOrThrow(_cursor, "isUserStatusKnown")
                    val _cursorIndexOfActive: Int = getColumnIndexOrThrow(_cursor, "active")
                    val _cursorIndexOfDeleted: Int = getColumnIndexOrThrow(_cursor, "deleted")
                    val _cursorIndexOfTimeJoined: Int = getColumnIndexOrThrow(_cursor, "timeJoined")
                    val _cursorIndexOfRegistered: Int = getColumnIndexOrThrow(_cursor, "registered")
                    val _cursorIndexOfManager: Int = getColumnIndexOrThrow(_cursor, "manager")
                    val _cursorIndexOfImage: Int = getColumnIndexOrThrow(_cursor, "image")
                    val _cursorIndexOfAllowsVoipCalls: Int = getColumnIndexOrThrow(_cursor,
                            "allowsVoipCalls")
                    val _cursorIndexOfLdapLogin: Int = getColumnIndexOrThrow(_cursor, "ldapLogin")
                    val _cursorIndexOfMxUserId: Int = getColumnIndexOrThrow(_cursor, "mxUserId")
                    val _cursorIndexOfFederated: Int = getColumnIndexOrThrow(_cursor, "federated")
                    val _result: MutableList<User_Room> = ArrayList<User_Room>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item_2: User_Room
                        val _tmpUserID: Long
                        _tmpUserID = _cursor.getLong(_cursorIndexOfUserID)
                        val _tmpSocketID: String
                        _tmpSocketID = _cursor.getString(_cursorIndexOfSocketID)
                        val _tmpFirstName: String
                        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName)
                        val _tmpLastName: String
                        _tmpLastName = _cursor.getString(_cursorIndexOfLastName)
                        val _tmpOnline: Byte
                        _tmpOnline = _cursor.getShort(_cursorIndexOfOnline).toByte()
                        val _tmpStatus: String?
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
                        }
                        val _tmp: String?
                        if (_cursor.isNull(_cursorIndexOfUserStatus)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfUserStatus)
                        }
                        val _tmpUserStatus: APIStatus?
                        _tmpUserStatus = __converters.stringToApiStatus(_tmp)
                        val _tmpIsUserStatusKnown: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsUserStatusKnown)
                        _tmpIsUserStatusKnown = _tmp_1 != 0
                        val _tmp_2: Long?
                        if (_cursor.isNull(_cursorIndexOfActive)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfActive)
                        }
                        val _tmpActive: APIDate?
                        _tmpActive = __converters.longToApiDate(_tmp_2)
                        val _tmp_3: Long?
                        if (_cursor.isNull(_cursorIndexOfDeleted)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfDeleted)
                        }
                        val _tmpDeleted: APIDate?
                        _tmpDeleted = __converters.longToApiDate(_tmp_3)
                        val _tmp_4: Long?
                        if (_cursor.isNull(_cursorIndexOfTimeJoined)) {
                            _tmp_4 = null
                        } else {
                            _tmp_4 = _cursor.getLong(_cursorIndexOfTimeJoined)
                        }
                        val _tmpTimeJoined: APIDate?
                        _tmpTimeJoined = __converters.longToApiDate(_tmp_4)
                        val _tmp_5: Long?
                        if (_cursor.isNull(_cursorIndexOfRegistered)) {
                            _tmp_5 = null
                        } else {
                            _tmp_5 = _cursor.getLong(_cursorIndexOfRegistered)
                        }
                        val _tmpRegistered: APIDate?
                        _tmpRegistered = __converters.longToApiDate(_tmp_5)
                        val _tmpManager: Byte
                        _tmpManager = _cursor.getShort(_cursorIndexOfManager).toByte()
                        val _tmpImage: String
                        _tmpImage = _cursor.getString(_cursorIndexOfImage)
                        val _tmpAllowsVoipCalls: Byte
                        _tmpAllowsVoipCalls = _cursor.getShort(_cursorIndexOfAllowsVoipCalls).toByte()
                        val _tmpLdapLogin: Byte
                        _tmpLdapLogin = _cursor.getShort(_cursorIndexOfLdapLogin).toByte()
                        val _tmpMxUserId: MxUserIdentifier?
                        val _tmp_6: String?
                        if (_cursor.isNull(_cursorIndexOfMxUserId)) {
                            _tmp_6 = null
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfMxUserId)
                        }
                        _tmpMxUserId = __converters.stringToMxUserIdentifier(_tmp_6)
                        val _tmpFederated: Byte
                        _tmpFederated = _cursor.getShort(_cursorIndexOfFederated).toByte()
                        _item_2 =
                                User_Room(_tmpUserID,_tmpSocketID,_tmpFirstName,_tmpLastName,_tmpOnline,_tmpStatus,_tmpUserStatus,_tmpIsUserStatusKnown,_tmpActive,_tmpDeleted,_tmpTimeJoined,_tmpRegistered,_tmpManager,_tmpImage,_tmpAllowsVoipCalls,_tmpLdapLogin,_tmpMxUserId,_tmpFederated)
                        _result.add(_item_2)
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
     * Maps the stored text back to KeyFormat by exact, case-sensitive name. Any other text, such
     * as "pem", throws, which aborts the whole key fetch and makes the calling read fail instead
     * of emitting.
     */
    private fun parseKeyFormat(`value`: String): KeyFormat = when(`value`) {
        "PEM" -> KeyFormat.PEM
        "JWK" -> KeyFormat.JWK
        "UNKNOWN" -> KeyFormat.UNKNOWN
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + `value`)
    }

    /**
     * Accepts exactly four names. An unknown stored type throws IllegalArgumentException out of
     * the key fetch, and the cursor and transaction of the caller are then closed by their finally
     * blocks.
     */
    private fun parseKeyPairType(`value`: String): KeyPairType = when(`value`) {
        "SIGNING" -> KeyPairType.SIGNING
        "ENCRYPTION" -> KeyPairType.ENCRYPTION
        "ALL" -> KeyPairType.ALL
        "UNKNOWN" -> KeyPairType.UNKNOWN
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + `value`)
    }

    /**
     * Fills the caller's map in place by appending, for each userID key, the UserPublicKey rows
     * whose userID matches. It returns at once on an empty map, so no query with an empty IN list
     * is ever issued.
     */
    private fun __fetchRelationshipUserPublicKeyAscomWeldetiaZennolinUsersDbUserPublicKey(_map: LongSparseArray<ArrayList<UserPublicKey>>) {
        if (_map.isEmpty()) {
            return
        }
        // Too many keys for one statement: fetch in chunks within the bind parameter limit
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // true marks the values as shared lists: each chunk holds the same list objects, so
            // nothing needs copying back into _map. Room caps a chunk at 999 keys, so for example
            // 2,500 keys run as chunks of 999, 999 and 502.
            recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
                __fetchRelationshipUserPublicKeyAscomWeldetiaZennolinUsersDbUserPublicKey(_tmpMap)
                Unit
            }
            return
        }
        val _stringBuilder: StringBuilder = newStringBuilder()
        // Columns are listed explicitly, so the fixed indexes 0 to 5 below stay valid whatever
        // order the table stores them in.
        _stringBuilder.append("SELECT `userID`,`type`,`publicKey`,`keyFormat`,`signature`,`serverSignature` FROM `UserPublicKey` WHERE `userID` IN (")
        val _inputSize: Int = _map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _argCount: Int = 0 + _inputSize
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex: Int = 1
        // Keys are bound in the map's index order. LongSparseArray keeps its keys sorted, so the
        // bind order is ascending userID.
        for (i: Int in 0 until _map.size()) {
            val _item: Long = _map.keyAt(i)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        val _cursor: Cursor = query(__db, _stmt, false, null)
        try {
            // The match key is looked up by name; if the column were absent, the map would keep
            // only its seeded empty lists.
            val _itemKeyIndex: Int = getColumnIndex(_cursor, "userID")
            if (_itemKeyIndex == -1) {
                return
            }
            val _cursorIndexOfUserID: Int = 0
            val _cursorIndexOfType: Int = 1
            val _cursorIndexOfPublicKey: Int = 2
            val _cursorIndexOfKeyFormat: Int = 3
            val _cursorIndexOfSignature: Int = 4
            val _cursorIndexOfServerSignature: Int = 5
            while (_cursor.moveToNext()) {
                val _tmpKey: Long = _cursor.getLong(_itemKeyIndex)
                val _tmpRelation: ArrayList<UserPublicKey>? = _map.get(_tmpKey)
                // The lookup is null only for ids outside the map, which the IN filter already
                // excludes, so a stray row is skipped instead of throwing.
                if (_tmpRelation != null) {
                    val _item_1: UserPublicKey
                    val _tmpUserID: Long
                    _tmpUserID = _cursor.getLong(_cursorIndexOfUserID)
                    val _tmpType: KeyPairType
                    val _tmp: String
                    _tmp = _cursor.getString(_cursorIndexOfType)
                    _tmpType = parseKeyPairType(_tmp)
                    val _tmpPublicKey: String
                    _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey)
                    val _tmpKeyFormat: KeyFormat
                    val _tmp_1: String
                    _tmp_1 = _cursor.getString(_cursorIndexOfKeyFormat)
                    // Format text goes through parseKeyFormat, which throws on any name it does
                    // not know.
                    _tmpKeyFormat = parseKeyFormat(_tmp_1)
                    val _tmpSignature: String?
                    if (_cursor.isNull(_cursorIndexOfSignature)) {
                        _tmpSignature = null
                    } else {
                        _tmpSignature = _cursor.getString(_cursorIndexOfSignature)
                    }
                    val _tmpServerSignature: String?
                    if (_cursor.isNull(_cursorIndexOfServerSignature)) {
                        _tmpServerSignature = null
                    } else {
                        _tmpServerSignature = _cursor.getString(_cursorIndexOfServerSignature)
                    }
                    _item_1 =
                            UserPublicKey(_tmpUserID,_tmpType,_tmpPublicKey,_tmpKeyFormat,_tmpSignature,_tmpServerSignature)
                    // Appends to the list held in the map, so the parent reader sees the key
                    // without any further put.
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Replaces each key's null seed with the VerifiedPublicKey row for that userID; keys without a
     * row stay null.
     */
    private fun __fetchRelationshipVerifiedPublicKeyAscomWeldetiaZennolinUsersDbVerifiedPublicKey(_map: LongSparseArray<VerifiedPublicKey?>) {
        if (_map.isEmpty()) {
            return
        }
        // Too many keys for one statement: fetch in chunks within the bind parameter limit
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // false because the values are replaced, not mutated, so each chunk's results must be
            // copied back into _map after its fetch. For example, 1,200 keys run as 999 and then
            // 201.
            recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
                __fetchRelationshipVerifiedPublicKeyAscomWeldetiaZennolinUsersDbVerifiedPublicKey(_tmpMap)
                Unit
            }
            return
        }
        val _stringBuilder: StringBuilder = newStringBuilder()
        // Explicit column order, so the fixed indexes 0 to 3 below line up with it.
        _stringBuilder.append("SELECT `userID`,`keyFingerprint`,`keySignature`,`time` FROM `VerifiedPublicKey` WHERE `userID` IN (")
        val _inputSize: Int = _map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _argCount: Int = 0 + _inputSize
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex: Int = 1
        for (i: Int in 0 until _map.size()) {
            val _item: Long = _map.keyAt(i)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        val _cursor: Cursor = query(__db, _stmt, false, null)
        try {
            val _itemKeyIndex: Int = getColumnIndex(_cursor, "userID")
            if (_itemKeyIndex == -1) {
                return
            }
            val _cursorIndexOfUserID: Int = 0
            val _cursorIndexOfKeyFingerprint: Int = 1
            val _cursorIndexOfKeySignature: Int = 2
            // The time column is read under this index; its value becomes the fourth constructor
            // argument.
            val _cursorIndexOfVerifiedAt: Int = 3
            while (_cursor.moveToNext()) {
                val _tmpKey: Long = _cursor.getLong(_itemKeyIndex)
                // containsKey rather than get is the test here, because every value starts out as
                // null.
                if (_map.containsKey(_tmpKey)) {
                    val _item_1: VerifiedPublicKey
                    val _tmpUserID: Long
                    _tmpUserID = _cursor.getLong(_cursorIndexOfUserID)
                    val _tmpKeyFingerprint: String
                    _tmpKeyFingerprint = _cursor.getString(_cursorIndexOfKeyFingerprint)
                    val _tmpKeySignature: String
                    _tmpKeySignature = _cursor.getString(_cursorIndexOfKeySignature)
                    val _tmpVerifiedAt: APIDate?
                    val _tmp: Long?
                    if (_cursor.isNull(_cursorIndexOfVerifiedAt)) {
                        _tmp = null
                    } else {
                        _tmp = _cursor.getLong(_cursorIndexOfVerifiedAt)
                    }
                    _tmpVerifiedAt = __converters.longToApiDate(_tmp)
                    _item_1 =
                            VerifiedPublicKey(_tmpUserID,_tmpKeyFingerprint,_tmpKeySignature,_tmpVerifiedAt)
                    // If several rows share one userID, each put overwrites the previous one, so
                    // only the last row read is kept.
                    _map.put(_tmpKey, _item_1)
                }
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * An empty list means no type converter instances have to be supplied when the database is
     * built; this class creates its own RoomConverters in the __converters field.
     */
    public companion object {
        @JvmStatic
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
