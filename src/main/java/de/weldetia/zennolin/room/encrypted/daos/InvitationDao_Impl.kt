/*
 * Stores, rewrites, deletes and watches invitation rows in the INVITATIONS table, flattening each
 * Invitation_Room, including its nested invitee and channel, into fourteen columns and rebuilding
 * it on read. Writers use adapters built once in the constructor, each pairing one SQL text with a
 * bind routine that fills numbered placeholders; RoomConverters turns dates and the respond status
 * into storable values in both directions. Suspending writers run through CoroutinesRoom.execute,
 * blocking writers first assert they are off the main thread, and each write runs inside a begin,
 * mark successful, end transaction sequence. Readers return LiveData that re-runs its query
 * whenever INVITATIONS changes, except getIdsByEventId, which queries once.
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
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.RoomConverters
import de.weldetia.zennolin.room.encrypted.entities.Invitation_Room
import de.weldetia.zennolin.room.encrypted.lite.ChatLite
import de.weldetia.zennolin.room.encrypted.lite.UserWithName
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.enums.RespondStatus
import java.util.Date
import java.util.concurrent.Callable
import kotlin.jvm.JvmStatic

/**
 * Room's InvitationDao implementation over a single RoomDatabase. Every adapter, the shared
 * statement and every pooled query created here are tied to that database instance, so a DAO
 * object must not be reused with another database.
 */
public class InvitationDao_Impl(
    __db: RoomDatabase,
) : InvitationDao {
    /**
     * Database that every adapter, statement and query runs against. It also supplies the
     * transactions wrapping each write and the invalidation tracker that makes the LiveData
     * readers re-run.
     */
    private val __db: RoomDatabase

    /**
     * Replacing insert, used by insert, insertAll, insertVarargs and insertCollection. A row whose
     * id already exists is overwritten in full by the passed entity.
     */
    private val __insertAdapterOfInvitation_Room: EntityInsertionAdapter<Invitation_Room>

    /**
     * Insert that skips any entity whose id already has a row. Only insertOrIgnore and
     * insertOrIgnoreAll use it, so those two are the only writers that can leave an existing row
     * untouched.
     */
    private val __insertAdapterOfInvitation_Room_1: EntityInsertionAdapter<Invitation_Room>

    /**
     * Deletes by primary key alone. The other fields of the passed entity are never read, so an
     * outdated copy with the right id still removes the current row.
     */
    private val __deleteAdapterOfInvitation_Room: EntityDeletionOrUpdateAdapter<Invitation_Room>

    /**
     * Rewrites every column of the row matched by id. An entity whose id has no row changes
     * nothing and adds nothing.
     */
    private val __updateAdapterOfInvitation_Room: EntityDeletionOrUpdateAdapter<Invitation_Room>

    /**
     * Compiled delete-by-event statement that is reused between calls. deleteByEventId acquires
     * it, binds it and releases it each time, so one caller's bound event id is never run by
     * another.
     */
    private val __preparedStmtOfDeleteByEventId: SharedSQLiteStatement

    /**
     * Converter instance shared by all bind routines and all readers for dates and the respond
     * status. It is created here directly, which matches the empty list returned by
     * getRequiredConverters.
     */
    private val __converters: RoomConverters = RoomConverters()

    /**
     * Pairs a plain insert with a plain update. upsert can then add new rows and overwrite
     * existing ones in place, without the delete that INSERT OR REPLACE performs on a conflicting
     * row.
     */
    private val __upsertionAdapterOfInvitation_Room: EntityUpsertionAdapter<Invitation_Room>

    /**
     * Builds every adapter once per DAO instance. The column order in each INSERT or UPDATE text
     * must match the placeholder numbers its bind routine uses, or values land in the wrong
     * columns.
     */
    init {
        this.__db = __db
        // Adapter behind the replacing insert; the insert method executes its statement once per
        // entity.
        this.__insertAdapterOfInvitation_Room = object : EntityInsertionAdapter<Invitation_Room>(__db) {
            // Fourteen columns, fourteen placeholders. On an id clash SQLite deletes the existing
            // row and then inserts this one, so the stored row ends up equal to the entity passed
            // in.
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `INVITATIONS` (`id`,`eventID`,`created`,`inviter`,`responded`,`respondStatus`,`invitee_userID`,`invitee_firstName`,`invitee_lastName`,`invitee_deleted`,`channel_channelID`,`channel_name`,`channel_image`,`channel_mayManage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Binds one entity in column order, placeholders 1 to 14. Nullable scalars get
            // bindNull rather than a sentinel value, so the readers can tell NULL apart and hand
            // back null.
            protected override fun bind(statement: SupportSQLiteStatement, entity: Invitation_Room) {
                // Primary key, always bound. The OR REPLACE clause checks this value for
                // conflicts.
                statement.bindLong(1, entity.id)
                // Event id is optional. A null event id is stored as NULL, and such a row never
                // matches the EVENTID = ? queries or deleteByEventId.
                val _tmpEventIDValue: Long? = entity.eventID
                if (_tmpEventIDValue == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, _tmpEventIDValue)
                }
                val _tmpCreatedDate: Date? = entity.created
                // Creation date goes through dateToLong. A null date, or a null result from the
                // converter, is stored as NULL in column 3.
                val _tmpCreated: Long? = __converters.dateToLong(_tmpCreatedDate)
                if (_tmpCreated == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindLong(3, _tmpCreated)
                }
                // Inviter id is optional and stored as NULL when absent.
                val _tmpInviterId: Long? = entity.inviter
                if (_tmpInviterId == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, _tmpInviterId)
                }
                val _tmpRespondedDate: Date? = entity.responded
                // Response date uses the same converter and null rule as the creation date, in
                // column 5.
                val _tmpResponded: Long? = __converters.dateToLong(_tmpRespondedDate)
                if (_tmpResponded == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, _tmpResponded)
                }
                // Respond status is always bound as text, never NULL. The readers call
                // stringToRespondStatus on this text, so the two converter methods must stay
                // inverse to each other.
                val _tmpRespondStatusValue: String = __converters.respondStatusToString(entity.respondStatus)
                statement.bindString(6, _tmpRespondStatusValue)
                // Invitee is flattened into columns 7 to 10. When present, its id and both names
                // are bound directly, and its deleted date is converted like the other dates.
                val _collection_inviteeUser: UserWithName? = entity.invitee
                if (_collection_inviteeUser != null) {
                    statement.bindLong(7, _collection_inviteeUser.id)
                    statement.bindString(8, _collection_inviteeUser.firstName)
                    statement.bindString(9, _collection_inviteeUser.lastName)
                    // Deleted date of the invitee may be null even when the invitee exists. Column
                    // 10 is then NULL, while columns 7 to 9 still hold values.
                    val _tmpDeleted: APIDate? = _collection_inviteeUser.deleted
                    val _tmpDeleted_1: Long? = __converters.dateToLong(_tmpDeleted)
                    if (_tmpDeleted_1 == null) {
                        statement.bindNull(10)
                    } else {
                        statement.bindLong(10, _tmpDeleted_1)
                    }
                } else {
                    // A missing invitee writes NULL into all four of its columns. The readers
                    // treat exactly this all-NULL pattern as a null invitee.
                    statement.bindNull(7)
                    statement.bindNull(8)
                    statement.bindNull(9)
                    statement.bindNull(10)
                }
                // Channel is flattened the same way into columns 11 to 14.
                val _collection_channelLite: ChatLite? = entity.channel
                if (_collection_channelLite != null) {
                    statement.bindLong(11, _collection_channelLite.id)
                    statement.bindString(12, _collection_channelLite.name)
                    statement.bindString(13, _collection_channelLite.image)
                    // mayManage is widened to Long for binding. For example, a value of 1 is
                    // stored as integer 1 and comes back through getShort().toByte() as 1.
                    statement.bindLong(14, _collection_channelLite.mayManage.toInt().toLong())
                } else {
                    // All four channel columns NULL is how a null channel is recorded and later
                    // recognised by the readers.
                    statement.bindNull(11)
                    statement.bindNull(12)
                    statement.bindNull(13)
                    statement.bindNull(14)
                }
            }
        }
        // Adapter behind insertOrIgnore. Its binding is the same as the replacing insert; only the
        // conflict clause differs.
        this.__insertAdapterOfInvitation_Room_1 = object : EntityInsertionAdapter<Invitation_Room>(__db) {
            // With OR IGNORE, an entity whose id already exists is a silent no-op. The stored row
            // is kept, and the other entities of the same batch are still inserted.
            protected override fun createQuery(): String =
                "INSERT OR IGNORE INTO `INVITATIONS` (`id`,`eventID`,`created`,`inviter`,`responded`,`respondStatus`,`invitee_userID`,`invitee_firstName`,`invitee_lastName`,`invitee_deleted`,`channel_channelID`,`channel_name`,`channel_image`,`channel_mayManage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Placeholder numbers and null handling must stay in step with the replacing insert's
            // bind routine above, since both write to the same fourteen columns.
            protected override fun bind(statement: SupportSQLiteStatement, entity: Invitation_Room) {
                statement.bindLong(1, entity.id)
                val _tmpEventIDValue: Long? = entity.eventID
                if (_tmpEventIDValue == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, _tmpEventIDValue)
                }
                val _tmpCreatedDate: Date? = entity.created
                val _tmpCreated: Long? = __converters.dateToLong(_tmpCreatedDate)
                if (_tmpCreated == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindLong(3, _tmpCreated)
                }
                val _tmpInviterId: Long? = entity.inviter
                if (_tmpInviterId == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, _tmpInviterId)
                }
                val _tmpRespondedDate: Date? = entity.responded
                val _tmpResponded: Long? = __converters.dateToLong(_tmpRespondedDate)
                if (_tmpResponded == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, _tmpResponded)
                }
                val _tmpRespondStatusValue: String = __converters.respondStatusToString(entity.respondStatus)
                statement.bindString(6, _tmpRespondStatusValue)
                // Invitee fields go into columns 7 to 10 here as well, so rows written by either
                // insert read back the same way.
                val _collection_inviteeUser: UserWithName? = entity.invitee
                if (_collection_inviteeUser != null) {
                    statement.bindLong(7, _collection_inviteeUser.id)
                    statement.bindString(8, _collection_inviteeUser.firstName)
                    statement.bindString(9, _collection_inviteeUser.lastName)
                    val _tmpDeleted: APIDate? = _collection_inviteeUser.deleted
                    val _tmpDeleted_1: Long? = __converters.dateToLong(_tmpDeleted)
                    if (_tmpDeleted_1 == null) {
                        statement.bindNull(10)
                    } else {
                        statement.bindLong(10, _tmpDeleted_1)
                    }
                } else {
                    statement.bindNull(7)
                    statement.bindNull(8)
                    statement.bindNull(9)
                    statement.bindNull(10)
                }
                // Channel fields fill columns 11 to 14, with the same all-NULL rule for a missing
                // channel.
                val _collection_channelLite: ChatLite? = entity.channel
                if (_collection_channelLite != null) {
                    statement.bindLong(11, _collection_channelLite.id)
                    statement.bindString(12, _collection_channelLite.name)
                    statement.bindString(13, _collection_channelLite.image)
                    statement.bindLong(14, _collection_channelLite.mayManage.toInt().toLong())
                } else {
                    statement.bindNull(11)
                    statement.bindNull(12)
                    statement.bindNull(13)
                    statement.bindNull(14)
                }
            }
        }
        // Delete adapter. handleMultiple runs it once per entity inside the caller's transaction.
        this.__deleteAdapterOfInvitation_Room = object : EntityDeletionOrUpdateAdapter<Invitation_Room>(__db) {
            // Matches on id only, so at most one row is removed per entity.
            protected override fun createQuery(): String = "DELETE FROM `INVITATIONS` WHERE `id` = ?"

            // Binds only placeholder 1; no other entity field is read.
            protected override fun bind(statement: SupportSQLiteStatement, entity: Invitation_Room) {
                statement.bindLong(1, entity.id)
            }
        }
        // Update adapter used by update, updateAll, updateCollection and updateVarargs.
        this.__updateAdapterOfInvitation_Room = object : EntityDeletionOrUpdateAdapter<Invitation_Room>(__db) {
            // Fifteen placeholders: fourteen SET values, then the id in the WHERE clause. OR ABORT
            // stops the failing statement on a constraint violation and raises an exception, which
            // rolls back the caller's whole batch.
            protected override fun createQuery(): String =
                "UPDATE OR ABORT `INVITATIONS` SET `id` = ?,`eventID` = ?,`created` = ?,`inviter` = ?,`responded` = ?,`respondStatus` = ?,`invitee_userID` = ?,`invitee_firstName` = ?,`invitee_lastName` = ?,`invitee_deleted` = ?,`channel_channelID` = ?,`channel_name` = ?,`channel_image` = ?,`channel_mayManage` = ? WHERE `id` = ?"

            // Binds placeholders 1 to 14 exactly as the inserts do, then the id once more for the
            // WHERE clause.
            protected override fun bind(statement: SupportSQLiteStatement, entity: Invitation_Room) {
                statement.bindLong(1, entity.id)
                val _tmpEventIDValue: Long? = entity.eventID
                if (_tmpEventIDValue == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, _tmpEventIDValue)
                }
                val _tmpCreatedDate: Date? = entity.created
                val _tmpCreated: Long? = __converters.dateToLong(_tmpCreatedDate)
                if (_tmpCreated == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindLong(3, _tmpCreated)
                }
                val _tmpInviterId: Long? = entity.inviter
                if (_tmpInviterId == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, _tmpInviterId)
                }
                val _tmpRespondedDate: Date? = entity.responded
                val _tmpResponded: Long? = __converters.dateToLong(_tmpRespondedDate)
                if (_tmpResponded == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, _tmpResponded)
                }
                val _tmpRespondStatusValue: String = __converters.respondStatusToString(entity.respondStatus)
                statement.bindString(6, _tmpRespondStatusValue)
                // Invitee columns 7 to 10, written as NULL when the entity has no invitee, so an
                // update can also clear a previously stored invitee.
                val _collection_inviteeUser: UserWithName? = entity.invitee
                if (_collection_inviteeUser != null) {
                    statement.bindLong(7, _collection_inviteeUser.id)
                    statement.bindString(8, _collection_inviteeUser.firstName)
                    statement.bindString(9, _collection_inviteeUser.lastName)
                    val _tmpDeleted: APIDate? = _collection_inviteeUser.deleted
                    val _tmpDeleted_1: Long? = __converters.dateToLong(_tmpDeleted)
                    if (_tmpDeleted_1 == null) {
                        statement.bindNull(10)
                    } else {
                        statement.bindLong(10, _tmpDeleted_1)
                    }
                } else {
                    statement.bindNull(7)
                    statement.bindNull(8)
                    statement.bindNull(9)
                    statement.bindNull(10)
                }
                // Channel columns 11 to 14. A null channel on the entity clears the channel stored
                // in the row.
                val _collection_channelLite: ChatLite? = entity.channel
                if (_collection_channelLite != null) {
                    statement.bindLong(11, _collection_channelLite.id)
                    statement.bindString(12, _collection_channelLite.name)
                    statement.bindString(13, _collection_channelLite.image)
                    statement.bindLong(14, _collection_channelLite.mayManage.toInt().toLong())
                } else {
                    statement.bindNull(11)
                    statement.bindNull(12)
                    statement.bindNull(13)
                    statement.bindNull(14)
                }
                // The id is bound again as placeholder 15 for the WHERE clause. Because it equals
                // placeholder 1, the SET leaves the primary key unchanged: for an entity with id
                // 42, both positions hold 42 and only row 42 is rewritten.
                statement.bindLong(15, entity.id)
            }
        }
        // Shared statement for deleteByEventId. Its SQL is compiled once and rebound with each new
        // event id.
        this.__preparedStmtOfDeleteByEventId = object : SharedSQLiteStatement(__db) {
            // Deletes every invitation of one event. EVENTID matches the eventID column because
            // SQLite identifiers are case-insensitive.
            public override fun createQuery(): String = "DELETE FROM INVITATIONS WHERE EVENTID = ?"
        }
        // EntityUpsertionAdapter tries the insert first. When that insert fails on a unique or
        // primary key constraint, it runs the update for the same entity instead.
        this.__upsertionAdapterOfInvitation_Room =
            EntityUpsertionAdapter<Invitation_Room>(object :
                    EntityInsertionAdapter<Invitation_Room>(__db) {
                    // No conflict clause, so an existing id raises the constraint error that sends
                    // the entity to the update below.
                    protected override fun createQuery(): String =
                        "INSERT INTO `INVITATIONS` (`id`,`eventID`,`created`,`inviter`,`responded`,`respondStatus`,`invitee_userID`,`invitee_firstName`,`invitee_lastName`,`invitee_deleted`,`channel_channelID`,`channel_name`,`channel_image`,`channel_mayManage`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

                    // Must bind the same fourteen values as the fallback update, so an entity is
                    // stored identically whether it was new or already present.
                    protected override fun bind(statement: SupportSQLiteStatement, entity: Invitation_Room) {
                        statement.bindLong(1, entity.id)
                        val _tmpEventIDValue: Long? = entity.eventID
                        if (_tmpEventIDValue == null) {
                            statement.bindNull(2)
                        } else {
                            statement.bindLong(2, _tmpEventIDValue)
                        }
                        val _tmpCreatedDate: Date? = entity.created
                        val _tmpCreated: Long? = __converters.dateToLong(_tmpCreatedDate)
                        if (_tmpCreated == null) {
                            statement.bindNull(3)
                        } else {
                            statement.bindLong(3, _tmpCreated)
                        }
                        val _tmpInviterId: Long? = entity.inviter
                        if (_tmpInviterId == null) {
                            statement.bindNull(4)
                        } else {
                            statement.bindLong(4, _tmpInviterId)
                        }
                        val _tmpRespondedDate: Date? = entity.responded
                        val _tmpResponded: Long? = __converters.dateToLong(_tmpRespondedDate)
                        if (_tmpResponded == null) {
                            statement.bindNull(5)
                        } else {
                            statement.bindLong(5, _tmpResponded)
                        }
                        val _tmpRespondStatusValue: String = __converters.respondStatusToString(entity.respondStatus)
                        statement.bindString(6, _tmpRespondStatusValue)
                        // Invitee columns follow the same NULL convention as the other writers,
                        // keeping upserted rows readable by every observer.
                        val _collection_inviteeUser: UserWithName? = entity.invitee
                        if (_collection_inviteeUser != null) {
                            statement.bindLong(7, _collection_inviteeUser.id)
                            statement.bindString(8, _collection_inviteeUser.firstName)
                            statement.bindString(9, _collection_inviteeUser.lastName)
                            val _tmpDeleted: APIDate? = _collection_inviteeUser.deleted
                            val _tmpDeleted_1: Long? = __converters.dateToLong(_tmpDeleted)
                            if (_tmpDeleted_1 == null) {
                                statement.bindNull(10)
                            } else {
                                statement.bindLong(10, _tmpDeleted_1)
                            }
                        } else {
                            statement.bindNull(7)
                            statement.bindNull(8)
                            statement.bindNull(9)
                            statement.bindNull(10)
                        }
                        val _collection_channelLite: ChatLite? = entity.channel
                        if (_collection_channelLite != null) {
                            statement.bindLong(11, _collection_channelLite.id)
                            statement.bindString(12, _collection_channelLite.name)
                            statement.bindString(13, _collection_channelLite.image)
                            statement.bindLong(14, _collection_channelLite.mayManage.toInt().toLong())
                        } else {
                            statement.bindNull(11)
                            statement.bindNull(12)
                            statement.bindNull(13)
                            statement.bindNull(14)
                        }
                    }
                },
            object : EntityDeletionOrUpdateAdapter<Invitation_Room>(__db) {
                    // Plain UPDATE, matched on id, using SQLite's default abort handling on
                    // conflicts.
                    protected override fun createQuery(): String =
                        "UPDATE `INVITATIONS` SET `id` = ?,`eventID` = ?,`created` = ?,`inviter` = ?,`responded` = ?,`respondStatus` = ?,`invitee_userID` = ?,`invitee_firstName` = ?,`invitee_lastName` = ?,`invitee_deleted` = ?,`channel_channelID` = ?,`channel_name` = ?,`channel_image` = ?,`channel_mayManage` = ? WHERE `id` = ?"

                    // Binds the fourteen column values, then the id as the fifteenth placeholder
                    // in the WHERE clause.
                    protected override fun bind(statement: SupportSQLiteStatement, entity: Invitation_Room) {
                        statement.bindLong(1, entity.id)
                        val _tmpEventIDValue: Long? = entity.eventID
                        if (_tmpEventIDValue == null) {
                            statement.bindNull(2)
                        } else {
                            statement.bindLong(2, _tmpEventIDValue)
                        }
                        val _tmpCreatedDate: Date? = entity.created
                        val _tmpCreated: Long? = __converters.dateToLong(_tmpCreatedDate)
                        if (_tmpCreated == null) {
                            statement.bindNull(3)
                        } else {
                            statement.bindLong(3, _tmpCreated)
                        }
                        val _tmpInviterId: Long? = entity.inviter
                        if (_tmpInviterId == null) {
                            statement.bindNull(4)
                        } else {
                            statement.bindLong(4, _tmpInviterId)
                        }
                        val _tmpRespondedDate: Date? = entity.responded
                        val _tmpResponded: Long? = __converters.dateToLong(_tmpRespondedDate)
                        if (_tmpResponded == null) {
                            statement.bindNull(5)
                        } else {
                            statement.bindLong(5, _tmpResponded)
                        }
                        val _tmpRespondStatusValue: String = __converters.respondStatusToString(entity.respondStatus)
                        statement.bindString(6, _tmpRespondStatusValue)
                        val _collection_inviteeUser: UserWithName? = entity.invitee
                        if (_collection_inviteeUser != null) {
                            statement.bindLong(7, _collection_inviteeUser.id)
                            statement.bindString(8, _collection_inviteeUser.firstName)
                            statement.bindString(9, _collection_inviteeUser.lastName)
                            val _tmpDeleted: APIDate? = _collection_inviteeUser.deleted
                            val _tmpDeleted_1: Long? = __converters.dateToLong(_tmpDeleted)
                            if (_tmpDeleted_1 == null) {
                                statement.bindNull(10)
                            } else {
                                statement.bindLong(10, _tmpDeleted_1)
                            }
                        } else {
                            statement.bindNull(7)
                            statement.bindNull(8)
                            statement.bindNull(9)
                            statement.bindNull(10)
                        }
                        // Channel columns 11 to 14, cleared to NULL when the entity has no
                        // channel.
                        val _collection_channelLite: ChatLite? = entity.channel
                        if (_collection_channelLite != null) {
                            statement.bindLong(11, _collection_channelLite.id)
                            statement.bindString(12, _collection_channelLite.name)
                            statement.bindString(13, _collection_channelLite.image)
                            statement.bindLong(14, _collection_channelLite.mayManage.toInt().toLong())
                        } else {
                            statement.bindNull(11)
                            statement.bindNull(12)
                            statement.bindNull(13)
                            statement.bindNull(14)
                        }
                        // Repeats the id for the WHERE clause, so the row rewritten is the one
                        // whose insert just failed.
                        statement.bindLong(15, entity.id)
                    }
                })
    }

    /**
     * Runs on Room's transaction executor through CoroutinesRoom.execute with its transaction flag
     * set, so the caller suspends instead of blocking. Each entity is inserted, or updated if its
     * id exists.
     */
    public override suspend fun upsert(vararg entities: Invitation_Room): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
            // Explicit transaction, so the whole batch commits together. If any entity throws,
            // endTransaction runs without the success mark and every row from this call is rolled
            // back.
            __db.beginTransaction()
            try {
                // Processes the entities in array order. A later entity with the same id as an
                // earlier one therefore wins.
                __upsertionAdapterOfInvitation_Room.upsert(entities)
                // Reached only when every entity was handled. Marking success here is what lets
                // endTransaction commit instead of roll back.
                __db.setTransactionSuccessful()
            } finally {
                // Always ends the transaction, committing or rolling back depending on whether
                // setTransactionSuccessful ran.
                __db.endTransaction()
            }
        }
    }
            )

    /**
     * Collection form of upsert, with the same insert-or-update rule and all-or-nothing
     * transaction. An empty collection opens and commits an empty transaction.
     */
    public override suspend fun upsertAll(entities: Collection<Invitation_Room>): Unit =
            CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __upsertionAdapterOfInvitation_Room.upsert(entities)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    }
            )

    /**
     * Suspending update of each given entity by id. An entity with no matching row changes nothing
     * and raises no error.
     */
    public override suspend fun update(vararg entities: Invitation_Room): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                // handleMultiple binds and executes the update once per entity, all inside this
                // one transaction.
                __updateAdapterOfInvitation_Room.handleMultiple(entities)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    }
            )

    /**
     * Collection form of update, using the same adapter and the same all-or-nothing transaction.
     */
    public override suspend fun updateAll(
        entities: Collection<Invitation_Room>,
    ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __updateAdapterOfInvitation_Room.handleMultiple(entities)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    }
            )

    /**
     * Suspending insert that leaves rows with an existing id unchanged.
     */
    public override suspend fun insertOrIgnore(vararg entities: Invitation_Room): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                // Uses the OR IGNORE adapter, not the replacing one, so existing rows are not
                // overwritten.
                __insertAdapterOfInvitation_Room_1.insert(entities)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    }
            )

    /**
     * Collection form of insertOrIgnore. Entities with new ids are still stored even when others
     * in the collection are skipped.
     */
    public override suspend fun insertOrIgnoreAll(entities: Collection<Invitation_Room>): Unit =
            CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __insertAdapterOfInvitation_Room_1.insert(entities)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    }
            )

    /**
     * Suspending insert that overwrites any row with the same id through INSERT OR REPLACE.
     */
    public override suspend fun insert(vararg entities: Invitation_Room): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                // Each entity is bound and executed in turn within the transaction opened just
                // above.
                __insertAdapterOfInvitation_Room.insert(entities)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    }
            )

    /**
     * Collection form of insert. Its Unit return type comes from the callable passed to
     * CoroutinesRoom.execute.
     */
    public override suspend fun insertAll(entities: Collection<Invitation_Room>) = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __insertAdapterOfInvitation_Room.insert(entities)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    }
            )

    /**
     * Suspending delete by the ids of the given entities. Entities with no matching row are passed
     * over without error.
     */
    public override suspend fun delete(vararg entities: Invitation_Room): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                // The affected row count that handleMultiple returns is not passed back to the
                // caller.
                __deleteAdapterOfInvitation_Room.handleMultiple(entities)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    }
            )

    /**
     * Collection form of delete, inside one transaction.
     */
    public override suspend fun deleteAll(entities: Collection<Invitation_Room>): Unit =
            CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
            __db.beginTransaction()
            try {
                __deleteAdapterOfInvitation_Room.handleMultiple(entities)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    }
            )

    /**
     * Blocking form of the replacing insert, for callers that are already on a worker thread.
     */
    public override fun insertVarargs(vararg entities: Invitation_Room) {
        // Throws when called on the main thread, unless the database was built to allow
        // main-thread queries.
        __db.assertNotMainThread()
        __db.beginTransaction()
        try {
            __insertAdapterOfInvitation_Room.insert(entities)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Blocking update of every entity in the collection, with one statement execution per entity,
     * all in one transaction.
     */
    public override fun updateCollection(entities: Collection<Invitation_Room>) {
        __db.assertNotMainThread()
        __db.beginTransaction()
        try {
            __updateAdapterOfInvitation_Room.handleMultiple(entities)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Blocking counterpart of insertAll, with the same replacing behaviour on id clashes.
     */
    public override fun insertCollection(entities: Collection<Invitation_Room>) {
        __db.assertNotMainThread()
        __db.beginTransaction()
        try {
            __insertAdapterOfInvitation_Room.insert(entities)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Blocking counterpart of update, taking a vararg array.
     */
    public override fun updateVarargs(vararg entities: Invitation_Room) {
        __db.assertNotMainThread()
        __db.beginTransaction()
        try {
            __updateAdapterOfInvitation_Room.handleMultiple(entities)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Blocking delete of every invitation with the given event id. An event with no invitations
     * matches no rows, which is not an error.
     */
    public override fun deleteByEventId(eventId: Long) {
        __db.assertNotMainThread()
        // Takes the shared compiled statement, or a fresh one if another caller is currently
        // holding it.
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteByEventId.acquire()
        // Binding happens before the transaction begins. The statement is reused, so the value
        // must be bound again on every call.
        _stmt.bindLong(1, eventId)
        try {
            // Inner try makes sure the transaction always ends, and that it commits only after
            // executeUpdateDelete has succeeded.
            __db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            // Outer finally hands the statement back even when the delete throws. Without it, the
            // shared statement would stay marked as in use, and every later call would compile a
            // new one.
            __preparedStmtOfDeleteByEventId.release(_stmt)
        }
    }

    /**
     * Suspending delete of every row whose id appears in ids, using one placeholder per id.
     */
    public override suspend fun deleteByIds(vararg ids: Long): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        public override fun call() {
            // The SQL text depends on how many ids are passed, so it is assembled on each call
            // rather than prepared in advance.
            val _stringBuilder: StringBuilder = newStringBuilder()
            _stringBuilder.append("DELETE FROM INVITATIONS WHERE ID in (")
            val _inputSize: Int = ids.size
            // Appends one question mark per id, separated by commas. For ids 4, 9 and 12 the text
            // becomes DELETE FROM INVITATIONS WHERE ID in (?,?,?).
            appendPlaceholders(_stringBuilder, _inputSize)
            _stringBuilder.append(")")
            val _sql: String = _stringBuilder.toString()
            // Compiled directly on each call rather than taken from a pool, since the text varies
            // with the number of ids.
            val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
            var _argIndex: Int = 1
            // Binds ids in order starting at index 1. For ids 4, 9 and 12, index 1 gets 4, index 2
            // gets 9 and index 3 gets 12; a repeated id simply binds the same value twice.
            for (_item: Long in ids) {
                _stmt.bindLong(_argIndex, _item)
                _argIndex++
            }
            // The delete runs in its own transaction, nested inside the one that
            // CoroutinesRoom.execute opened.
            __db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    }
            )

    /**
     * LiveData of every invitation row, recomputed whenever the INVITATIONS table is written
     * through this database.
     */
    public override fun observeAll(): LiveData<List<Invitation_Room>> {
        val _sql: String = "SELECT * FROM INVITATIONS"
        // Pooled query with zero arguments. It is kept for the whole life of the LiveData, not
        // released after one run.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // The table list tells the invalidation tracker which table changes re-run the callable.
        // The false flag means each run is not wrapped in a transaction.
        return __db.invalidationTracker.createLiveData(arrayOf("INVITATIONS"), false,
                object : Callable<List<Invitation_Room>?> {
            public override fun call(): List<Invitation_Room>? {
                // Runs the query without copying the cursor into memory and without a cancellation
                // signal.
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // Column positions are looked up by name once per run, before the loop. A
                    // missing column throws IllegalArgumentException instead of silently reading
                    // the wrong field.
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfEventIDValue: Int = getColumnIndexOrThrow(_cursor, "eventID")
                    val _cursorIndexOfCreatedDate: Int = getColumnIndexOrThrow(_cursor, "created")
                    val _cursorIndexOfInviterId: Int = getColumnIndexOrThrow(_cursor, "inviter")
                    val _cursorIndexOfRespondedDate: Int = getColumnIndexOrThrow(_cursor, "responded")
                    val _cursorIndexOfRespondStatus: Int = getColumnIndexOrThrow(_cursor, "respondStatus")
                    val _cursorIndexOfInviteeUserId: Int = getColumnIndexOrThrow(_cursor, "invitee_userID")
                    val _cursorIndexOfInviteeUserFirstName: Int = getColumnIndexOrThrow(_cursor, "invitee_firstName")
                    val _cursorIndexOfInviteeUserLastName: Int = getColumnIndexOrThrow(_cursor, "invitee_lastName")
                    val _cursorIndexOfInviteeUserDeleted: Int = getColumnIndexOrThrow(_cursor, "invitee_deleted")
                    val _cursorIndexOfChannelLiteId: Int = getColumnIndexOrThrow(_cursor, "channel_channelID")
                    val _cursorIndexOfChannelLiteName: Int = getColumnIndexOrThrow(_cursor, "channel_name")
                    val _cursorIndexOfChannelLiteImage: Int = getColumnIndexOrThrow(_cursor, "channel_image")
                    val _cursorIndexOfChannelLiteMayManage: Int = getColumnIndexOrThrow(_cursor, "channel_mayManage")
                    // Pre-sized to the row count so the list does not grow while it is filled.
                    val _result: MutableList<Invitation_Room> = ArrayList<Invitation_Room>(_cursor.count)
                    // Builds one Invitation_Room per row. An empty table yields an empty list, not
                    // null.
                    while (_cursor.moveToNext()) {
                        val _item: Invitation_Room
                        val _tmpId: Long
                        _tmpId = _cursor.getLong(_cursorIndexOfId)
                        // Nullable integer columns are checked with isNull first, because reading
                        // a NULL column with getLong does not give null.
                        val _tmpEventIDValue: Long?
                        if (_cursor.isNull(_cursorIndexOfEventIDValue)) {
                            _tmpEventIDValue = null
                        } else {
                            _tmpEventIDValue = _cursor.getLong(_cursorIndexOfEventIDValue)
                        }
                        val _tmpCreated: Long?
                        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                            _tmpCreated = null
                        } else {
                            _tmpCreated = _cursor.getLong(_cursorIndexOfCreatedDate)
                        }
                        // Stored dates come back through longToApiDate, the read-side counterpart
                        // of the dateToLong call used when binding.
                        val _tmpCreatedDate: APIDate? = __converters.longToApiDate(_tmpCreated)
                        val _tmpInviterId: Long?
                        if (_cursor.isNull(_cursorIndexOfInviterId)) {
                            _tmpInviterId = null
                        } else {
                            _tmpInviterId = _cursor.getLong(_cursorIndexOfInviterId)
                        }
                        val _tmpResponded: Long?
                        if (_cursor.isNull(_cursorIndexOfRespondedDate)) {
                            _tmpResponded = null
                        } else {
                            _tmpResponded = _cursor.getLong(_cursorIndexOfRespondedDate)
                        }
                        val _tmpRespondedDate: APIDate? = __converters.longToApiDate(_tmpResponded)
                        val _tmp: String
                        _tmp = _cursor.getString(_cursorIndexOfRespondStatus)
                        // Respond status text is mapped back to the enum value by the converter,
                        // mirroring respondStatusToString on the write side.
                        val _tmpRespondStatusValue: RespondStatus = __converters.stringToRespondStatus(_tmp)
                        // Invitee is rebuilt only when at least one of its four columns is
                        // non-NULL. All four NULL, which the writers produce for a null invitee,
                        // becomes null here.
                        val _tmpInviteeUser: UserWithName?
                        if (
                            _cursor.isNull(_cursorIndexOfInviteeUserId) &&
                            _cursor.isNull(_cursorIndexOfInviteeUserFirstName) &&
                            _cursor.isNull(_cursorIndexOfInviteeUserLastName) &&
                            _cursor.isNull(_cursorIndexOfInviteeUserDeleted)
                        ) {
                            _tmpInviteeUser = null
                        } else {
                            // Once any invitee column is set, the id and both names are read as
                            // required values; only the deleted date may be null.
                            val _tmpId_1: Long
                            _tmpId_1 = _cursor.getLong(_cursorIndexOfInviteeUserId)
                            val _tmpFirstName: String
                            _tmpFirstName = _cursor.getString(_cursorIndexOfInviteeUserFirstName)
                            val _tmpLastName: String
                            _tmpLastName = _cursor.getString(_cursorIndexOfInviteeUserLastName)
                            val _tmpDeleted: Long?
                            if (_cursor.isNull(_cursorIndexOfInviteeUserDeleted)) {
                                _tmpDeleted = null
                            } else {
                                _tmpDeleted = _cursor.getLong(_cursorIndexOfInviteeUserDeleted)
                            }
                            val _tmpDeleted_1: APIDate? = __converters.longToApiDate(_tmpDeleted)
                            // Invitee is assembled from columns 7 to 10, with the deleted date
                            // converted like the other dates.
                            _tmpInviteeUser = UserWithName(_tmpId_1, _tmpFirstName, _tmpLastName, _tmpDeleted_1)
                        }
                        // Channel uses the same all-four-NULL rule as the invitee.
                        val _tmpChannelLite: ChatLite?
                        if (
                            _cursor.isNull(_cursorIndexOfChannelLiteId) &&
                            _cursor.isNull(_cursorIndexOfChannelLiteName) &&
                            _cursor.isNull(_cursorIndexOfChannelLiteImage) &&
                            _cursor.isNull(_cursorIndexOfChannelLiteMayManage)
                        ) {
                            _tmpChannelLite = null
                        } else {
                            val _tmpId_2: Long
                            _tmpId_2 = _cursor.getLong(_cursorIndexOfChannelLiteId)
                            val _tmpName: String
                            _tmpName = _cursor.getString(_cursorIndexOfChannelLiteName)
                            val _tmpImage: String
                            _tmpImage = _cursor.getString(_cursorIndexOfChannelLiteImage)
                            val _tmpMayManage: Byte
                            // Read as a short and narrowed to Byte. A stored 1 becomes 1, while a
                            // value such as 300 would wrap to 44.
                            _tmpMayManage = _cursor.getShort(_cursorIndexOfChannelLiteMayManage).toByte()
                            _tmpChannelLite = ChatLite(_tmpId_2, _tmpName, _tmpImage, _tmpMayManage)
                        }
                        // Constructor order differs from column order: the invitee comes right
                        // after the inviter and before the response date, and the channel comes
                        // last.
                        _item = Invitation_Room(_tmpId, _tmpEventIDValue, _tmpCreatedDate, _tmpInviterId, _tmpInviteeUser,
                                _tmpRespondedDate, _tmpRespondStatusValue, _tmpChannelLite)
                        _result.add(_item)
                    }
                    // The list goes to the LiveData, which hands it to observers.
                    return _result
                } finally {
                    // The cursor is closed after each run, even on failure; the statement stays
                    // open for later runs.
                    _cursor.close()
                }
            }

            // Returns the pooled query only when the callable is garbage collected, because every
            // invalidation runs the same bound statement again.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * LiveData of the rows whose id is among ids, rebuilt on each change to INVITATIONS.
     */
    public override fun observeAllByIds(vararg ids: Long): LiveData<List<Invitation_Room>> {
        val _stringBuilder: StringBuilder = newStringBuilder()
        _stringBuilder.append("SELECT * FROM INVITATIONS WHERE ID IN (")
        val _inputSize: Int = ids.size
        // One placeholder per id, as in deleteByIds.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // No fixed arguments come before the id list, so the argument count is just the number of
        // ids; it sizes the pooled query's binding slots.
        val _argCount: Int = 0 + _inputSize
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex: Int = 1
        // Ids are bound once here and reused on every re-run of the query.
        for (_item: Long in ids) {
            _statement.bindLong(_argIndex, _item)
            _argIndex++
        }
        // Watches the whole table, so writes to rows outside ids still trigger a re-query and
        // deliver a new list.
        return __db.invalidationTracker.createLiveData(arrayOf("INVITATIONS"), false,
                object : Callable<List<Invitation_Room>?> {
            public override fun call(): List<Invitation_Room>? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    // Columns are resolved by name on every run, just as in observeAll.
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfEventIDValue: Int = getColumnIndexOrThrow(_cursor, "eventID")
                    val _cursorIndexOfCreatedDate: Int = getColumnIndexOrThrow(_cursor, "created")
                    val _cursorIndexOfInviterId: Int = getColumnIndexOrThrow(_cursor, "inviter")
                    val _cursorIndexOfRespondedDate: Int = getColumnIndexOrThrow(_cursor, "responded")
                    val _cursorIndexOfRespondStatus: Int = getColumnIndexOrThrow(_cursor, "respondStatus")
                    val _cursorIndexOfInviteeUserId: Int = getColumnIndexOrThrow(_cursor, "invitee_userID")
                    val _cursorIndexOfInviteeUserFirstName: Int = getColumnIndexOrThrow(_cursor, "invitee_firstName")
                    val _cursorIndexOfInviteeUserLastName: Int = getColumnIndexOrThrow(_cursor, "invitee_lastName")
                    val _cursorIndexOfInviteeUserDeleted: Int = getColumnIndexOrThrow(_cursor, "invitee_deleted")
                    val _cursorIndexOfChannelLiteId: Int = getColumnIndexOrThrow(_cursor, "channel_channelID")
                    val _cursorIndexOfChannelLiteName: Int = getColumnIndexOrThrow(_cursor, "channel_name")
                    val _cursorIndexOfChannelLiteImage: Int = getColumnIndexOrThrow(_cursor, "channel_image")
                    val _cursorIndexOfChannelLiteMayManage: Int = getColumnIndexOrThrow(_cursor, "channel_mayManage")
                    // Rows come back in the order SQLite returns them, not in the order of ids,
                    // and a repeated id does not repeat its row.
                    val _result: MutableList<Invitation_Room> = ArrayList<Invitation_Room>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: Invitation_Room
                        val _tmpId: Long
                        _tmpId = _cursor.getLong(_cursorIndexOfId)
                        val _tmpEventIDValue: Long?
                        if (_cursor.isNull(_cursorIndexOfEventIDValue)) {
                            _tmpEventIDValue = null
                        } else {
                            _tmpEventIDValue = _cursor.getLong(_cursorIndexOfEventIDValue)
                        }
                        val _tmpCreated: Long?
                        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                            _tmpCreated = null
                        } else {
                            _tmpCreated = _cursor.getLong(_cursorIndexOfCreatedDate)
                        }
                        val _tmpCreatedDate: APIDate? = __converters.longToApiDate(_tmpCreated)
                        val _tmpInviterId: Long?
                        if (_cursor.isNull(_cursorIndexOfInviterId)) {
                            _tmpInviterId = null
                        } else {
                            _tmpInviterId = _cursor.getLong(_cursorIndexOfInviterId)
                        }
                        val _tmpResponded: Long?
                        if (_cursor.isNull(_cursorIndexOfRespondedDate)) {
                            _tmpResponded = null
                        } else {
                            _tmpResponded = _cursor.getLong(_cursorIndexOfRespondedDate)
                        }
                        val _tmpRespondedDate: APIDate? = __converters.longToApiDate(_tmpResponded)
                        val _tmp: String
                        _tmp = _cursor.getString(_cursorIndexOfRespondStatus)
                        val _tmpRespondStatusValue: RespondStatus = __converters.stringToRespondStatus(_tmp)
                        // Same all-NULL test as the other readers decides whether the invitee
                        // exists.
                        val _tmpInviteeUser: UserWithName?
                        if (
                            _cursor.isNull(_cursorIndexOfInviteeUserId) &&
                            _cursor.isNull(_cursorIndexOfInviteeUserFirstName) &&
                            _cursor.isNull(_cursorIndexOfInviteeUserLastName) &&
                            _cursor.isNull(_cursorIndexOfInviteeUserDeleted)
                        ) {
                            _tmpInviteeUser = null
                        } else {
                            val _tmpId_1: Long
                            _tmpId_1 = _cursor.getLong(_cursorIndexOfInviteeUserId)
                            val _tmpFirstName: String
                            _tmpFirstName = _cursor.getString(_cursorIndexOfInviteeUserFirstName)
                            val _tmpLastName: String
                            _tmpLastName = _cursor.getString(_cursorIndexOfInviteeUserLastName)
                            val _tmpDeleted: Long?
                            if (_cursor.isNull(_cursorIndexOfInviteeUserDeleted)) {
                                _tmpDeleted = null
                            } else {
                                _tmpDeleted = _cursor.getLong(_cursorIndexOfInviteeUserDeleted)
                            }
                            val _tmpDeleted_1: APIDate? = __converters.longToApiDate(_tmpDeleted)
                            _tmpInviteeUser = UserWithName(_tmpId_1, _tmpFirstName, _tmpLastName, _tmpDeleted_1)
                        }
                        // Channel is rebuilt only when at least one of its four columns holds a
                        // value.
                        val _tmpChannelLite: ChatLite?
                        if (
                            _cursor.isNull(_cursorIndexOfChannelLiteId) &&
                            _cursor.isNull(_cursorIndexOfChannelLiteName) &&
                            _cursor.isNull(_cursorIndexOfChannelLiteImage) &&
                            _cursor.isNull(_cursorIndexOfChannelLiteMayManage)
                        ) {
                            _tmpChannelLite = null
                        } else {
                            val _tmpId_2: Long
                            _tmpId_2 = _cursor.getLong(_cursorIndexOfChannelLiteId)
                            val _tmpName: String
                            _tmpName = _cursor.getString(_cursorIndexOfChannelLiteName)
                            val _tmpImage: String
                            _tmpImage = _cursor.getString(_cursorIndexOfChannelLiteImage)
                            val _tmpMayManage: Byte
                            _tmpMayManage = _cursor.getShort(_cursorIndexOfChannelLiteMayManage).toByte()
                            _tmpChannelLite = ChatLite(_tmpId_2, _tmpName, _tmpImage, _tmpMayManage)
                        }
                        // Fields are placed in constructor order, which differs from column order.
                        _item = Invitation_Room(_tmpId, _tmpEventIDValue, _tmpCreatedDate, _tmpInviterId, _tmpInviteeUser,
                                _tmpRespondedDate, _tmpRespondStatusValue, _tmpChannelLite)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Closes the cursor; the bound query is kept for the next invalidation.
                    _cursor.close()
                }
            }

            // Releases the id-bound query when the callable is collected.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Same query, binding and mapping as observeAllByIds, so both methods give equal results for
     * equal ids.
     */
    public override fun observeByIds(vararg ids: Long): LiveData<List<Invitation_Room>> {
        val _stringBuilder: StringBuilder = newStringBuilder()
        _stringBuilder.append("SELECT * FROM INVITATIONS WHERE ID IN (")
        val _inputSize: Int = ids.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // Argument count equals the id count, since no other placeholders come first.
        val _argCount: Int = 0 + _inputSize
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
        var _argIndex: Int = 1
        for (_item: Long in ids) {
            _statement.bindLong(_argIndex, _item)
            _argIndex++
        }
        // Triggers on any change to INVITATIONS, like the other observers.
        return __db.invalidationTracker.createLiveData(arrayOf("INVITATIONS"), false,
                object : Callable<List<Invitation_Room>?> {
            public override fun call(): List<Invitation_Room>? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfEventIDValue: Int = getColumnIndexOrThrow(_cursor, "eventID")
                    val _cursorIndexOfCreatedDate: Int = getColumnIndexOrThrow(_cursor, "created")
                    val _cursorIndexOfInviterId: Int = getColumnIndexOrThrow(_cursor, "inviter")
                    val _cursorIndexOfRespondedDate: Int = getColumnIndexOrThrow(_cursor, "responded")
                    val _cursorIndexOfRespondStatus: Int = getColumnIndexOrThrow(_cursor, "respondStatus")
                    val _cursorIndexOfInviteeUserId: Int = getColumnIndexOrThrow(_cursor, "invitee_userID")
                    val _cursorIndexOfInviteeUserFirstName: Int = getColumnIndexOrThrow(_cursor, "invitee_firstName")
                    val _cursorIndexOfInviteeUserLastName: Int = getColumnIndexOrThrow(_cursor, "invitee_lastName")
                    val _cursorIndexOfInviteeUserDeleted: Int = getColumnIndexOrThrow(_cursor, "invitee_deleted")
                    val _cursorIndexOfChannelLiteId: Int = getColumnIndexOrThrow(_cursor, "channel_channelID")
                    val _cursorIndexOfChannelLiteName: Int = getColumnIndexOrThrow(_cursor, "channel_name")
                    val _cursorIndexOfChannelLiteImage: Int = getColumnIndexOrThrow(_cursor, "channel_image")
                    val _cursorIndexOfChannelLiteMayManage: Int = getColumnIndexOrThrow(_cursor, "channel_mayManage")
                    val _result: MutableList<Invitation_Room> = ArrayList<Invitation_Room>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: Invitation_Room
                        val _tmpId: Long
                        _tmpId = _cursor.getLong(_cursorIndexOfId)
                        val _tmpEventIDValue: Long?
                        if (_cursor.isNull(_cursorIndexOfEventIDValue)) {
                            _tmpEventIDValue = null
                        } else {
                            _tmpEventIDValue = _cursor.getLong(_cursorIndexOfEventIDValue)
                        }
                        val _tmpCreated: Long?
                        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                            _tmpCreated = null
                        } else {
                            _tmpCreated = _cursor.getLong(_cursorIndexOfCreatedDate)
                        }
                        val _tmpCreatedDate: APIDate? = __converters.longToApiDate(_tmpCreated)
                        val _tmpInviterId: Long?
                        if (_cursor.isNull(_cursorIndexOfInviterId)) {
                            _tmpInviterId = null
                        } else {
                            _tmpInviterId = _cursor.getLong(_cursorIndexOfInviterId)
                        }
                        val _tmpResponded: Long?
                        if (_cursor.isNull(_cursorIndexOfRespondedDate)) {
                            _tmpResponded = null
                        } else {
                            _tmpResponded = _cursor.getLong(_cursorIndexOfRespondedDate)
                        }
                        val _tmpRespondedDate: APIDate? = __converters.longToApiDate(_tmpResponded)
                        val _tmp: String
                        _tmp = _cursor.getString(_cursorIndexOfRespondStatus)
                        val _tmpRespondStatusValue: RespondStatus = __converters.stringToRespondStatus(_tmp)
                        // Invitee columns all NULL means the row has no invitee.
                        val _tmpInviteeUser: UserWithName?
                        if (
                            _cursor.isNull(_cursorIndexOfInviteeUserId) &&
                            _cursor.isNull(_cursorIndexOfInviteeUserFirstName) &&
                            _cursor.isNull(_cursorIndexOfInviteeUserLastName) &&
                            _cursor.isNull(_cursorIndexOfInviteeUserDeleted)
                        ) {
                            _tmpInviteeUser = null
                        } else {
                            val _tmpId_1: Long
                            _tmpId_1 = _cursor.getLong(_cursorIndexOfInviteeUserId)
                            val _tmpFirstName: String
                            _tmpFirstName = _cursor.getString(_cursorIndexOfInviteeUserFirstName)
                            val _tmpLastName: String
                            _tmpLastName = _cursor.getString(_cursorIndexOfInviteeUserLastName)
                            val _tmpDeleted: Long?
                            if (_cursor.isNull(_cursorIndexOfInviteeUserDeleted)) {
                                _tmpDeleted = null
                            } else {
                                _tmpDeleted = _cursor.getLong(_cursorIndexOfInviteeUserDeleted)
                            }
                            val _tmpDeleted_1: APIDate? = __converters.longToApiDate(_tmpDeleted)
                            _tmpInviteeUser = UserWithName(_tmpId_1, _tmpFirstName, _tmpLastName, _tmpDeleted_1)
                        }
                        // Channel columns all NULL means the row has no channel.
                        val _tmpChannelLite: ChatLite?
                        if (
                            _cursor.isNull(_cursorIndexOfChannelLiteId) &&
                            _cursor.isNull(_cursorIndexOfChannelLiteName) &&
                            _cursor.isNull(_cursorIndexOfChannelLiteImage) &&
                            _cursor.isNull(_cursorIndexOfChannelLiteMayManage)
                        ) {
                            _tmpChannelLite = null
                        } else {
                            val _tmpId_2: Long
                            _tmpId_2 = _cursor.getLong(_cursorIndexOfChannelLiteId)
                            val _tmpName: String
                            _tmpName = _cursor.getString(_cursorIndexOfChannelLiteName)
                            val _tmpImage: String
                            _tmpImage = _cursor.getString(_cursorIndexOfChannelLiteImage)
                            val _tmpMayManage: Byte
                            _tmpMayManage = _cursor.getShort(_cursorIndexOfChannelLiteMayManage).toByte()
                            _tmpChannelLite = ChatLite(_tmpId_2, _tmpName, _tmpImage, _tmpMayManage)
                        }
                        _item = Invitation_Room(_tmpId, _tmpEventIDValue, _tmpCreatedDate, _tmpInviterId, _tmpInviteeUser,
                                _tmpRespondedDate, _tmpRespondStatusValue, _tmpChannelLite)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // Release of the statement is tied to garbage collection of the callable.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * LiveData of the single row with this id, or null while no such row exists.
     */
    public override fun observeById(id: Long): LiveData<Invitation_Room?> {
        val _sql: String = "SELECT * FROM INVITATIONS WHERE ID = ?"
        // One argument slot, for the id.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, id)
        // The callable's result is nullable because the query may find nothing.
        return __db.invalidationTracker.createLiveData(arrayOf("INVITATIONS"), false,
                object : Callable<Invitation_Room?> {
            public override fun call(): Invitation_Room? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfEventIDValue: Int = getColumnIndexOrThrow(_cursor, "eventID")
                    val _cursorIndexOfCreatedDate: Int = getColumnIndexOrThrow(_cursor, "created")
                    val _cursorIndexOfInviterId: Int = getColumnIndexOrThrow(_cursor, "inviter")
                    val _cursorIndexOfRespondedDate: Int = getColumnIndexOrThrow(_cursor, "responded")
                    val _cursorIndexOfRespondStatus: Int = getColumnIndexOrThrow(_cursor, "respondStatus")
                    val _cursorIndexOfInviteeUserId: Int = getColumnIndexOrThrow(_cursor, "invitee_userID")
                    val _cursorIndexOfInviteeUserFirstName: Int = getColumnIndexOrThrow(_cursor, "invitee_firstName")
                    val _cursorIndexOfInviteeUserLastName: Int = getColumnIndexOrThrow(_cursor, "invitee_lastName")
                    val _cursorIndexOfInviteeUserDeleted: Int = getColumnIndexOrThrow(_cursor, "invitee_deleted")
                    val _cursorIndexOfChannelLiteId: Int = getColumnIndexOrThrow(_cursor, "channel_channelID")
                    val _cursorIndexOfChannelLiteName: Int = getColumnIndexOrThrow(_cursor, "channel_name")
                    val _cursorIndexOfChannelLiteImage: Int = getColumnIndexOrThrow(_cursor, "channel_image")
                    val _cursorIndexOfChannelLiteMayManage: Int = getColumnIndexOrThrow(_cursor, "channel_mayManage")
                    val _result: Invitation_Room?
                    if (_cursor.moveToFirst()) {
                        val _tmpId: Long
                        _tmpId = _cursor.getLong(_cursorIndexOfId)
                        val _tmpEventIDValue: Long?
                        if (_cursor.isNull(_cursorIndexOfEventIDValue)) {
                            _tmpEventIDValue = null
                        } else {
                            _tmpEventIDValue = _cursor.getLong(_cursorIndexOfEventIDValue)
                        }
                        val _tmpCreated: Long?
                        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                            _tmpCreated = null
                        } else {
                            _tmpCreated = _cursor.getLong(_cursorIndexOfCreatedDate)
                        }
                        val _tmpCreatedDate: APIDate? = __converters.longToApiDate(_tmpCreated)
                        val _tmpInviterId: Long?
                        if (_cursor.isNull(_cursorIndexOfInviterId)) {
                            _tmpInviterId = null
                        } else {
                            _tmpInviterId = _cursor.getLong(_cursorIndexOfInviterId)
                        }
                        val _tmpResponded: Long?
                        if (_cursor.isNull(_cursorIndexOfRespondedDate)) {
                            _tmpResponded = null
                        } else {
                            _tmpResponded = _cursor.getLong(_cursorIndexOfRespondedDate)
                        }
                        val _tmpRespondedDate: APIDate? = __converters.longToApiDate(_tmpResponded)
                        val _tmp: String
                        _tmp = _cursor.getString(_cursorIndexOfRespondStatus)
                        val _tmpRespondStatusValue: RespondStatus = __converters.stringToRespondStatus(_tmp)
                        // Invitee reconstruction follows the same all-NULL rule as the list
                        // readers.
                        val _tmpInviteeUser: UserWithName?
                        if (
                            _cursor.isNull(_cursorIndexOfInviteeUserId) &&
                            _cursor.isNull(_cursorIndexOfInviteeUserFirstName) &&
                            _cursor.isNull(_cursorIndexOfInviteeUserLastName) &&
                            _cursor.isNull(_cursorIndexOfInviteeUserDeleted)
                        ) {
                            _tmpInviteeUser = null
                        } else {
                            val _tmpId_1: Long
                            _tmpId_1 = _cursor.getLong(_cursorIndexOfInviteeUserId)
                            val _tmpFirstName: String
                            _tmpFirstName = _cursor.getString(_cursorIndexOfInviteeUserFirstName)
                            val _tmpLastName: String
                            _tmpLastName = _cursor.getString(_cursorIndexOfInviteeUserLastName)
                            val _tmpDeleted: Long?
                            if (_cursor.isNull(_cursorIndexOfInviteeUserDeleted)) {
                                _tmpDeleted = null
                            } else {
                                _tmpDeleted = _cursor.getLong(_cursorIndexOfInviteeUserDeleted)
                            }
                            val _tmpDeleted_1: APIDate? = __converters.longToApiDate(_tmpDeleted)
                            _tmpInviteeUser = UserWithName(_tmpId_1, _tmpFirstName, _tmpLastName, _tmpDeleted_1)
                        }
                        val _tmpChannelLite: ChatLite?
                        if (
                            _cursor.isNull(_cursorIndexOfChannelLiteId) &&
                            _cursor.isNull(_cursorIndexOfChannelLiteName) &&
                            _cursor.isNull(_cursorIndexOfChannelLiteImage) &&
                            _cursor.isNull(_cursorIndexOfChannelLiteMayManage)
                        ) {
                            _tmpChannelLite = null
                        } else {
                            val _tmpId_2: Long
                            _tmpId_2 = _cursor.getLong(_cursorIndexOfChannelLiteId)
                            val _tmpName: String
                            _tmpName = _cursor.getString(_cursorIndexOfChannelLiteName)
                            val _tmpImage: String
                            _tmpImage = _cursor.getString(_cursorIndexOfChannelLiteImage)
                            val _tmpMayManage: Byte
                            _tmpMayManage = _cursor.getShort(_cursorIndexOfChannelLiteMayManage).toByte()
                            _tmpChannelLite = ChatLite(_tmpId_2, _tmpName, _tmpImage, _tmpMayManage)
                        }
                        // Fields are passed in constructor order: id, event, created, inviter,
                        // invitee, responded, status, channel.
                        _result = Invitation_Room(_tmpId, _tmpEventIDValue, _tmpCreatedDate, _tmpInviterId, _tmpInviteeUser,
                                _tmpRespondedDate, _tmpRespondStatusValue, _tmpChannelLite)
                    } else {
                        // No matching row, for example after the invitation was deleted, posts
                        // null to observers.
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // Releases the single-argument query once the callable is collected.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * LiveData of every invitation belonging to one event.
     */
    public override fun observeByEventId(eventId: Long): LiveData<List<Invitation_Room>> {
        val _sql: String = "SELECT * FROM INVITATIONS WHERE EVENTID = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        // The event id is fixed when the LiveData is created; watching a different event needs a
        // new LiveData.
        _statement.bindLong(_argIndex, eventId)
        // Re-runs on any change to INVITATIONS, including changes to other events' rows.
        return __db.invalidationTracker.createLiveData(arrayOf("INVITATIONS"), false,
                object : Callable<List<Invitation_Room>?> {
            public override fun call(): List<Invitation_Room>? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfEventIDValue: Int = getColumnIndexOrThrow(_cursor, "eventID")
                    val _cursorIndexOfCreatedDate: Int = getColumnIndexOrThrow(_cursor, "created")
                    val _cursorIndexOfInviterId: Int = getColumnIndexOrThrow(_cursor, "inviter")
                    val _cursorIndexOfRespondedDate: Int = getColumnIndexOrThrow(_cursor, "responded")
                    val _cursorIndexOfRespondStatus: Int = getColumnIndexOrThrow(_cursor, "respondStatus")
                    val _cursorIndexOfInviteeUserId: Int = getColumnIndexOrThrow(_cursor, "invitee_userID")
                    val _cursorIndexOfInviteeUserFirstName: Int = getColumnIndexOrThrow(_cursor, "invitee_firstName")
                    val _cursorIndexOfInviteeUserLastName: Int = getColumnIndexOrThrow(_cursor, "invitee_lastName")
                    val _cursorIndexOfInviteeUserDeleted: Int = getColumnIndexOrThrow(_cursor, "invitee_deleted")
                    val _cursorIndexOfChannelLiteId: Int = getColumnIndexOrThrow(_cursor, "channel_channelID")
                    val _cursorIndexOfChannelLiteName: Int = getColumnIndexOrThrow(_cursor, "channel_name")
                    val _cursorIndexOfChannelLiteImage: Int = getColumnIndexOrThrow(_cursor, "channel_image")
                    val _cursorIndexOfChannelLiteMayManage: Int = getColumnIndexOrThrow(_cursor, "channel_mayManage")
                    // An event with no invitations yields an empty list.
                    val _result: MutableList<Invitation_Room> = ArrayList<Invitation_Room>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: Invitation_Room
                        val _tmpId: Long
                        _tmpId = _cursor.getLong(_cursorIndexOfId)
                        val _tmpEventIDValue: Long?
                        if (_cursor.isNull(_cursorIndexOfEventIDValue)) {
                            _tmpEventIDValue = null
                        } else {
                            _tmpEventIDValue = _cursor.getLong(_cursorIndexOfEventIDValue)
                        }
                        val _tmpCreated: Long?
                        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                            _tmpCreated = null
                        } else {
                            _tmpCreated = _cursor.getLong(_cursorIndexOfCreatedDate)
                        }
                        val _tmpCreatedDate: APIDate? = __converters.longToApiDate(_tmpCreated)
                        val _tmpInviterId: Long?
                        if (_cursor.isNull(_cursorIndexOfInviterId)) {
                            _tmpInviterId = null
                        } else {
                            _tmpInviterId = _cursor.getLong(_cursorIndexOfInviterId)
                        }
                        val _tmpResponded: Long?
                        if (_cursor.isNull(_cursorIndexOfRespondedDate)) {
                            _tmpResponded = null
                        } else {
                            _tmpResponded = _cursor.getLong(_cursorIndexOfRespondedDate)
                        }
                        val _tmpRespondedDate: APIDate? = __converters.longToApiDate(_tmpResponded)
                        val _tmp: String
                        _tmp = _cursor.getString(_cursorIndexOfRespondStatus)
                        val _tmpRespondStatusValue: RespondStatus = __converters.stringToRespondStatus(_tmp)
                        // Invitee is null only when all four of its columns are NULL.
                        val _tmpInviteeUser: UserWithName?
                        if (
                            _cursor.isNull(_cursorIndexOfInviteeUserId) &&
                            _cursor.isNull(_cursorIndexOfInviteeUserFirstName) &&
                            _cursor.isNull(_cursorIndexOfInviteeUserLastName) &&
                            _cursor.isNull(_cursorIndexOfInviteeUserDeleted)
                        ) {
                            _tmpInviteeUser = null
                        } else {
                            val _tmpId_1: Long
                            _tmpId_1 = _cursor.getLong(_cursorIndexOfInviteeUserId)
                            val _tmpFirstName: String
                            _tmpFirstName = _cursor.getString(_cursorIndexOfInviteeUserFirstName)
                            val _tmpLastName: String
                            _tmpLastName = _cursor.getString(_cursorIndexOfInviteeUserLastName)
                            val _tmpDeleted: Long?
                            if (_cursor.isNull(_cursorIndexOfInviteeUserDeleted)) {
                                _tmpDeleted = null
                            } else {
                                _tmpDeleted = _cursor.getLong(_cursorIndexOfInviteeUserDeleted)
                            }
                            val _tmpDeleted_1: APIDate? = __converters.longToApiDate(_tmpDeleted)
                            _tmpInviteeUser = UserWithName(_tmpId_1, _tmpFirstName, _tmpLastName, _tmpDeleted_1)
                        }
                        val _tmpChannelLite: ChatLite?
                        if (
                            _cursor.isNull(_cursorIndexOfChannelLiteId) &&
                            _cursor.isNull(_cursorIndexOfChannelLiteName) &&
                            _cursor.isNull(_cursorIndexOfChannelLiteImage) &&
                            _cursor.isNull(_cursorIndexOfChannelLiteMayManage)
                        ) {
                            _tmpChannelLite = null
                        } else {
                            val _tmpId_2: Long
                            _tmpId_2 = _cursor.getLong(_cursorIndexOfChannelLiteId)
                            val _tmpName: String
                            _tmpName = _cursor.getString(_cursorIndexOfChannelLiteName)
                            val _tmpImage: String
                            _tmpImage = _cursor.getString(_cursorIndexOfChannelLiteImage)
                            val _tmpMayManage: Byte
                            _tmpMayManage = _cursor.getShort(_cursorIndexOfChannelLiteMayManage).toByte()
                            _tmpChannelLite = ChatLite(_tmpId_2, _tmpName, _tmpImage, _tmpMayManage)
                        }
                        // One entity per row, with fields in constructor order.
                        _item = Invitation_Room(_tmpId, _tmpEventIDValue, _tmpCreatedDate, _tmpInviterId, _tmpInviteeUser,
                                _tmpRespondedDate, _tmpRespondStatusValue, _tmpChannelLite)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // Releases the event query when the callable is collected.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Blocking one-shot read of the ids of an event's invitations. Unlike the observers, it
     * queries once and returns plain values.
     */
    public override fun getIdsByEventId(id: Long): List<Long> {
        // Selects only ID, so the single result column is at index 0.
        val _sql: String = "SELECT ID FROM INVITATIONS WHERE EVENTID = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, id)
        // Room check that rejects this blocking query when it is called from inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction()
        // Queried directly on the calling thread, without a cancellation signal.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            // Sized to the cursor's row count.
            val _result: MutableList<Long> = ArrayList<Long>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item: Long
                // Read by position, because only one column is selected.
                _item = _cursor.getLong(0)
                _result.add(_item)
            }
            // An event with no invitations returns an empty list.
            return _result
        } finally {
            // The cursor is closed first, then the pooled statement is released right away,
            // because this query is never run again.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * LiveData of one invitee's invitation for one event, or null if none exists.
     */
    public override fun observeByEventAndInvitee(inviteeId: Long, eventId: Long):
            LiveData<Invitation_Room?> {
        val _sql: String = "SELECT * FROM INVITATIONS WHERE EVENTID = ? AND invitee_userID = ?"
        // Two argument slots, filled in placeholder order rather than parameter order.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        var _argIndex: Int = 1
        // Placeholder 1 is EVENTID, so eventId is bound first even though inviteeId is the first
        // parameter. Swapping the two bindings would look up the wrong pair.
        _statement.bindLong(_argIndex, eventId)
        _argIndex = 2
        // Placeholder 2 is invitee_userID. A row with no invitee has NULL there, so it never
        // matches.
        _statement.bindLong(_argIndex, inviteeId)
        return __db.invalidationTracker.createLiveData(arrayOf("INVITATIONS"), false,
                object : Callable<Invitation_Room?> {
            public override fun call(): Invitation_Room? {
                val _cursor: Cursor = query(__db, _statement, false, null)
                try {
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfEventIDValue: Int = getColumnIndexOrThrow(_cursor, "eventID")
                    val _cursorIndexOfCreatedDate: Int = getColumnIndexOrThrow(_cursor, "created")
                    val _cursorIndexOfInviterId: Int = getColumnIndexOrThrow(_cursor, "inviter")
                    val _cursorIndexOfRespondedDate: Int = getColumnIndexOrThrow(_cursor, "responded")
                    val _cursorIndexOfRespondStatus: Int = getColumnIndexOrThrow(_cursor, "respondStatus")
                    val _cursorIndexOfInviteeUserId: Int = getColumnIndexOrThrow(_cursor, "invitee_userID")
                    val _cursorIndexOfInviteeUserFirstName: Int = getColumnIndexOrThrow(_cursor, "invitee_firstName")
                    val _cursorIndexOfInviteeUserLastName: Int = getColumnIndexOrThrow(_cursor, "invitee_lastName")
                    val _cursorIndexOfInviteeUserDeleted: Int = getColumnIndexOrThrow(_cursor, "invitee_deleted")
                    val _cursorIndexOfChannelLiteId: Int = getColumnIndexOrThrow(_cursor, "channel_channelID")
                    val _cursorIndexOfChannelLiteName: Int = getColumnIndexOrThrow(_cursor, "channel_name")
                    val _cursorIndexOfChannelLiteImage: Int = getColumnIndexOrThrow(_cursor, "channel_image")
                    val _cursorIndexOfChannelLiteMayManage: Int = getColumnIndexOrThrow(_cursor, "channel_mayManage")
                    val _result: Invitation_Room?
                    if (_cursor.moveToFirst()) {
                        val _tmpId: Long
                        _tmpId = _cursor.getLong(_cursorIndexOfId)
                        val _tmpEventIDValue: Long?
                        if (_cursor.isNull(_cursorIndexOfEventIDValue)) {
                            _tmpEventIDValue = null
                        } else {
                            _tmpEventIDValue = _cursor.getLong(_cursorIndexOfEventIDValue)
                        }
                        val _tmpCreated: Long?
                        if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                            _tmpCreated = null
                        } else {
                            _tmpCreated = _cursor.getLong(_cursorIndexOfCreatedDate)
                        }
                        val _tmpCreatedDate: APIDate? = __converters.longToApiDate(_tmpCreated)
                        val _tmpInviterId: Long?
                        if (_cursor.isNull(_cursorIndexOfInviterId)) {
                            _tmpInviterId = null
                        } else {
                            _tmpInviterId = _cursor.getLong(_cursorIndexOfInviterId)
                        }
                        val _tmpResponded: Long?
                        if (_cursor.isNull(_cursorIndexOfRespondedDate)) {
                            _tmpResponded = null
                        } else {
                            _tmpResponded = _cursor.getLong(_cursorIndexOfRespondedDate)
                        }
                        val _tmpRespondedDate: APIDate? = __converters.longToApiDate(_tmpResponded)
                        val _tmp: String
                        _tmp = _cursor.getString(_cursorIndexOfRespondStatus)
                        val _tmpRespondStatusValue: RespondStatus = __converters.stringToRespondStatus(_tmp)
                        // Same all-NULL rule rebuilds or omits the invitee.
                        val _tmpInviteeUser: UserWithName?
                        if (
                            _cursor.isNull(_cursorIndexOfInviteeUserId) &&
                            _cursor.isNull(_cursorIndexOfInviteeUserFirstName) &&
                            _cursor.isNull(_cursorIndexOfInviteeUserLastName) &&
                            _cursor.isNull(_cursorIndexOfInviteeUserDeleted)
                        ) {
                            _tmpInviteeUser = null
                        } else {
                            val _tmpId_1: Long
                            _tmpId_1 = _cursor.getLong(_cursorIndexOfInviteeUserId)
                            val _tmpFirstName: String
                            _tmpFirstName = _cursor.getString(_cursorIndexOfInviteeUserFirstName)
                            val _tmpLastName: String
                            _tmpLastName = _cursor.getString(_cursorIndexOfInviteeUserLastName)
                            val _tmpDeleted: Long?
                            if (_cursor.isNull(_cursorIndexOfInviteeUserDeleted)) {
                                _tmpDeleted = null
                            } else {
                                _tmpDeleted = _cursor.getLong(_cursorIndexOfInviteeUserDeleted)
                            }
                            val _tmpDeleted_1: APIDate? = __converters.longToApiDate(_tmpDeleted)
                            _tmpInviteeUser = UserWithName(_tmpId_1, _tmpFirstName, _tmpLastName, _tmpDeleted_1)
                        }
                        // Same rule for the channel columns.
                        val _tmpChannelLite: ChatLite?
                        if (
                            _cursor.isNull(_cursorIndexOfChannelLiteId) &&
                            _cursor.isNull(_cursorIndexOfChannelLiteName) &&
                            _cursor.isNull(_cursorIndexOfChannelLiteImage) &&
                            _cursor.isNull(_cursorIndexOfChannelLiteMayManage)
                        ) {
                            _tmpChannelLite = null
                        } else {
                            val _tmpId_2: Long
                            _tmpId_2 = _cursor.getLong(_cursorIndexOfChannelLiteId)
                            val _tmpName: String
                            _tmpName = _cursor.getString(_cursorIndexOfChannelLiteName)
                            val _tmpImage: String
                            _tmpImage = _cursor.getString(_cursorIndexOfChannelLiteImage)
                            val _tmpMayManage: Byte
                            _tmpMayManage = _cursor.getShort(_cursorIndexOfChannelLiteMayManage).toByte()
                            _tmpChannelLite = ChatLite(_tmpId_2, _tmpName, _tmpImage, _tmpMayManage)
                        }
                        _result = Invitation_Room(_tmpId, _tmpEventIDValue, _tmpCreatedDate, _tmpInviterId, _tmpInviteeUser,
                                _tmpRespondedDate, _tmpRespondStatusValue, _tmpChannelLite)
                    } else {
                        // No invitation for this event and invitee yields null.
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            // Releases the two-argument query once the callable is collected.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Companion holding the list of converter classes this DAO needs supplied from outside.
     */
    public companion object {
        /**
         * The list is empty because RoomConverters is constructed directly in the __converters
         * field.
         */
        @JvmStatic
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
