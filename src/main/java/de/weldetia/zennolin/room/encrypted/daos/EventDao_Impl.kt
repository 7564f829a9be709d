/*
 * Maps the EVENTS table to Event_Room objects and back for a RoomDatabase. The insert, update and
 * upsert adapters built in init each bind the same twenty columns in one fixed order, turning
 * dates through RoomConverters and booleans into 1 or 0, and every write runs inside a
 * transaction. Readers turn cursor rows back into Event_Room and can pair each event with its
 * INVITATIONS rows, which a second keyed query loads in the same transaction. Observing methods
 * hand a Callable to Room's Flow or LiveData builders, which run it again whenever the
 * invalidation tracker reports a change to the named tables. Blocking methods first check that
 * they are not called inside a suspending transaction, and suspend methods run on Room's
 * transaction dispatcher.
 */
package de.weldetia.zennolin.room.encrypted.daos

import android.database.Cursor
import androidx.collection.LongSparseArray
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.EventAndInvitations
import de.weldetia.zennolin.room.encrypted.RoomConverters
import de.weldetia.zennolin.room.encrypted.entities.Event_Room
import de.weldetia.zennolin.room.encrypted.entities.Invitation_Room
import de.weldetia.zennolin.room.encrypted.lite.ChatLite
import de.weldetia.zennolin.room.encrypted.lite.UserWithName
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.enums.EventRepeat
import de.weldetia.zennolin_api.model.enums.EventType
import de.weldetia.zennolin_api.model.enums.RespondStatus
import java.util.Date
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * The database passed to the constructor is kept in __db, and every adapter and shared statement
 * is created against it. They therefore all share its transactions and its invalidation tracking,
 * and a write through any of them is seen by the observing queries further down.
 */
@Suppress("unchecked_cast")
public class EventDao_Impl(
  __db: RoomDatabase,
) : EventDao {
  /**
   * Every query, transaction and invalidation hook in this class goes through this one database
   * object.
   */
  private val __db: RoomDatabase

  /**
   * INSERT OR REPLACE adapter. When a new row breaks a uniqueness constraint, SQLite deletes the
   * conflicting stored row and then writes the new one, so inserting an event that is already
   * stored replaces it. Used by insertCollection, insertVarargs, insertAll and insert.
   */
  private val __insertAdapterOfEvent_Room: EntityInsertionAdapter<Event_Room>

  /**
   * INSERT OR IGNORE adapter. An entity whose row would break a uniqueness constraint is skipped
   * with no error and the stored row stays as it was, while entities without a conflict are
   * written. Used by insertOrIgnoreAll and insertOrIgnore.
   */
  private val __insertAdapterOfEvent_Room_1: EntityInsertionAdapter<Event_Room>

  /**
   * Deletes one row per entity, matched by id alone. All other fields of the passed entity are
   * ignored, so a copy with stale content still deletes the stored row. Used by deleteAll and
   * delete.
   */
  private val __deleteAdapterOfEvent_Room: EntityDeletionOrUpdateAdapter<Event_Room>

  /**
   * UPDATE OR ABORT adapter. It rewrites all twenty columns of the row whose id equals the
   * entity's id. An entity with no stored row changes nothing and raises no error. Used by
   * updateCollection, updateVarargs, update and updateAll.
   */
  private val __updateAdapterOfEvent_Room: EntityDeletionOrUpdateAdapter<Event_Room>

  /**
   * One converter instance is shared by every binder and reader in this class. Dates go through
   * dateToLong on the way in and longToApiDate on the way out, and the enums go through their
   * string converters, so both directions must agree for a row to read back as it was written.
   */
  private val __converters: RoomConverters = RoomConverters()

  /**
   * Rewrites fourteen content columns of one row chosen by id. It leaves id, companyID and the
   * four user_ columns untouched. Filled and run only by updateEventRow.
   */
  private val __preparedStmtOfUpdateEventRow: SharedSQLiteStatement

  /**
   * The same fourteen-column rewrite as __preparedStmtOfUpdateEventRow, with a guard: the row
   * changes only when its stored startDate or lastModified differs from the values passed. Used
   * only by updateEventIfModified.
   */
  private val __preparedStmtOfUpdateEventIfModified: SharedSQLiteStatement

  /**
   * Deletes the row with one ID. Acquired and released only inside deleteEventById.
   */
  private val __preparedStmtOfDeleteEventById: SharedSQLiteStatement

  /**
   * Pairs a plain INSERT with a plain UPDATE. Room's upsertion adapter tries the insert first, and
   * when that insert fails on a uniqueness conflict it runs the update for the same entity
   * instead. Used by upsertAll and upsert.
   */
  private val __upsertionAdapterOfEvent_Room: EntityUpsertionAdapter<Event_Room>
  /**
   * Builds every adapter and shared statement once per DAO. Each one holds only its SQL text and
   * binding code here, and it compiles a statement against __db when it is first acquired.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfEvent_Room = object : EntityInsertionAdapter<Event_Room>(__db) {
      // The order of the column list fixes the placeholder numbers. bind below must put the n-th
      // listed column at index n, so adding or moving a column means changing the SQL and every
      // binder in this init together.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `EVENTS` (`id`,`companyID`,`modifiedByID`,`type`,`name`,`description`,`location`,`allDay`,`startDate`,`endDate`,`repeat`,`repeatEnd`,`created`,`createdDST`,`lastModified`,`deleted`,`user_userID`,`user_firstName`,`user_lastName`,`user_deleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Called once per entity on the shared statement. Nullable fields, and converter results
      // that come back null, are bound as SQL NULL instead of being handed to bindLong or
      // bindString.
      protected override fun bind(statement: SupportSQLiteStatement, entity: Event_Room) {
        // Placeholders are numbered from 1, so id sits at 1 and companyID at 2, matching the first
        // two names in the column list.
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.companyID)
        if (entity.modifiedByID == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, entity.modifiedByID)
        }
        // A null from eventTypeToString is stored as NULL. Every reader in this class throws
        // IllegalStateException when stringToEventType yields null, so such a row can be written
        // but will fail when read back.
        val _tmp: String? = __converters.eventTypeToString(entity.type)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmp)
        }
        // name and description go straight to bindString, so the entity must hold non-null strings
        // for them. location, below, is the only nullable text column.
        statement.bindString(5, entity.name)
        statement.bindString(6, entity.description)
        if (entity.location == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.location)
        }
        // Booleans are stored as 1 or 0. The readers treat any nonzero integer as true, so a
        // stored 2 would also read back as true.
        val _tmp_1: Int = if (entity.allDay) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        // dateToLong decides the stored number for every date column. deleteEventsInRangeExcept
        // and updateEventIfModified compare raw Longs against these stored values, so their
        // callers must pass numbers in the same encoding.
        val _tmp_2: Long? = __converters.dateToLong(entity.startDate)
        if (_tmp_2 == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmp_2)
        }
        val _tmp_3: Long? = __converters.dateToLong(entity.endDate)
        if (_tmp_3 == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmp_3)
        }
        // The repeat enum is stored as the converter's string. As with type, a NULL here later
        // makes every reader throw.
        val _tmp_4: String? = __converters.eventRepeatToString(entity.repeat)
        if (_tmp_4 == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmp_4)
        }
        val _tmp_5: Long? = __converters.dateToLong(entity.repeatEnd)
        if (_tmp_5 == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmp_5)
        }
        val _tmp_6: Long? = __converters.dateToLong(entity.created)
        if (_tmp_6 == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmp_6)
        }
        val _tmp_7: Int = if (entity.createdDST) 1 else 0
        statement.bindLong(14, _tmp_7.toLong())
        val _tmp_8: Long? = __converters.dateToLong(entity.lastModified)
        if (_tmp_8 == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmp_8)
        }
        // The event's deleted flag is only a stored boolean and removes nothing. None of the fixed
        // SELECTs in this class filter on it, so readers return flagged rows as well.
        val _tmp_9: Int = if (entity.deleted) 1 else 0
        statement.bindLong(16, _tmp_9.toLong())
        // The embedded creator is flattened into the user_ columns 17 to 20.
        statement.bindLong(17, entity.user.userID)
        statement.bindString(18, entity.user.firstName)
        statement.bindString(19, entity.user.lastName)
        // user.deleted is a date, unlike the event's boolean deleted, so it goes through
        // dateToLong and may be NULL.
        val _tmpUserDeleted: Long? = __converters.dateToLong(entity.user.deleted)
        if (_tmpUserDeleted == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, _tmpUserDeleted)
        }
      }
    }
    // Same binding as the REPLACE adapter. Only the conflict clause in createQuery differs, so for
    // the same entity the two adapters write the same values and differ only in what happens when
    // a conflicting row already exists.
    this.__insertAdapterOfEvent_Room_1 = object : EntityInsertionAdapter<Event_Room>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `EVENTS` (`id`,`companyID`,`modifiedByID`,`type`,`name`,`description`,`location`,`allDay`,`startDate`,`endDate`,`repeat`,`repeatEnd`,`created`,`createdDST`,`lastModified`,`deleted`,`user_userID`,`user_firstName`,`user_lastName`,`user_deleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: Event_Room) {
        // Binding is identical to __insertAdapterOfEvent_Room. The ids and column values are the
        // same, so the outcome depends only on OR IGNORE.
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.companyID)
        if (entity.modifiedByID == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, entity.modifiedByID)
        }
        val _tmp: String? = __converters.eventTypeToString(entity.type)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmp)
        }
        statement.bindString(5, entity.name)
        statement.bindString(6, entity.description)
        if (entity.location == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.location)
        }
        val _tmp_1: Int = if (entity.allDay) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        val _tmp_2: Long? = __converters.dateToLong(entity.startDate)
        if (_tmp_2 == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmp_2)
        }
        val _tmp_3: Long? = __converters.dateToLong(entity.endDate)
        if (_tmp_3 == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmp_3)
        }
        val _tmp_4: String? = __converters.eventRepeatToString(entity.repeat)
        if (_tmp_4 == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmp_4)
        }
        val _tmp_5: Long? = __converters.dateToLong(entity.repeatEnd)
        if (_tmp_5 == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmp_5)
        }
        val _tmp_6: Long? = __converters.dateToLong(entity.created)
        if (_tmp_6 == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmp_6)
        }
        val _tmp_7: Int = if (entity.createdDST) 1 else 0
        statement.bindLong(14, _tmp_7.toLong())
        val _tmp_8: Long? = __converters.dateToLong(entity.lastModified)
        if (_tmp_8 == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmp_8)
        }
        val _tmp_9: Int = if (entity.deleted) 1 else 0
        statement.bindLong(16, _tmp_9.toLong())
        // The embedded creator is flattened into the user_ columns 17 to 20.
        statement.bindLong(17, entity.user.userID)
        statement.bindString(18, entity.user.firstName)
        statement.bindString(19, entity.user.lastName)
        val _tmpUserDeleted: Long? = __converters.dateToLong(entity.user.deleted)
        if (_tmpUserDeleted == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, _tmpUserDeleted)
        }
      }
    }
    // The delete adapter binds a single value, which is why it needs no converter.
    this.__deleteAdapterOfEvent_Room = object : EntityDeletionOrUpdateAdapter<Event_Room>(__db) {
      // Matching on id alone means deleting an entity whose id is not stored affects zero rows
      // without error.
      protected override fun createQuery(): String = "DELETE FROM `EVENTS` WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: Event_Room) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfEvent_Room = object : EntityDeletionOrUpdateAdapter<Event_Room>(__db) {
      // SET also writes id from the entity's own id. Because the WHERE clause matches that same
      // value, id stays unchanged. OR ABORT makes a constraint failure undo this statement and
      // throw, and the caller's transaction then rolls back the rest of the call.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `EVENTS` SET `id` = ?,`companyID` = ?,`modifiedByID` = ?,`type` = ?,`name` = ?,`description` = ?,`location` = ?,`allDay` = ?,`startDate` = ?,`endDate` = ?,`repeat` = ?,`repeatEnd` = ?,`created` = ?,`createdDST` = ?,`lastModified` = ?,`deleted` = ?,`user_userID` = ?,`user_firstName` = ?,`user_lastName` = ?,`user_deleted` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: Event_Room) {
        // Positions 1 to 20 are bound the same way as in the insert adapters. Position 21 follows
        // for the WHERE clause.
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.companyID)
        if (entity.modifiedByID == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, entity.modifiedByID)
        }
        val _tmp: String? = __converters.eventTypeToString(entity.type)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmp)
        }
        statement.bindString(5, entity.name)
        statement.bindString(6, entity.description)
        if (entity.location == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.location)
        }
        val _tmp_1: Int = if (entity.allDay) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        val _tmp_2: Long? = __converters.dateToLong(entity.startDate)
        if (_tmp_2 == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmp_2)
        }
        val _tmp_3: Long? = __converters.dateToLong(entity.endDate)
        if (_tmp_3 == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmp_3)
        }
        val _tmp_4: String? = __converters.eventRepeatToString(entity.repeat)
        if (_tmp_4 == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmp_4)
        }
        val _tmp_5: Long? = __converters.dateToLong(entity.repeatEnd)
        if (_tmp_5 == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmp_5)
        }
        val _tmp_6: Long? = __converters.dateToLong(entity.created)
        if (_tmp_6 == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmp_6)
        }
        val _tmp_7: Int = if (entity.createdDST) 1 else 0
        statement.bindLong(14, _tmp_7.toLong())
        val _tmp_8: Long? = __converters.dateToLong(entity.lastModified)
        if (_tmp_8 == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmp_8)
        }
        val _tmp_9: Int = if (entity.deleted) 1 else 0
        statement.bindLong(16, _tmp_9.toLong())
        // The embedded creator is flattened into the user_ columns 17 to 20.
        statement.bindLong(17, entity.user.userID)
        statement.bindString(18, entity.user.firstName)
        statement.bindString(19, entity.user.lastName)
        val _tmpUserDeleted: Long? = __converters.dateToLong(entity.user.deleted)
        if (_tmpUserDeleted == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, _tmpUserDeleted)
        }
        // Index 21 is the WHERE id, bound after the twenty SET values. The entity's id therefore
        // fills both 1 and 21.
        statement.bindLong(21, entity.id)
      }
    }
    // OR REPLACE makes SQLite delete any row that would break a uniqueness constraint before it
    // writes the update. id, companyID and the user_ columns are not in the SET list, so they keep
    // their stored values.
    this.__preparedStmtOfUpdateEventRow = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "UPDATE OR REPLACE `EVENTS` SET `modifiedByID` = ?,`type` = ?,`name` = ?,`description` = ?,`location` = ?,`allDay` = ?,`startDate` = ?,`endDate` = ?,`repeat` = ?,`repeatEnd` = ?,`created` = ?,`createdDST` = ?,`lastModified` = ?,`deleted` = ? WHERE `id` = ?"
    }
    this.__preparedStmtOfUpdateEventIfModified = object : SharedSQLiteStatement(__db) {
      // The last three placeholders receive startDate, lastModified and lastModified again, so the
      // OR reduces to "stored startDate differs or stored lastModified differs". With stored
      // startDate 1000 and lastModified 5000, passing 1000 and 5000 matches no row, while 1000 and
      // 6000 matches because 5000 < 6000. A NULL stored value makes its comparison NULL, so with
      // an equal startDate and a NULL lastModified the row is not updated.
      public override fun createQuery(): String =
          "UPDATE OR REPLACE `EVENTS` SET `modifiedByID` = ?,`type` = ?,`name` = ?,`description` = ?,`location` = ?,`allDay` = ?,`startDate` = ?,`endDate` = ?,`repeat` = ?,`repeatEnd` = ?,`created` = ?,`createdDST` = ?,`lastModified` = ?,`deleted` = ? WHERE `id` = ? AND (`startDate` != ? OR `lastModified` < ? OR `lastModified` > ?)"
    }
    this.__preparedStmtOfDeleteEventById = object : SharedSQLiteStatement(__db) {
      // A plain DELETE with no conflict clause. Deleting an ID that is not stored affects zero
      // rows and raises nothing.
      public override fun createQuery(): String = "DELETE FROM EVENTS WHERE ID = ?"
    }
    // The update half used on a conflict is a plain UPDATE. The stored row therefore takes every
    // field of the entity, including companyID and the user_ columns, not only the content columns
    // that updateEventRow touches.
    this.__upsertionAdapterOfEvent_Room = EntityUpsertionAdapter<Event_Room>(
        object : EntityInsertionAdapter<Event_Room>(__db) {
          // Without an OR clause, a conflicting insert throws, and that is what lets the adapter
          // fall back to the update below. Adding OR REPLACE or OR IGNORE here would mean the
          // update path never runs.
          protected override fun createQuery(): String =
              "INSERT INTO `EVENTS` (`id`,`companyID`,`modifiedByID`,`type`,`name`,`description`,`location`,`allDay`,`startDate`,`endDate`,`repeat`,`repeatEnd`,`created`,`createdDST`,`lastModified`,`deleted`,`user_userID`,`user_firstName`,`user_lastName`,`user_deleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

          // The insert half binds exactly like the other insert adapters, so an upserted new event
          // is stored the same way as one written by insert.
          protected override fun bind(statement: SupportSQLiteStatement, entity: Event_Room) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.companyID)
            if (entity.modifiedByID == null) {
              statement.bindNull(3)
            } else {
              statement.bindLong(3, entity.modifiedByID)
            }
            val _tmp: String? = __converters.eventTypeToString(entity.type)
            if (_tmp == null) {
              statement.bindNull(4)
            } else {
              statement.bindString(4, _tmp)
            }
            statement.bindString(5, entity.name)
            statement.bindString(6, entity.description)
            if (entity.location == null) {
              statement.bindNull(7)
            } else {
              statement.bindString(7, entity.location)
            }
            val _tmp_1: Int = if (entity.allDay) 1 else 0
            statement.bindLong(8, _tmp_1.toLong())
            val _tmp_2: Long? = __converters.dateToLong(entity.startDate)
            if (_tmp_2 == null) {
              statement.bindNull(9)
            } else {
              statement.bindLong(9, _tmp_2)
            }
            val _tmp_3: Long? = __converters.dateToLong(entity.endDate)
            if (_tmp_3 == null) {
              statement.bindNull(10)
            } else {
              statement.bindLong(10, _tmp_3)
            }
            val _tmp_4: String? = __converters.eventRepeatToString(entity.repeat)
            if (_tmp_4 == null) {
              statement.bindNull(11)
            } else {
              statement.bindString(11, _tmp_4)
            }
            val _tmp_5: Long? = __converters.dateToLong(entity.repeatEnd)
            if (_tmp_5 == null) {
              statement.bindNull(12)
            } else {
              statement.bindLong(12, _tmp_5)
            }
            val _tmp_6: Long? = __converters.dateToLong(entity.created)
            if (_tmp_6 == null) {
              statement.bindNull(13)
            } else {
              statement.bindLong(13, _tmp_6)
            }
            val _tmp_7: Int = if (entity.createdDST) 1 else 0
            statement.bindLong(14, _tmp_7.toLong())
            val _tmp_8: Long? = __converters.dateToLong(entity.lastModified)
            if (_tmp_8 == null) {
              statement.bindNull(15)
            } else {
              statement.bindLong(15, _tmp_8)
            }
            val _tmp_9: Int = if (entity.deleted) 1 else 0
            statement.bindLong(16, _tmp_9.toLong())
            // The embedded creator is flattened into the user_ columns 17 to 20.
            statement.bindLong(17, entity.user.userID)
            statement.bindString(18, entity.user.firstName)
            statement.bindString(19, entity.user.lastName)
            val _tmpUserDeleted: Long? = __converters.dateToLong(entity.user.deleted)
            if (_tmpUserDeleted == null) {
              statement.bindNull(20)
            } else {
              statement.bindLong(20, _tmpUserDeleted)
            }
          }
        },
        object : EntityDeletionOrUpdateAdapter<Event_Room>(__db) {
          // The WHERE id is the entity's id, bound at position 21 in bind below.
          protected override fun createQuery(): String =
              "UPDATE `EVENTS` SET `id` = ?,`companyID` = ?,`modifiedByID` = ?,`type` = ?,`name` = ?,`description` = ?,`location` = ?,`allDay` = ?,`startDate` = ?,`endDate` = ?,`repeat` = ?,`repeatEnd` = ?,`created` = ?,`createdDST` = ?,`lastModified` = ?,`deleted` = ?,`user_userID` = ?,`user_firstName` = ?,`user_lastName` = ?,`user_deleted` = ? WHERE `id` = ?"

          // Positions 1 to 20 follow the SET list, so this binder must stay in step with the SQL
          // above just like the standalone update adapter.
          protected override fun bind(statement: SupportSQLiteStatement, entity: Event_Room) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.companyID)
            if (entity.modifiedByID == null) {
              statement.bindNull(3)
            } else {
              statement.bindLong(3, entity.modifiedByID)
            }
            val _tmp: String? = __converters.eventTypeToString(entity.type)
            if (_tmp == null) {
              statement.bindNull(4)
            } else {
              statement.bindString(4, _tmp)
            }
            statement.bindString(5, entity.name)
            statement.bindString(6, entity.description)
            if (entity.location == null) {
              statement.bindNull(7)
            } else {
              statement.bindString(7, entity.location)
            }
            val _tmp_1: Int = if (entity.allDay) 1 else 0
            statement.bindLong(8, _tmp_1.toLong())
            val _tmp_2: Long? = __converters.dateToLong(entity.startDate)
            if (_tmp_2 == null) {
              statement.bindNull(9)
            } else {
              statement.bindLong(9, _tmp_2)
            }
            val _tmp_3: Long? = __converters.dateToLong(entity.endDate)
            if (_tmp_3 == null) {
              statement.bindNull(10)
            } else {
              statement.bindLong(10, _tmp_3)
            }
            val _tmp_4: String? = __converters.eventRepeatToString(entity.repeat)
            if (_tmp_4 == null) {
              statement.bindNull(11)
            } else {
              statement.bindString(11, _tmp_4)
            }
            val _tmp_5: Long? = __converters.dateToLong(entity.repeatEnd)
            if (_tmp_5 == null) {
              statement.bindNull(12)
            } else {
              statement.bindLong(12, _tmp_5)
            }
            val _tmp_6: Long? = __converters.dateToLong(entity.created)
            if (_tmp_6 == null) {
              statement.bindNull(13)
            } else {
              statement.bindLong(13, _tmp_6)
            }
            val _tmp_7: Int = if (entity.createdDST) 1 else 0
            statement.bindLong(14, _tmp_7.toLong())
            val _tmp_8: Long? = __converters.dateToLong(entity.lastModified)
            if (_tmp_8 == null) {
              statement.bindNull(15)
            } else {
              statement.bindLong(15, _tmp_8)
            }
            val _tmp_9: Int = if (entity.deleted) 1 else 0
            statement.bindLong(16, _tmp_9.toLong())
            // The embedded creator is flattened into the user_ columns 17 to 20.
            statement.bindLong(17, entity.user.userID)
            statement.bindString(18, entity.user.firstName)
            statement.bindString(19, entity.user.lastName)
            val _tmpUserDeleted: Long? = __converters.dateToLong(entity.user.deleted)
            if (_tmpUserDeleted == null) {
              statement.bindNull(20)
            } else {
              statement.bindLong(20, _tmpUserDeleted)
            }
            // The id is bound a second time for the WHERE clause after the twenty SET values.
            statement.bindLong(21, entity.id)
          }
        }
    )
  }

  /**
   * Inserts every entity with the REPLACE adapter inside one transaction, so when any insert
   * throws, the earlier rows of this call are rolled back as well. An empty collection opens and
   * commits a transaction that writes nothing.
   */
  public override fun insertCollection(entities: Collection<Event_Room>) {
    // Room throws here when this blocking method is called inside a suspending transaction on the
    // current thread.
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertAdapterOfEvent_Room.insert(entities)
      // Reached only after the last insert succeeds. If insert throws, this line is skipped and
      // endTransaction in finally rolls the transaction back.
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Vararg form of insertCollection, with the same REPLACE semantics and the same all-or-nothing
   * transaction.
   */
  public override fun insertVarargs(vararg entities: Event_Room) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertAdapterOfEvent_Room.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Updates each entity by id with the ABORT adapter in one transaction. A constraint failure on
   * any entity throws and rolls back the updates already made in this call.
   */
  public override fun updateCollection(entities: Collection<Event_Room>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // handleMultiple returns the number of rows changed, which is dropped here. Callers cannot
      // tell an update that matched nothing from one that matched.
      __updateAdapterOfEvent_Room.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Vararg form of updateCollection, with the same transaction and abort rules.
   */
  public override fun updateVarargs(vararg entities: Event_Room) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfEvent_Room.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Writes the given values onto the row with this id without touching companyID or the user_
   * columns. The fourteen SET values are bound in SQL order as 1 to 14, and id is bound last as
   * 15. Null Dates and a null location or modifiedBy become SQL NULL. If no row has this id,
   * nothing changes and nothing is raised.
   */
  public override fun updateEventRow(
    id: Long,
    modifiedBy: Long?,
    type: EventType,
    name: String,
    description: String,
    location: String?,
    allDay: Boolean,
    startDate: Date?,
    endDate: Date?,
    repeat: EventRepeat,
    repeatEnd: Date?,
    created: Date?,
    createdDST: Boolean,
    lastModified: Date?,
    deleted: Boolean,
  ) {
    __db.assertNotSuspendingTransaction()
    // acquire hands out the shared compiled statement, or a new one when the shared one is already
    // in use. The outer finally returns it once the transaction has ended.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateEventRow.acquire()
    // _argIndex is set to each placeholder number in turn and must follow the SET order in the
    // SQL: modifiedByID is 1, type is 2, and so on up to deleted at 14.
    var _argIndex: Int = 1
    if (modifiedBy == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindLong(_argIndex, modifiedBy)
    }
    _argIndex = 2
    // The same enum converter as the entity binders, so a type written here reads back as it would
    // after insert.
    val _tmp: String? = __converters.eventTypeToString(type)
    if (_tmp == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, _tmp)
    }
    _argIndex = 3
    _stmt.bindString(_argIndex, name)
    _argIndex = 4
    _stmt.bindString(_argIndex, description)
    _argIndex = 5
    if (location == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, location)
    }
    _argIndex = 6
    // allDay is bound as 1 or 0, the same encoding the entity binders use.
    val _tmp_1: Int = if (allDay) 1 else 0
    _stmt.bindLong(_argIndex, _tmp_1.toLong())
    _argIndex = 7
    // Dates go through dateToLong, so values written here compare equal to the values insert would
    // store for the same Date.
    val _tmp_2: Long? = __converters.dateToLong(startDate)
    if (_tmp_2 == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindLong(_argIndex, _tmp_2)
    }
    _argIndex = 8
    val _tmp_3: Long? = __converters.dateToLong(endDate)
    if (_tmp_3 == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindLong(_argIndex, _tmp_3)
    }
    _argIndex = 9
    val _tmp_4: String? = __converters.eventRepeatToString(repeat)
    if (_tmp_4 == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, _tmp_4)
    }
    _argIndex = 10
    val _tmp_5: Long? = __converters.dateToLong(repeatEnd)
    if (_tmp_5 == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindLong(_argIndex, _tmp_5)
    }
    _argIndex = 11
    val _tmp_6: Long? = __converters.dateToLong(created)
    if (_tmp_6 == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindLong(_argIndex, _tmp_6)
    }
    _argIndex = 12
    // createdDST uses the same 1 or 0 encoding.
    val _tmp_7: Int = if (createdDST) 1 else 0
    _stmt.bindLong(_argIndex, _tmp_7.toLong())
    _argIndex = 13
    val _tmp_8: Long? = __converters.dateToLong(lastModified)
    if (_tmp_8 == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindLong(_argIndex, _tmp_8)
    }
    _argIndex = 14
    val _tmp_9: Int = if (deleted) 1 else 0
    _stmt.bindLong(_argIndex, _tmp_9.toLong())
    _argIndex = 15
    // id fills the WHERE placeholder, the only one after the fourteen SET values.
    _stmt.bindLong(_argIndex, id)
    try {
      // The single UPDATE runs inside a transaction. If executeUpdateDelete throws,
      // setTransactionSuccessful is skipped and endTransaction rolls it back.
      __db.beginTransaction()
      try {
        // The count of changed rows is not passed back, so an id with no row goes unnoticed by the
        // caller.
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfUpdateEventRow.release(_stmt)
    }
  }

  /**
   * Takes startDate, endDate, created and lastModified as raw Longs rather than Dates and binds
   * them unconverted, so they must already be in the form dateToLong stores. repeatEnd is still a
   * Date and goes through the converter like the other writers.
   */
  public override fun updateEventIfModified(
    id: Long,
    modifiedBy: Long?,
    type: EventType,
    name: String,
    description: String,
    location: String?,
    allDay: Boolean,
    startDate: Long,
    endDate: Long,
    repeat: EventRepeat,
    repeatEnd: Date?,
    created: Long,
    createdDST: Boolean,
    lastModified: Long,
    deleted: Boolean,
  ) {
    // Same thread check as updateEventRow.
    __db.assertNotSuspendingTransaction()
    // The guarded statement is a separate shared statement from updateEventRow's, so the two
    // methods never hand each other a half-bound statement.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateEventIfModified.acquire()
    var _argIndex: Int = 1
    if (modifiedBy == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindLong(_argIndex, modifiedBy)
    }
    _argIndex = 2
    val _tmp: String? = __converters.eventTypeToString(type)
    if (_tmp == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, _tmp)
    }
    _argIndex = 3
    _stmt.bindString(_argIndex, name)
    _argIndex = 4
    _stmt.bindString(_argIndex, description)
    _argIndex = 5
    if (location == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, location)
    }
    _argIndex = 6
    val _tmp_1: Int = if (allDay) 1 else 0
    _stmt.bindLong(_argIndex, _tmp_1.toLong())
    _argIndex = 7
    // Bound as the raw Long given, with no conversion.
    _stmt.bindLong(_argIndex, startDate)
    _argIndex = 8
    _stmt.bindLong(_argIndex, endDate)
    _argIndex = 9
    val _tmp_2: String? = __converters.eventRepeatToString(repeat)
    if (_tmp_2 == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindString(_argIndex, _tmp_2)
    }
    _argIndex = 10
    val _tmp_3: Long? = __converters.dateToLong(repeatEnd)
    if (_tmp_3 == null) {
      _stmt.bindNull(_argIndex)
    } else {
      _stmt.bindLong(_argIndex, _tmp_3)
    }
    _argIndex = 11
    // created is bound as the raw Long given, like the other Long dates.
    _stmt.bindLong(_argIndex, created)
    _argIndex = 12
    val _tmp_4: Int = if (createdDST) 1 else 0
    _stmt.bindLong(_argIndex, _tmp_4.toLong())
    _argIndex = 13
    // This value is used twice more below, in the change guard.
    _stmt.bindLong(_argIndex, lastModified)
    _argIndex = 14
    val _tmp_5: Int = if (deleted) 1 else 0
    _stmt.bindLong(_argIndex, _tmp_5.toLong())
    _argIndex = 15
    _stmt.bindLong(_argIndex, id)
    // Placeholders 16 to 18 form the change guard. The stored startDate is compared with
    // startDate, and the stored lastModified with lastModified on both sides, so only an exact
    // lastModified match counts as unchanged.
    _argIndex = 16
    _stmt.bindLong(_argIndex, startDate)
    _argIndex = 17
    _stmt.bindLong(_argIndex, lastModified)
    _argIndex = 18
    _stmt.bindLong(_argIndex, lastModified)
    try {
      __db.beginTransaction()
      try {
        // Changes one row or none: none when the id is not stored or the guard finds both values
        // equal. The count is not returned to the caller.
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      // Released after the transaction has ended, so the next caller can reuse the compiled
      // statement.
      __preparedStmtOfUpdateEventIfModified.release(_stmt)
    }
  }

  /**
   * Suspending delete. CoroutinesRoom.execute with true runs the Callable on Room's transaction
   * dispatcher and suspends the caller until it finishes. The Callable also opens its own
   * transaction around the DELETE.
   */
  public override suspend fun deleteEventById(id: Long): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      // The shared statement is acquired inside call, so it is held only while the callable runs
      // on that dispatcher.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteEventById.acquire()
      var _argIndex: Int = 1
      // The only placeholder is the ID in the WHERE clause.
      _stmt.bindLong(_argIndex, id)
      try {
        __db.beginTransaction()
        try {
          // Removes the row with this ID, or nothing if it is not stored; both are accepted
          // outcomes.
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteEventById.release(_stmt)
      }
    }
  })

  /**
   * Builds the SQL on each call because the number of placeholders equals the number of ids. With
   * ids 4, 9 and 12 the statement is DELETE FROM EVENTS WHERE ID IN (?,?,?), bound as 4, 9, 12.
   * Ids that match no row are ignored.
   */
  public override fun deleteEventsByIds(vararg eventIDs: Long) {
    __db.assertNotSuspendingTransaction()
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM EVENTS WHERE ID IN (")
    // An empty vararg produces IN (), which SQLite accepts as an empty set, so no row is deleted.
    val _inputSize: Int = eventIDs.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // compileStatement creates a statement just for this call, not one of the shared statements
    // built in init.
    val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
    var _argIndex: Int = 1
    // Binding order follows the vararg order, starting at placeholder 1.
    for (_item: Long in eventIDs) {
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    // All matching rows go in one statement inside one transaction, so they are removed together
    // or not at all.
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Deletes every event whose startDate to endDate span overlaps start to end, unless its id is
   * listed. The SQL keeps rows that start after end or finish before start and deletes the rest.
   * With start 100 and end 200, rows spanning 150 to 300 and 50 to 120 are deleted, 250 to 300 is
   * kept because 250 > 200, and 10 to 90 is kept because 90 < 100.
   */
  public override fun deleteEventsInRangeExcept(
    start: Long,
    end: Long,
    vararg ids: Long,
  ) {
    __db.assertNotSuspendingTransaction()
    val _stringBuilder: StringBuilder = StringBuilder()
    // A NULL startDate or endDate makes the NOT(...) come out NULL or false, never true, so rows
    // missing either date are not deleted here.
    _stringBuilder.append("DELETE FROM EVENTS WHERE NOT (STARTDATE > ")
    _stringBuilder.append("?")
    _stringBuilder.append(" OR ENDDATE < ")
    _stringBuilder.append("?")
    // With no ids the list is NOT IN (), which is true for every row, so calling without ids
    // deletes every overlapping event.
    _stringBuilder.append(") AND ID NOT IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
    var _argIndex: Int = 1
    // end goes into the STARTDATE placeholder and start into the ENDDATE one, because the first
    // test asks whether an event starts after the range ends.
    _stmt.bindLong(_argIndex, end)
    _argIndex = 2
    _stmt.bindLong(_argIndex, start)
    _argIndex = 3
    // The excepted ids take placeholders from 3 on, after the two range bounds.
    for (_item: Long in ids) {
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    // The delete and its commit happen in one transaction, as in deleteEventsByIds.
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Blocking lookup that returns the first row with this ID, or null when none is stored. The
   * query runs on the calling thread and without a transaction.
   */
  public override fun getEventById(eventID: Long): Event_Room? {
    // The upper-case names match the lower-case columns because SQLite compares table and column
    // names without regard to case.
    val _sql: String = "SELECT * FROM EVENTS WHERE ID = ?"
    // A pooled query object holding one argument. The finally block releases it back to the pool
    // after the cursor is closed.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, eventID)
    __db.assertNotSuspendingTransaction()
    // Runs the query on this thread. The null argument means it cannot be cancelled.
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      // getColumnIndexOrThrow fails at once if a column is missing. readEvent, by contrast,
      // accepts missing columns and fills in defaults.
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfCompanyID: Int = getColumnIndexOrThrow(_cursor, "companyID")
      val _cursorIndexOfModifiedByID: Int = getColumnIndexOrThrow(_cursor, "modifiedByID")
      val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
      val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
      val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
      val _cursorIndexOfLocation: Int = getColumnIndexOrThrow(_cursor, "location")
      val _cursorIndexOfAllDay: Int = getColumnIndexOrThrow(_cursor, "allDay")
      val _cursorIndexOfStartDate: Int = getColumnIndexOrThrow(_cursor, "startDate")
      val _cursorIndexOfEndDate: Int = getColumnIndexOrThrow(_cursor, "endDate")
      val _cursorIndexOfRepeat: Int = getColumnIndexOrThrow(_cursor, "repeat")
      val _cursorIndexOfRepeatEnd: Int = getColumnIndexOrThrow(_cursor, "repeatEnd")
      val _cursorIndexOfCreated: Int = getColumnIndexOrThrow(_cursor, "created")
      val _cursorIndexOfCreatedDST: Int = getColumnIndexOrThrow(_cursor, "createdDST")
      val _cursorIndexOfLastModified: Int = getColumnIndexOrThrow(_cursor, "lastModified")
      val _cursorIndexOfDeleted: Int = getColumnIndexOrThrow(_cursor, "deleted")
      val _cursorIndexOfUserUserID: Int = getColumnIndexOrThrow(_cursor, "user_userID")
      val _cursorIndexOfUserFirstName: Int = getColumnIndexOrThrow(_cursor, "user_firstName")
      val _cursorIndexOfUserLastName: Int = getColumnIndexOrThrow(_cursor, "user_lastName")
      val _cursorIndexOfUserDeleted: Int = getColumnIndexOrThrow(_cursor, "user_deleted")
      val _result: Event_Room?
      if (_cursor.moveToFirst()) {
        val _tmpId: Long
        _tmpId = _cursor.getLong(_cursorIndexOfId)
        val _tmpCompanyID: Long
        _tmpCompanyID = _cursor.getLong(_cursorIndexOfCompanyID)
        val _tmpModifiedByID: Long?
        if (_cursor.isNull(_cursorIndexOfModifiedByID)) {
          _tmpModifiedByID = null
        } else {
          _tmpModifiedByID = _cursor.getLong(_cursorIndexOfModifiedByID)
        }
        val _tmpType: EventType
        val _tmp: String?
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp = null
        } else {
          _tmp = _cursor.getString(_cursorIndexOfType)
        }
        // When stringToEventType yields null, reading fails with IllegalStateException instead of
        // returning a partly built event.
        _tmpType = __converters.stringToEventType(_tmp) ?: throw
            IllegalStateException("Expected NON-NULL 'de.weldetia.zennolin_api.model.enums.EventType', but it was NULL.")
        val _tmpName: String
        _tmpName = _cursor.getString(_cursorIndexOfName)
        val _tmpDescription: String
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
        val _tmpLocation: String?
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmpLocation = null
        } else {
          _tmpLocation = _cursor.getString(_cursorIndexOfLocation)
        }
        val _tmpAllDay: Boolean
        val _tmp_1: Int
        _tmp_1 = _cursor.getInt(_cursorIndexOfAllDay)
        // Any nonzero integer reads as true, which matches the 1 or 0 the binders store.
        _tmpAllDay = _tmp_1 != 0
        val _tmpStartDate: APIDate?
        val _tmp_2: Long?
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate)
        }
        // longToApiDate receives null for a NULL column, and its result, null or not, goes
        // straight into the nullable field.
        _tmpStartDate = __converters.longToApiDate(_tmp_2)
        val _tmpEndDate: APIDate?
        val _tmp_3: Long?
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfEndDate)
        }
        _tmpEndDate = __converters.longToApiDate(_tmp_3)
        val _tmpRepeat: EventRepeat
        val _tmp_4: String?
        if (_cursor.isNull(_cursorIndexOfRepeat)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfRepeat)
        }
        // repeat follows the same rule as type: a null from the converter stops the read with
        // IllegalStateException.
        _tmpRepeat = __converters.stringToEventRepeat(_tmp_4) ?: throw
            IllegalStateException("Expected NON-NULL 'de.weldetia.zennolin_api.model.enums.EventRepeat', but it was NULL.")
        val _tmpRepeatEnd: APIDate?
        val _tmp_5: Long?
        if (_cursor.isNull(_cursorIndexOfRepeatEnd)) {
          _tmp_5 = null
        } else {
          _tmp_5 = _cursor.getLong(_cursorIndexOfRepeatEnd)
        }
        _tmpRepeatEnd = __converters.longToApiDate(_tmp_5)
        val _tmpCreated: APIDate?
        val _tmp_6: Long?
        if (_cursor.isNull(_cursorIndexOfCreated)) {
          _tmp_6 = null
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfCreated)
        }
        _tmpCreated = __converters.longToApiDate(_tmp_6)
        val _tmpCreatedDST: Boolean
        val _tmp_7: Int
        _tmp_7 = _cursor.getInt(_cursorIndexOfCreatedDST)
        _tmpCreatedDST = _tmp_7 != 0
        val _tmpLastModified: APIDate?
        val _tmp_8: Long?
        if (_cursor.isNull(_cursorIndexOfLastModified)) {
          _tmp_8 = null
        } else {
          _tmp_8 = _cursor.getLong(_cursorIndexOfLastModified)
        }
        _tmpLastModified = __converters.longToApiDate(_tmp_8)
        val _tmpDeleted: Boolean
        val _tmp_9: Int
        _tmp_9 = _cursor.getInt(_cursorIndexOfDeleted)
        _tmpDeleted = _tmp_9 != 0
        // The four user_ columns are read back into the embedded UserWithName, mirroring the
        // flattening done by the binders.
        val _tmpUser: UserWithName
        val _tmpUserUserID: Long
        _tmpUserUserID = _cursor.getLong(_cursorIndexOfUserUserID)
        val _tmpUserFirstName: String
        _tmpUserFirstName = _cursor.getString(_cursorIndexOfUserFirstName)
        val _tmpUserLastName: String
        _tmpUserLastName = _cursor.getString(_cursorIndexOfUserLastName)
        val _tmpUserDeleted: APIDate?
        val _tmp_10: Long?
        if (_cursor.isNull(_cursorIndexOfUserDeleted)) {
          _tmp_10 = null
        } else {
          _tmp_10 = _cursor.getLong(_cursorIndexOfUserDeleted)
        }
        _tmpUserDeleted = __converters.longToApiDate(_tmp_10)
        _tmpUser = UserWithName(_tmpUserUserID,_tmpUserFirstName,_tmpUserLastName,_tmpUserDeleted)
        // The constructor argument order differs from the column order: the user object comes
        // second, right after id.
        _result =
            Event_Room(_tmpId,_tmpUser,_tmpCompanyID,_tmpModifiedByID,_tmpType,_tmpName,_tmpDescription,_tmpLocation,_tmpAllDay,_tmpStartDate,_tmpEndDate,_tmpRepeat,_tmpRepeatEnd,_tmpCreated,_tmpCreatedDST,_tmpLastModified,_tmpDeleted)
      } else {
        _result = null
      }
      return _result
    } finally {
      // The cursor is closed before the pooled query is released, and both happen even when
      // reading throws.
      _cursor.close()
      _statement.release()
    }
  }

  /**
   * Runs a caller-supplied query on every emission and maps each row with readEvent, which accepts
   * missing columns. The Flow is invalidated only by changes to EVENTS, so a raw query that also
   * reads other tables will not emit again when only those tables change.
   */
  public override fun observeRawEvents(query: SupportSQLiteQuery): Flow<List<Event_Room>> {
    // false means the Callable runs without a surrounding transaction.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("EVENTS"), object : Callable<List<Event_Room>> {
      public override fun call(): List<Event_Room> {
        // The caller's query object is run again on each emission, so it must stay valid for as
        // long as the Flow is collected.
        val _cursor: Cursor = query(__db, query, false, null)
        try {
          // getCount presizes the list to the number of rows.
          val _result: MutableList<Event_Room> = ArrayList<Event_Room>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: Event_Room
            // readEvent looks up the column indices again for each row, because it is a separate
            // call per row.
            _item = readEvent(_cursor)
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
   * LiveData of every row in EVENTS. It queries again whenever the tracker sees EVENTS change
   * while the LiveData is active. false means each run happens without a transaction.
   */
  public override fun observeAllEvents(): LiveData<List<Event_Room>> {
    val _sql: String = "SELECT * FROM EVENTS"
    // The pooled query is acquired once and reused by every run, which is why finalize releases it
    // instead of each call.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return __db.invalidationTracker.createLiveData(arrayOf("EVENTS"), false, object :
        Callable<List<Event_Room>?> {
      public override fun call(): List<Event_Room>? {
        // Each run opens a fresh cursor on the same bound query and closes it in the finally
        // below.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfCompanyID: Int = getColumnIndexOrThrow(_cursor, "companyID")
          val _cursorIndexOfModifiedByID: Int = getColumnIndexOrThrow(_cursor, "modifiedByID")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
          val _cursorIndexOfLocation: Int = getColumnIndexOrThrow(_cursor, "location")
          val _cursorIndexOfAllDay: Int = getColumnIndexOrThrow(_cursor, "allDay")
          val _cursorIndexOfStartDate: Int = getColumnIndexOrThrow(_cursor, "startDate")
          val _cursorIndexOfEndDate: Int = getColumnIndexOrThrow(_cursor, "endDate")
          val _cursorIndexOfRepeat: Int = getColumnIndexOrThrow(_cursor, "repeat")
          val _cursorIndexOfRepeatEnd: Int = getColumnIndexOrThrow(_cursor, "repeatEnd")
          val _cursorIndexOfCreated: Int = getColumnIndexOrThrow(_cursor, "created")
          val _cursorIndexOfCreatedDST: Int = getColumnIndexOrThrow(_cursor, "createdDST")
          val _cursorIndexOfLastModified: Int = getColumnIndexOrThrow(_cursor, "lastModified")
          val _cursorIndexOfDeleted: Int = getColumnIndexOrThrow(_cursor, "deleted")
          val _cursorIndexOfUserUserID: Int = getColumnIndexOrThrow(_cursor, "user_userID")
          val _cursorIndexOfUserFirstName: Int = getColumnIndexOrThrow(_cursor, "user_firstName")
          val _cursorIndexOfUserLastName: Int = getColumnIndexOrThrow(_cursor, "user_lastName")
          val _cursorIndexOfUserDeleted: Int = getColumnIndexOrThrow(_cursor, "user_deleted")
          // The list keeps the row order SQLite returns, since the SQL has no ORDER BY.
          val _result: MutableList<Event_Room> = ArrayList<Event_Room>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: Event_Room
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpCompanyID: Long
            _tmpCompanyID = _cursor.getLong(_cursorIndexOfCompanyID)
            val _tmpModifiedByID: Long?
            if (_cursor.isNull(_cursorIndexOfModifiedByID)) {
              _tmpModifiedByID = null
            } else {
              _tmpModifiedByID = _cursor.getLong(_cursorIndexOfModifiedByID)
            }
            val _tmpType: EventType
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType)
            }
            _tmpType = __converters.stringToEventType(_tmp) ?: throw
                IllegalStateException("Expected NON-NULL 'de.weldetia.zennolin_api.model.enums.EventType', but it was NULL.")
            val _tmpName: String
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpDescription: String
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
            val _tmpLocation: String?
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation)
            }
            val _tmpAllDay: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfAllDay)
            _tmpAllDay = _tmp_1 != 0
            val _tmpStartDate: APIDate?
            val _tmp_2: Long?
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate)
            }
            _tmpStartDate = __converters.longToApiDate(_tmp_2)
            val _tmpEndDate: APIDate?
            val _tmp_3: Long?
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfEndDate)
            }
            _tmpEndDate = __converters.longToApiDate(_tmp_3)
            val _tmpRepeat: EventRepeat
            val _tmp_4: String?
            if (_cursor.isNull(_cursorIndexOfRepeat)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfRepeat)
            }
            _tmpRepeat = __converters.stringToEventRepeat(_tmp_4) ?: throw
                IllegalStateException("Expected NON-NULL 'de.weldetia.zennolin_api.model.enums.EventRepeat', but it was NULL.")
            val _tmpRepeatEnd: APIDate?
            val _tmp_5: Long?
            if (_cursor.isNull(_cursorIndexOfRepeatEnd)) {
              _tmp_5 = null
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfRepeatEnd)
            }
            _tmpRepeatEnd = __converters.longToApiDate(_tmp_5)
            val _tmpCreated: APIDate?
            val _tmp_6: Long?
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmp_6 = null
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfCreated)
            }
            _tmpCreated = __converters.longToApiDate(_tmp_6)
            val _tmpCreatedDST: Boolean
            val _tmp_7: Int
            _tmp_7 = _cursor.getInt(_cursorIndexOfCreatedDST)
            _tmpCreatedDST = _tmp_7 != 0
            val _tmpLastModified: APIDate?
            val _tmp_8: Long?
            if (_cursor.isNull(_cursorIndexOfLastModified)) {
              _tmp_8 = null
            } else {
              _tmp_8 = _cursor.getLong(_cursorIndexOfLastModified)
            }
            _tmpLastModified = __converters.longToApiDate(_tmp_8)
            val _tmpDeleted: Boolean
            val _tmp_9: Int
            _tmp_9 = _cursor.getInt(_cursorIndexOfDeleted)
            _tmpDeleted = _tmp_9 != 0
            val _tmpUser: UserWithName
            val _tmpUserUserID: Long
            _tmpUserUserID = _cursor.getLong(_cursorIndexOfUserUserID)
            val _tmpUserFirstName: String
            _tmpUserFirstName = _cursor.getString(_cursorIndexOfUserFirstName)
            val _tmpUserLastName: String
            _tmpUserLastName = _cursor.getString(_cursorIndexOfUserLastName)
            val _tmpUserDeleted: APIDate?
            val _tmp_10: Long?
            if (_cursor.isNull(_cursorIndexOfUserDeleted)) {
              _tmp_10 = null
            } else {
              _tmp_10 = _cursor.getLong(_cursorIndexOfUserDeleted)
            }
            _tmpUserDeleted = __converters.longToApiDate(_tmp_10)
            _tmpUser =
                UserWithName(_tmpUserUserID,_tmpUserFirstName,_tmpUserLastName,_tmpUserDeleted)
            _item =
                Event_Room(_tmpId,_tmpUser,_tmpCompanyID,_tmpModifiedByID,_tmpType,_tmpName,_tmpDescription,_tmpLocation,_tmpAllDay,_tmpStartDate,_tmpEndDate,_tmpRepeat,_tmpRepeatEnd,_tmpCreated,_tmpCreatedDST,_tmpLastModified,_tmpDeleted)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Returns the pooled query when this Callable is garbage collected, because the LiveData may
      // call it any number of times until then.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * A Flow that emits the row with this ID, or null while none is stored. It emits again after any
   * change to EVENTS, including changes to other rows.
   */
  public override fun observeEventById(eventID: Long): Flow<Event_Room?> {
    val _sql: String = "SELECT * FROM EVENTS WHERE ID = ?"
    // The ID is bound once here, and every emission of the Flow reuses that binding.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, eventID)
    // false means each run uses Room's query dispatcher and no transaction; arrayOf("EVENTS") is
    // the only table whose changes trigger a new emission.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("EVENTS"), object : Callable<Event_Room?> {
      public override fun call(): Event_Room? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfCompanyID: Int = getColumnIndexOrThrow(_cursor, "companyID")
          val _cursorIndexOfModifiedByID: Int = getColumnIndexOrThrow(_cursor, "modifiedByID")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
          val _cursorIndexOfLocation: Int = getColumnIndexOrThrow(_cursor, "location")
          val _cursorIndexOfAllDay: Int = getColumnIndexOrThrow(_cursor, "allDay")
          val _cursorIndexOfStartDate: Int = getColumnIndexOrThrow(_cursor, "startDate")
          val _cursorIndexOfEndDate: Int = getColumnIndexOrThrow(_cursor, "endDate")
          val _cursorIndexOfRepeat: Int = getColumnIndexOrThrow(_cursor, "repeat")
          val _cursorIndexOfRepeatEnd: Int = getColumnIndexOrThrow(_cursor, "repeatEnd")
          val _cursorIndexOfCreated: Int = getColumnIndexOrThrow(_cursor, "created")
          val _cursorIndexOfCreatedDST: Int = getColumnIndexOrThrow(_cursor, "createdDST")
          val _cursorIndexOfLastModified: Int = getColumnIndexOrThrow(_cursor, "lastModified")
          val _cursorIndexOfDeleted: Int = getColumnIndexOrThrow(_cursor, "deleted")
          val _cursorIndexOfUserUserID: Int = getColumnIndexOrThrow(_cursor, "user_userID")
          val _cursorIndexOfUserFirstName: Int = getColumnIndexOrThrow(_cursor, "user_firstName")
          val _cursorIndexOfUserLastName: Int = getColumnIndexOrThrow(_cursor, "user_lastName")
          val _cursorIndexOfUserDeleted: Int = getColumnIndexOrThrow(_cursor, "user_deleted")
          val _result: Event_Room?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpCompanyID: Long
            _tmpCompanyID = _cursor.getLong(_cursorIndexOfCompanyID)
            val _tmpModifiedByID: Long?
            if (_cursor.isNull(_cursorIndexOfModifiedByID)) {
              _tmpModifiedByID = null
            } else {
              _tmpModifiedByID = _cursor.getLong(_cursorIndexOfModifiedByID)
            }
            val _tmpType: EventType
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType)
            }
            _tmpType = __converters.stringToEventType(_tmp) ?: throw
                IllegalStateException("Expected NON-NULL 'de.weldetia.zennolin_api.model.enums.EventType', but it was NULL.")
            val _tmpName: String
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpDescription: String
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
            val _tmpLocation: String?
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation)
            }
            val _tmpAllDay: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfAllDay)
            _tmpAllDay = _tmp_1 != 0
            val _tmpStartDate: APIDate?
            val _tmp_2: Long?
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate)
            }
            _tmpStartDate = __converters.longToApiDate(_tmp_2)
            val _tmpEndDate: APIDate?
            val _tmp_3: Long?
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfEndDate)
            }
            _tmpEndDate = __converters.longToApiDate(_tmp_3)
            val _tmpRepeat: EventRepeat
            val _tmp_4: String?
            if (_cursor.isNull(_cursorIndexOfRepeat)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfRepeat)
            }
            _tmpRepeat = __converters.stringToEventRepeat(_tmp_4) ?: throw
                IllegalStateException("Expected NON-NULL 'de.weldetia.zennolin_api.model.enums.EventRepeat', but it was NULL.")
            val _tmpRepeatEnd: APIDate?
            val _tmp_5: Long?
            if (_cursor.isNull(_cursorIndexOfRepeatEnd)) {
              _tmp_5 = null
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfRepeatEnd)
            }
            _tmpRepeatEnd = __converters.longToApiDate(_tmp_5)
            val _tmpCreated: APIDate?
            val _tmp_6: Long?
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmp_6 = null
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfCreated)
            }
            _tmpCreated = __converters.longToApiDate(_tmp_6)
            val _tmpCreatedDST: Boolean
            val _tmp_7: Int
            _tmp_7 = _cursor.getInt(_cursorIndexOfCreatedDST)
            _tmpCreatedDST = _tmp_7 != 0
            val _tmpLastModified: APIDate?
            val _tmp_8: Long?
            if (_cursor.isNull(_cursorIndexOfLastModified)) {
              _tmp_8 = null
            } else {
              _tmp_8 = _cursor.getLong(_cursorIndexOfLastModified)
            }
            _tmpLastModified = __converters.longToApiDate(_tmp_8)
            val _tmpDeleted: Boolean
            val _tmp_9: Int
            _tmp_9 = _cursor.getInt(_cursorIndexOfDeleted)
            _tmpDeleted = _tmp_9 != 0
            val _tmpUser: UserWithName
            val _tmpUserUserID: Long
            _tmpUserUserID = _cursor.getLong(_cursorIndexOfUserUserID)
            val _tmpUserFirstName: String
            _tmpUserFirstName = _cursor.getString(_cursorIndexOfUserFirstName)
            val _tmpUserLastName: String
            _tmpUserLastName = _cursor.getString(_cursorIndexOfUserLastName)
            val _tmpUserDeleted: APIDate?
            val _tmp_10: Long?
            if (_cursor.isNull(_cursorIndexOfUserDeleted)) {
              _tmp_10 = null
            } else {
              _tmp_10 = _cursor.getLong(_cursorIndexOfUserDeleted)
            }
            _tmpUserDeleted = __converters.longToApiDate(_tmp_10)
            _tmpUser =
                UserWithName(_tmpUserUserID,_tmpUserFirstName,_tmpUserLastName,_tmpUserDeleted)
            _result =
                Event_Room(_tmpId,_tmpUser,_tmpCompanyID,_tmpModifiedByID,_tmpType,_tmpName,_tmpDescription,_tmpLocation,_tmpAllDay,_tmpStartDate,_tmpEndDate,_tmpRepeat,_tmpRepeatEnd,_tmpCreated,_tmpCreatedDST,_tmpLastModified,_tmpDeleted)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The bound eventID stays in the pooled query until this Callable is collected, and only
      // then does the query go back to the pool.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * A Flow of one event together with every invitation whose eventID matches it, or null when the
   * event is not stored. It listens to INVITATIONS as well as EVENTS, so a new invitation triggers
   * an emission even if the event row is unchanged. true runs each emission on Room's transaction
   * dispatcher.
   */
  public override fun observeEventWithInvitations(eventID: Long): Flow<EventAndInvitations?> {
    val _sql: String = "SELECT * FROM EVENTS WHERE ID = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, eventID)
    return CoroutinesRoom.createFlow(__db, true, arrayOf("INVITATIONS", "EVENTS"), object :
        Callable<EventAndInvitations?> {
      public override fun call(): EventAndInvitations? {
        // Both SELECTs run inside this transaction, so the event row and its invitations come from
        // the same state of the database.
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, true, null)
          try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfCompanyID: Int = getColumnIndexOrThrow(_cursor, "companyID")
            val _cursorIndexOfModifiedByID: Int = getColumnIndexOrThrow(_cursor,
                "modifiedByID")
            val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor,
                "description")
            val _cursorIndexOfLocation: Int = getColumnIndexOrThrow(_cursor, "location")
            val _cursorIndexOfAllDay: Int = getColumnIndexOrThrow(_cursor, "allDay")
            val _cursorIndexOfStartDate: Int = getColumnIndexOrThrow(_cursor, "startDate")
            val _cursorIndexOfEndDate: Int = getColumnIndexOrThrow(_cursor, "endDate")
            val _cursorIndexOfRepeat: Int = getColumnIndexOrThrow(_cursor, "repeat")
            val _cursorIndexOfRepeatEnd: Int = getColumnIndexOrThrow(_cursor, "repeatEnd")
            val _cursorIndexOfCreated: Int = getColumnIndexOrThrow(_cursor, "created")
            val _cursorIndexOfCreatedDST: Int = getColumnIndexOrThrow(_cursor, "createdDST")
            val _cursorIndexOfLastModified: Int = getColumnIndexOrThrow(_cursor,
                "lastModified")
            val _cursorIndexOfDeleted: Int = getColumnIndexOrThrow(_cursor, "deleted")
            val _cursorIndexOfUserUserID: Int = getColumnIndexOrThrow(_cursor,
                "user_userID")
            val _cursorIndexOfUserFirstName: Int = getColumnIndexOrThrow(_cursor,
                "user_firstName")
            val _cursorIndexOfUserLastName: Int = getColumnIndexOrThrow(_cursor,
                "user_lastName")
            val _cursorIndexOfUserDeleted: Int = getColumnIndexOrThrow(_cursor,
                "user_deleted")
            // First pass: map each event id to an empty list that the invitation fetch then fills.
            val _map: LongSparseArray<ArrayList<Invitation_Room>> =
                LongSparseArray<ArrayList<Invitation_Room>>()
            while (_cursor.moveToNext()) {
              val _key: Long
              _key = _cursor.getLong(_cursorIndexOfId)
              // If two rows shared an id, the second put would replace the first list, and both
              // rows would later read that same list.
              _map.put(_key, ArrayList<Invitation_Room>())
            }
            // Rewinds to before the first row so the cursor is back at the start after the key
            // pass.
            _cursor.moveToPosition(-1)
            // Fills each list in _map in place with the matching INVITATIONS rows. An event with
            // no invitations keeps an empty list.
            __fetchRelationshipINVITATIONSAsde_weldetia_zennolin_room_encrypted_entities_Invitation_Room(_map)
            val _result: EventAndInvitations?
            if (_cursor.moveToFirst()) {
              val _tmpEvent: Event_Room
              val _tmpId: Long
              _tmpId = _cursor.getLong(_cursorIndexOfId)
              val _tmpCompanyID: Long
              _tmpCompanyID = _cursor.getLong(_cursorIndexOfCompanyID)
              val _tmpModifiedByID: Long?
              if (_cursor.isNull(_cursorIndexOfModifiedByID)) {
                _tmpModifiedByID = null
              } else {
                _tmpModifiedByID = _cursor.getLong(_cursorIndexOfModifiedByID)
              }
              val _tmpType: EventType
              val _tmp: String?
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp = null
              } else {
                _tmp = _cursor.getString(_cursorIndexOfType)
              }
              _tmpType = __converters.stringToEventType(_tmp) ?: throw
                  IllegalStateException("Expected NON-NULL 'de.weldetia.zennolin_api.model.enums.EventType', but it was NULL.")
              val _tmpName: String
              _tmpName = _cursor.getString(_cursorIndexOfName)
              val _tmpDescription: String
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
              val _tmpLocation: String?
              if (_cursor.isNull(_cursorIndexOfLocation)) {
                _tmpLocation = null
              } else {
                _tmpLocation = _cursor.getString(_cursorIndexOfLocation)
              }
              val _tmpAllDay: Boolean
              val _tmp_1: Int
              _tmp_1 = _cursor.getInt(_cursorIndexOfAllDay)
              _tmpAllDay = _tmp_1 != 0
              val _tmpStartDate: APIDate?
              val _tmp_2: Long?
              if (_cursor.isNull(_cursorIndexOfStartDate)) {
                _tmp_2 = null
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate)
              }
              _tmpStartDate = __converters.longToApiDate(_tmp_2)
              val _tmpEndDate: APIDate?
              val _tmp_3: Long?
              if (_cursor.isNull(_cursorIndexOfEndDate)) {
                _tmp_3 = null
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfEndDate)
              }
              _tmpEndDate = __converters.longToApiDate(_tmp_3)
              val _tmpRepeat: EventRepeat
              val _tmp_4: String?
              if (_cursor.isNull(_cursorIndexOfRepeat)) {
                _tmp_4 = null
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfRepeat)
              }
              _tmpRepeat = __converters.stringToEventRepeat(_tmp_4) ?: throw
                  IllegalStateException("Expected NON-NULL 'de.weldetia.zennolin_api.model.enums.EventRepeat', but it was NULL.")
              val _tmpRepeatEnd: APIDate?
              val _tmp_5: Long?
              if (_cursor.isNull(_cursorIndexOfRepeatEnd)) {
                _tmp_5 = null
              } else {
                _tmp_5 = _cursor.getLong(_cursorIndexOfRepeatEnd)
              }
              _tmpRepeatEnd = __converters.longToApiDate(_tmp_5)
              val _tmpCreated: APIDate?
              val _tmp_6: Long?
              if (_cursor.isNull(_cursorIndexOfCreated)) {
                _tmp_6 = null
              } else {
                _tmp_6 = _cursor.getLong(_cursorIndexOfCreated)
              }
              _tmpCreated = __converters.longToApiDate(_tmp_6)
              val _tmpCreatedDST: Boolean
              val _tmp_7: Int
              _tmp_7 = _cursor.getInt(_cursorIndexOfCreatedDST)
              _tmpCreatedDST = _tmp_7 != 0
              val _tmpLastModified: APIDate?
              val _tmp_8: Long?
              if (_cursor.isNull(_cursorIndexOfLastModified)) {
                _tmp_8 = null
              } else {
                _tmp_8 = _cursor.getLong(_cursorIndexOfLastModified)
              }
              _tmpLastModified = __converters.longToApiDate(_tmp_8)
              val _tmpDeleted: Boolean
              val _tmp_9: Int
              _tmp_9 = _cursor.getInt(_cursorIndexOfDeleted)
              _tmpDeleted = _tmp_9 != 0
              val _tmpUser: UserWithName
              val _tmpUserUserID: Long
              _tmpUserUserID = _cursor.getLong(_cursorIndexOfUserUserID)
              val _tmpUserFirstName: String
              _tmpUserFirstName = _cursor.getString(_cursorIndexOfUserFirstName)
              val _tmpUserLastName: String
              _tmpUserLastName = _cursor.getString(_cursorIndexOfUserLastName)
              val _tmpUserDeleted: APIDate?
              val _tmp_10: Long?
              if (_cursor.isNull(_cursorIndexOfUserDeleted)) {
                _tmp_10 = null
              } else {
                _tmp_10 = _cursor.getLong(_cursorIndexOfUserDeleted)
              }
              _tmpUserDeleted = __converters.longToApiDate(_tmp_10)
              _tmpUser =
                  UserWithName(_tmpUserUserID,_tmpUserFirstName,_tmpUserLastName,_tmpUserDeleted)
              _tmpEvent =
                  Event_Room(_tmpId,_tmpUser,_tmpCompanyID,_tmpModifiedByID,_tmpType,_tmpName,_tmpDescription,_tmpLocation,_tmpAllDay,_tmpStartDate,_tmpEndDate,_tmpRepeat,_tmpRepeatEnd,_tmpCreated,_tmpCreatedDST,_tmpLastModified,_tmpDeleted)
              val _tmpInvitationsCollection: ArrayList<Invitation_Room>
              val _key_1: Long
              _key_1 = _cursor.getLong(_cursorIndexOfId)
              // checkNotNull passes because the first pass put a list into the map for this id.
              _tmpInvitationsCollection = checkNotNull(_map.get(_key_1))
              _result = EventAndInvitations(_tmpEvent,_tmpInvitationsCollection)
            } else {
              _result = null
            }
            // Marked successful after everything has been read. On an exception the transaction
            // ends without this mark, which loses nothing because nothing was written.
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
   * LiveData of every event paired with its invitations. Each run reads all event ids, fetches the
   * invitations for all of them in IN queries of at most 999 keys, then pairs each event with its
   * list. It runs again on changes to either table.
   */
  public override fun observeAllEventsWithInvitations(): LiveData<List<EventAndInvitations>> {
    val _sql: String = "SELECT * FROM EVENTS"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // true makes the tracker run this Callable on Room's transaction executor, matching the
    // transaction opened inside call.
    return __db.invalidationTracker.createLiveData(arrayOf("INVITATIONS", "EVENTS"), true, object :
        Callable<List<EventAndInvitations>?> {
      public override fun call(): List<EventAndInvitations>? {
        __db.beginTransaction()
        try {
          // The whole EVENTS table is read twice within one transaction: once for keys and once
          // for building results.
          val _cursor: Cursor = query(__db, _statement, true, null)
          try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfCompanyID: Int = getColumnIndexOrThrow(_cursor, "companyID")
            val _cursorIndexOfModifiedByID: Int = getColumnIndexOrThrow(_cursor,
                "modifiedByID")
            val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor,
                "description")
            val _cursorIndexOfLocation: Int = getColumnIndexOrThrow(_cursor, "location")
            val _cursorIndexOfAllDay: Int = getColumnIndexOrThrow(_cursor, "allDay")
            val _cursorIndexOfStartDate: Int = getColumnIndexOrThrow(_cursor, "startDate")
            val _cursorIndexOfEndDate: Int = getColumnIndexOrThrow(_cursor, "endDate")
            val _cursorIndexOfRepeat: Int = getColumnIndexOrThrow(_cursor, "repeat")
            val _cursorIndexOfRepeatEnd: Int = getColumnIndexOrThrow(_cursor, "repeatEnd")
            val _cursorIndexOfCreated: Int = getColumnIndexOrThrow(_cursor, "created")
            val _cursorIndexOfCreatedDST: Int = getColumnIndexOrThrow(_cursor, "createdDST")
            val _cursorIndexOfLastModified: Int = getColumnIndexOrThrow(_cursor,
                "lastModified")
            val _cursorIndexOfDeleted: Int = getColumnIndexOrThrow(_cursor, "deleted")
            val _cursorIndexOfUserUserID: Int = getColumnIndexOrThrow(_cursor,
                "user_userID")
            val _cursorIndexOfUserFirstName: Int = getColumnIndexOrThrow(_cursor,
                "user_firstName")
            val _cursorIndexOfUserLastName: Int = getColumnIndexOrThrow(_cursor,
                "user_lastName")
            val _cursorIndexOfUserDeleted: Int = getColumnIndexOrThrow(_cursor,
                "user_deleted")
            val _map: LongSparseArray<ArrayList<Invitation_Room>> =
                LongSparseArray<ArrayList<Invitation_Room>>()
            // Collects every event id before any invitation is read, so the invitations for all
            // events are loaded in as few queries as possible.
            while (_cursor.moveToNext()) {
              val _key: Long
              _key = _cursor.getLong(_cursorIndexOfId)
              _map.put(_key, ArrayList<Invitation_Room>())
            }
            // Without this rewind the second moveToNext loop would start past the last row and
            // return an empty list.
            _cursor.moveToPosition(-1)
            __fetchRelationshipINVITATIONSAsde_weldetia_zennolin_room_encrypted_entities_Invitation_Room(_map)
            // The result keeps the cursor's row order. Each event takes its list from _map by id.
            val _result: MutableList<EventAndInvitations> = ArrayList<EventAndInvitations>(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _item: EventAndInvitations
              val _tmpEvent: Event_Room
              val _tmpId: Long
              _tmpId = _cursor.getLong(_cursorIndexOfId)
              val _tmpCompanyID: Long
              _tmpCompanyID = _cursor.getLong(_cursorIndexOfCompanyID)
              val _tmpModifiedByID: Long?
              if (_cursor.isNull(_cursorIndexOfModifiedByID)) {
                _tmpModifiedByID = null
              } else {
                _tmpModifiedByID = _cursor.getLong(_cursorIndexOfModifiedByID)
              }
              val _tmpType: EventType
              val _tmp: String?
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp = null
              } else {
                _tmp = _cursor.getString(_cursorIndexOfType)
              }
              _tmpType = __converters.stringToEventType(_tmp) ?: throw
                  IllegalStateException("Expected NON-NULL 'de.weldetia.zennolin_api.model.enums.EventType', but it was NULL.")
              val _tmpName: String
              _tmpName = _cursor.getString(_cursorIndexOfName)
              val _tmpDescription: String
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
              val _tmpLocation: String?
              if (_cursor.isNull(_cursorIndexOfLocation)) {
                _tmpLocation = null
              } else {
                _tmpLocation = _cursor.getString(_cursorIndexOfLocation)
              }
              val _tmpAllDay: Boolean
              val _tmp_1: Int
              _tmp_1 = _cursor.getInt(_cursorIndexOfAllDay)
              _tmpAllDay = _tmp_1 != 0
              val _tmpStartDate: APIDate?
              val _tmp_2: Long?
              if (_cursor.isNull(_cursorIndexOfStartDate)) {
                _tmp_2 = null
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate)
              }
              _tmpStartDate = __converters.longToApiDate(_tmp_2)
              val _tmpEndDate: APIDate?
              val _tmp_3: Long?
              if (_cursor.isNull(_cursorIndexOfEndDate)) {
                _tmp_3 = null
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfEndDate)
              }
              _tmpEndDate = __converters.longToApiDate(_tmp_3)
              val _tmpRepeat: EventRepeat
              val _tmp_4: String?
              if (_cursor.isNull(_cursorIndexOfRepeat)) {
                _tmp_4 = null
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfRepeat)
              }
              _tmpRepeat = __converters.stringToEventRepeat(_tmp_4) ?: throw
                  IllegalStateException("Expected NON-NULL 'de.weldetia.zennolin_api.model.enums.EventRepeat', but it was NULL.")
              val _tmpRepeatEnd: APIDate?
              val _tmp_5: Long?
              if (_cursor.isNull(_cursorIndexOfRepeatEnd)) {
                _tmp_5 = null
              } else {
                _tmp_5 = _cursor.getLong(_cursorIndexOfRepeatEnd)
              }
              _tmpRepeatEnd = __converters.longToApiDate(_tmp_5)
              val _tmpCreated: APIDate?
              val _tmp_6: Long?
              if (_cursor.isNull(_cursorIndexOfCreated)) {
                _tmp_6 = null
              } else {
                _tmp_6 = _cursor.getLong(_cursorIndexOfCreated)
              }
              _tmpCreated = __converters.longToApiDate(_tmp_6)
              val _tmpCreatedDST: Boolean
              val _tmp_7: Int
              _tmp_7 = _cursor.getInt(_cursorIndexOfCreatedDST)
              _tmpCreatedDST = _tmp_7 != 0
              val _tmpLastModified: APIDate?
              val _tmp_8: Long?
              if (_cursor.isNull(_cursorIndexOfLastModified)) {
                _tmp_8 = null
              } else {
                _tmp_8 = _cursor.getLong(_cursorIndexOfLastModified)
              }
              _tmpLastModified = __converters.longToApiDate(_tmp_8)
              val _tmpDeleted: Boolean
              val _tmp_9: Int
              _tmp_9 = _cursor.getInt(_cursorIndexOfDeleted)
              _tmpDeleted = _tmp_9 != 0
              val _tmpUser: UserWithName
              val _tmpUserUserID: Long
              _tmpUserUserID = _cursor.getLong(_cursorIndexOfUserUserID)
              val _tmpUserFirstName: String
              _tmpUserFirstName = _cursor.getString(_cursorIndexOfUserFirstName)
              val _tmpUserLastName: String
              _tmpUserLastName = _cursor.getString(_cursorIndexOfUserLastName)
              val _tmpUserDeleted: APIDate?
              val _tmp_10: Long?
              if (_cursor.isNull(_cursorIndexOfUserDeleted)) {
                _tmp_10 = null
              } else {
                _tmp_10 = _cursor.getLong(_cursorIndexOfUserDeleted)
              }
              _tmpUserDeleted = __converters.longToApiDate(_tmp_10)
              _tmpUser =
                  UserWithName(_tmpUserUserID,_tmpUserFirstName,_tmpUserLastName,_tmpUserDeleted)
              _tmpEvent =
                  Event_Room(_tmpId,_tmpUser,_tmpCompanyID,_tmpModifiedByID,_tmpType,_tmpName,_tmpDescription,_tmpLocation,_tmpAllDay,_tmpStartDate,_tmpEndDate,_tmpRepeat,_tmpRepeatEnd,_tmpCreated,_tmpCreatedDST,_tmpLastModified,_tmpDeleted)
              val _tmpInvitationsCollection: ArrayList<Invitation_Room>
              val _key_1: Long
              _key_1 = _cursor.getLong(_cursorIndexOfId)
              // The key is read again from the id column, so the lookup matches the key put into
              // the map in the first pass.
              _tmpInvitationsCollection = checkNotNull(_map.get(_key_1))
              _item = EventAndInvitations(_tmpEvent,_tmpInvitationsCollection)
              _result.add(_item)
            }
            // The read transaction commits only after the whole list is built.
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
   * Like observeAllEventsWithInvitations, but for a caller-supplied query. Columns are looked up
   * with getColumnIndex, so a query may omit some: a missing id, companyID or user_userID reads as
   * 0, missing booleans as false and missing nullable fields as null. A missing type, name,
   * description, repeat, user_firstName or user_lastName throws IllegalStateException.
   */
  public override fun observeRawEventsWithInvitations(query: SupportSQLiteQuery):
      LiveData<List<EventAndInvitations>> {
    // Invalidation is tied to INVITATIONS and EVENTS only, whatever tables the caller's query
    // reads.
    return __db.invalidationTracker.createLiveData(arrayOf("INVITATIONS", "EVENTS"), true, object :
        Callable<List<EventAndInvitations>?> {
      public override fun call(): List<EventAndInvitations>? {
        __db.beginTransaction()
        try {
          // The caller's query is run again on every refresh of the LiveData.
          val _cursor: Cursor = query(__db, query, true, null)
          try {
            // getColumnIndex returns -1 for a missing column instead of throwing. Each field below
            // checks for -1 before reading.
            val _cursorIndexOfId: Int = getColumnIndex(_cursor, "id")
            val _cursorIndexOfCompanyID: Int = getColumnIndex(_cursor, "companyID")
            val _cursorIndexOfModifiedByID: Int = getColumnIndex(_cursor, "modifiedByID")
            val _cursorIndexOfType: Int = getColumnIndex(_cursor, "type")
            val _cursorIndexOfName: Int = getColumnIndex(_cursor, "name")
            val _cursorIndexOfDescription: Int = getColumnIndex(_cursor, "description")
            val _cursorIndexOfLocation: Int = getColumnIndex(_cursor, "location")
            val _cursorIndexOfAllDay: Int = getColumnIndex(_cursor, "allDay")
            val _cursorIndexOfStartDate: Int = getColumnIndex(_cursor, "startDate")
            val _cursorIndexOfEndDate: Int = getColumnIndex(_cursor, "endDate")
            val _cursorIndexOfRepeat: Int = getColumnIndex(_cursor, "repeat")
            val _cursorIndexOfRepeatEnd: Int = getColumnIndex(_cursor, "repeatEnd")
            val _cursorIndexOfCreated: Int = getColumnIndex(_cursor, "created")
            val _cursorIndexOfCreatedDST: Int = getColumnIndex(_cursor, "createdDST")
            val _cursorIndexOfLastModified: Int = getColumnIndex(_cursor, "lastModified")
            val _cursorIndexOfDeleted: Int = getColumnIndex(_cursor, "deleted")
            val _cursorIndexOfUserUserID: Int = getColumnIndex(_cursor, "user_userID")
            val _cursorIndexOfUserFirstName: Int = getColumnIndex(_cursor, "user_firstName")
            val _cursorIndexOfUserLastName: Int = getColumnIndex(_cursor, "user_lastName")
            val _cursorIndexOfUserDeleted: Int = getColumnIndex(_cursor, "user_deleted")
            val _map: LongSparseArray<ArrayList<Invitation_Room>> =
                LongSparseArray<ArrayList<Invitation_Room>>()
            // The keys are read with the id index found above, so the pairing with invitations
            // relies on the query returning an id column.
            while (_cursor.moveToNext()) {
              val _key: Long
              _key = _cursor.getLong(_cursorIndexOfId)
              _map.put(_key, ArrayList<Invitation_Room>())
            }
            _cursor.moveToPosition(-1)
            // The invitation fetch receives the ids gathered from the caller's rows, so only
            // invitations for those events are loaded.
            __fetchRelationshipINVITATIONSAsde_weldetia_zennolin_room_encrypted_entities_Invitation_Room(_map)
            val _result: MutableList<EventAndInvitations> = ArrayList<EventAndInvitations>(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _item: EventAndInvitations
              val _tmpEvent: Event_Room
              val _tmpId: Long
              if (_cursorIndexOfId == -1) {
                _tmpId = 0
              } else {
                _tmpId = _cursor.getLong(_cursorIndexOfId)
              }
              val _tmpCompanyID: Long
              if (_cursorIndexOfCompanyID == -1) {
                _tmpCompanyID = 0
              } else {
                _tmpCompanyID = _cursor.getLong(_cursorIndexOfCompanyID)
              }
              val _tmpModifiedByID: Long?
              if (_cursorIndexOfModifiedByID == -1) {
                _tmpModifiedByID = null
              } else {
                if (_cursor.isNull(_cursorIndexOfModifiedByID)) {
                  _tmpModifiedByID = null
                } else {
                  _tmpModifiedByID = _cursor.getLong(_cursorIndexOfModifiedByID)
                }
              }
              val _tmpType: EventType
              val _tmp: String?
              if (_cursorIndexOfType == -1) {
                // A column missing from the query is reported with the same IllegalStateException
                // as a NULL in this non-null field.
                throw
                    IllegalStateException("Missing value for a NON-NULL column 'type', found NULL value instead.")
              } else {
                if (_cursor.isNull(_cursorIndexOfType)) {
                  _tmp = null
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfType)
                }
              }
              _tmpType = __converters.stringToEventType(_tmp) ?: throw
                  IllegalStateException("Expected NON-NULL 'de.weldetia.zennolin_api.model.enums.EventType', but it was NULL.")
              val _tmpName: String
              if (_cursorIndexOfName == -1) {
                throw
                    IllegalStateException("Missing value for a NON-NULL column 'name', found NULL value instead.")
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName)
              }
              val _tmpDescription: String
              if (_cursorIndexOfDescription == -1) {
                throw
                    IllegalStateException("Missing value for a NON-NULL column 'description', found NULL value instead.")
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
              }
              val _tmpLocation: String?
              if (_cursorIndexOfLocation == -1) {
                _tmpLocation = null
              } else {
                if (_cursor.isNull(_cursorIndexOfLocation)) {
                  _tmpLocation = null
                } else {
                  _tmpLocation = _cursor.getString(_cursorIndexOfLocation)
                }
              }
              val _tmpAllDay: Boolean
              // A missing boolean column reads as false, the same value a stored 0 gives.
              if (_cursorIndexOfAllDay == -1) {
                _tmpAllDay = false
              } else {
                val _tmp_1: Int
                _tmp_1 = _cursor.getInt(_cursorIndexOfAllDay)
                _tmpAllDay = _tmp_1 != 0
              }
              val _tmpStartDate: APIDate?
              if (_cursorIndexOfStartDate == -1) {
                _tmpStartDate = null
              } else {
                val _tmp_2: Long?
                if (_cursor.isNull(_cursorIndexOfStartDate)) {
                  _tmp_2 = null
                } else {
                  _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate)
                }
                _tmpStartDate = __converters.longToApiDate(_tmp_2)
              }
              val _tmpEndDate: APIDate?
              if (_cursorIndexOfEndDate == -1) {
                _tmpEndDate = null
              } else {
                val _tmp_3: Long?
                if (_cursor.isNull(_cursorIndexOfEndDate)) {
                  _tmp_3 = null
                } else {
                  _tmp_3 = _cursor.getLong(_cursorIndexOfEndDate)
                }
                _tmpEndDate = __converters.longToApiDate(_tmp_3)
              }
              val _tmpRepeat: EventRepeat
              val _tmp_4: String?
              if (_cursorIndexOfRepeat == -1) {
                throw
                    IllegalStateException("Missing value for a NON-NULL column 'repeat', found NULL value instead.")
              } else {
                if (_cursor.isNull(_cursorIndexOfRepeat)) {
                  _tmp_4 = null
                } else {
                  _tmp_4 = _cursor.getString(_cursorIndexOfRepeat)
                }
              }
              _tmpRepeat = __converters.stringToEventRepeat(_tmp_4) ?: throw
                  IllegalStateException("Expected NON-NULL 'de.weldetia.zennolin_api.model.enums.EventRepeat', but it was NULL.")
              val _tmpRepeatEnd: APIDate?
              if (_cursorIndexOfRepeatEnd == -1) {
                _tmpRepeatEnd = null
              } else {
                val _tmp_5: Long?
                if (_cursor.isNull(_cursorIndexOfRepeatEnd)) {
                  _tmp_5 = null
                } else {
                  _tmp_5 = _cursor.getLong(_cursorIndexOfRepeatEnd)
                }
                _tmpRepeatEnd = __converters.longToApiDate(_tmp_5)
              }
              val _tmpCreated: APIDate?
              if (_cursorIndexOfCreated == -1) {
                _tmpCreated = null
              } else {
                val _tmp_6: Long?
                if (_cursor.isNull(_cursorIndexOfCreated)) {
                  _tmp_6 = null
                } else {
                  _tmp_6 = _cursor.getLong(_cursorIndexOfCreated)
                }
                _tmpCreated = __converters.longToApiDate(_tmp_6)
              }
              val _tmpCreatedDST: Boolean
              if (_cursorIndexOfCreatedDST == -1) {
                _tmpCreatedDST = false
              } else {
                val _tmp_7: Int
                _tmp_7 = _cursor.getInt(_cursorIndexOfCreatedDST)
                _tmpCreatedDST = _tmp_7 != 0
              }
              val _tmpLastModified: APIDate?
              if (_cursorIndexOfLastModified == -1) {
                _tmpLastModified = null
              } else {
                val _tmp_8: Long?
                if (_cursor.isNull(_cursorIndexOfLastModified)) {
                  _tmp_8 = null
                } else {
                  _tmp_8 = _cursor.getLong(_cursorIndexOfLastModified)
                }
                _tmpLastModified = __converters.longToApiDate(_tmp_8)
              }
              val _tmpDeleted: Boolean
              if (_cursorIndexOfDeleted == -1) {
                _tmpDeleted = false
              } else {
                val _tmp_9: Int
                _tmp_9 = _cursor.getInt(_cursorIndexOfDeleted)
                _tmpDeleted = _tmp_9 != 0
              }
              val _tmpUser: UserWithName
              val _tmpUserUserID: Long
              if (_cursorIndexOfUserUserID == -1) {
                _tmpUserUserID = 0
              } else {
                _tmpUserUserID = _cursor.getLong(_cursorIndexOfUserUserID)
              }
              val _tmpUserFirstName: String
              if (_cursorIndexOfUserFirstName == -1) {
                throw
                    IllegalStateException("Missing value for a NON-NULL column 'user_firstName', found NULL value instead.")
              } else {
                _tmpUserFirstName = _cursor.getString(_cursorIndexOfUserFirstName)
              }
              val _tmpUserLastName: String
              if (_cursorIndexOfUserLastName == -1) {
                throw
                    IllegalStateException("Missing value for a NON-NULL column 'user_lastName', found NULL value instead.")
              } else {
                _tmpUserLastName = _cursor.getString(_cursorIndexOfUserLastName)
              }
              val _tmpUserDeleted: APIDate?
              if (_cursorIndexOfUserDeleted == -1) {
                _tmpUserDeleted = null
              } else {
                val _tmp_10: Long?
                if (_cursor.isNull(_cursorIndexOfUserDeleted)) {
                  _tmp_10 = null
                } else {
                  _tmp_10 = _cursor.getLong(_cursorIndexOfUserDeleted)
                }
                _tmpUserDeleted = __converters.longToApiDate(_tmp_10)
              }
              _tmpUser =
                  UserWithName(_tmpUserUserID,_tmpUserFirstName,_tmpUserLastName,_tmpUserDeleted)
              _tmpEvent =
                  Event_Room(_tmpId,_tmpUser,_tmpCompanyID,_tmpModifiedByID,_tmpType,_tmpName,_tmpDescription,_tmpLocation,_tmpAllDay,_tmpStartDate,_tmpEndDate,_tmpRepeat,_tmpRepeatEnd,_tmpCreated,_tmpCreatedDST,_tmpLastModified,_tmpDeleted)
              val _tmpInvitationsCollection: ArrayList<Invitation_Room>
              val _key_1: Long
              // The pairing key is read straight from the cursor, the same way the first pass read
              // it.
              _key_1 = _cursor.getLong(_cursorIndexOfId)
              _tmpInvitationsCollection = checkNotNull(_map.get(_key_1))
              _item = EventAndInvitations(_tmpEvent,_tmpInvitationsCollection)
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
    })
  }

  /**
   * Builds one Event_Room from the cursor's current row without moving the cursor. It accepts any
   * subset of columns: for SELECT id, type, name, description, repeat, user_firstName,
   * user_lastName FROM EVENTS it returns an event with companyID 0, allDay false, deleted false,
   * no location and every date null.
   */
  private fun readEvent(_cursor: Cursor): Event_Room {
    // Indices are resolved on every call, because each row comes through here separately.
    val _cursorIndexOfId: Int = getColumnIndex(_cursor, "id")
    val _cursorIndexOfCompanyID: Int = getColumnIndex(_cursor, "companyID")
    val _cursorIndexOfModifiedByID: Int = getColumnIndex(_cursor, "modifiedByID")
    val _cursorIndexOfType: Int = getColumnIndex(_cursor, "type")
    val _cursorIndexOfName: Int = getColumnIndex(_cursor, "name")
    val _cursorIndexOfDescription: Int = getColumnIndex(_cursor, "description")
    val _cursorIndexOfLocation: Int = getColumnIndex(_cursor, "location")
    val _cursorIndexOfAllDay: Int = getColumnIndex(_cursor, "allDay")
    val _cursorIndexOfStartDate: Int = getColumnIndex(_cursor, "startDate")
    val _cursorIndexOfEndDate: Int = getColumnIndex(_cursor, "endDate")
    val _cursorIndexOfRepeat: Int = getColumnIndex(_cursor, "repeat")
    val _cursorIndexOfRepeatEnd: Int = getColumnIndex(_cursor, "repeatEnd")
    val _cursorIndexOfCreated: Int = getColumnIndex(_cursor, "created")
    val _cursorIndexOfCreatedDST: Int = getColumnIndex(_cursor, "createdDST")
    val _cursorIndexOfLastModified: Int = getColumnIndex(_cursor, "lastModified")
    val _cursorIndexOfDeleted: Int = getColumnIndex(_cursor, "deleted")
    val _cursorIndexOfUserUserID: Int = getColumnIndex(_cursor, "user_userID")
    val _cursorIndexOfUserFirstName: Int = getColumnIndex(_cursor, "user_firstName")
    val _cursorIndexOfUserLastName: Int = getColumnIndex(_cursor, "user_lastName")
    val _cursorIndexOfUserDeleted: Int = getColumnIndex(_cursor, "user_deleted")
    val _tmpId: Long
    // A missing id column gives 0 rather than an error.
    if (_cursorIndexOfId == -1) {
      _tmpId = 0
    } else {
      _tmpId = _cursor.getLong(_cursorIndexOfId)
    }
    val _tmpCompanyID: Long
    if (_cursorIndexOfCompanyID == -1) {
      _tmpCompanyID = 0
    } else {
      _tmpCompanyID = _cursor.getLong(_cursorIndexOfCompanyID)
    }
    val _tmpModifiedByID: Long?
    if (_cursorIndexOfModifiedByID == -1) {
      _tmpModifiedByID = null
    } else {
      if (_cursor.isNull(_cursorIndexOfModifiedByID)) {
        _tmpModifiedByID = null
      } else {
        _tmpModifiedByID = _cursor.getLong(_cursorIndexOfModifiedByID)
      }
    }
    val _tmpType: EventType
    val _tmp: String?
    if (_cursorIndexOfType == -1) {
      // The numeric and boolean columns default to 0 or false when missing, but a missing String
      // or enum column has no default and throws.
      throw IllegalStateException("Missing value for a NON-NULL column 'type', found NULL value instead.")
    } else {
      if (_cursor.isNull(_cursorIndexOfType)) {
        _tmp = null
      } else {
        _tmp = _cursor.getString(_cursorIndexOfType)
      }
    }
    // Even when the column is present, a null from the converter is rejected here.
    _tmpType = __converters.stringToEventType(_tmp) ?: throw
        IllegalStateException("Expected NON-NULL 'de.weldetia.zennolin_api.model.enums.EventType', but it was NULL.")
    val _tmpName: String
    if (_cursorIndexOfName == -1) {
      throw IllegalStateException("Missing value for a NON-NULL column 'name', found NULL value instead.")
    } else {
      _tmpName = _cursor.getString(_cursorIndexOfName)
    }
    val _tmpDescription: String
    if (_cursorIndexOfDescription == -1) {
      throw IllegalStateException("Missing value for a NON-NULL column 'description', found NULL value instead.")
    } else {
      _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
    }
    val _tmpLocation: String?
    if (_cursorIndexOfLocation == -1) {
      _tmpLocation = null
    } else {
      if (_cursor.isNull(_cursorIndexOfLocation)) {
        _tmpLocation = null
      } else {
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation)
      }
    }
    val _tmpAllDay: Boolean
    if (_cursorIndexOfAllDay == -1) {
      _tmpAllDay = false
    } else {
      val _tmp_1: Int
      _tmp_1 = _cursor.getInt(_cursorIndexOfAllDay)
      _tmpAllDay = _tmp_1 != 0
    }
    val _tmpStartDate: APIDate?
    if (_cursorIndexOfStartDate == -1) {
      _tmpStartDate = null
    } else {
      val _tmp_2: Long?
      if (_cursor.isNull(_cursorIndexOfStartDate)) {
        _tmp_2 = null
      } else {
        _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate)
      }
      _tmpStartDate = __converters.longToApiDate(_tmp_2)
    }
    val _tmpEndDate: APIDate?
    if (_cursorIndexOfEndDate == -1) {
      _tmpEndDate = null
    } else {
      val _tmp_3: Long?
      if (_cursor.isNull(_cursorIndexOfEndDate)) {
        _tmp_3 = null
      } else {
        _tmp_3 = _cursor.getLong(_cursorIndexOfEndDate)
      }
      _tmpEndDate = __converters.longToApiDate(_tmp_3)
    }
    val _tmpRepeat: EventRepeat
    val _tmp_4: String?
    if (_cursorIndexOfRepeat == -1) {
      throw IllegalStateException("Missing value for a NON-NULL column 'repeat', found NULL value instead.")
    } else {
      if (_cursor.isNull(_cursorIndexOfRepeat)) {
        _tmp_4 = null
      } else {
        _tmp_4 = _cursor.getString(_cursorIndexOfRepeat)
      }
    }
    _tmpRepeat = __converters.stringToEventRepeat(_tmp_4) ?: throw
        IllegalStateException("Expected NON-NULL 'de.weldetia.zennolin_api.model.enums.EventRepeat', but it was NULL.")
    val _tmpRepeatEnd: APIDate?
    if (_cursorIndexOfRepeatEnd == -1) {
      _tmpRepeatEnd = null
    } else {
      val _tmp_5: Long?
      if (_cursor.isNull(_cursorIndexOfRepeatEnd)) {
        _tmp_5 = null
      } else {
        _tmp_5 = _cursor.getLong(_cursorIndexOfRepeatEnd)
      }
      _tmpRepeatEnd = __converters.longToApiDate(_tmp_5)
    }
    val _tmpCreated: APIDate?
    if (_cursorIndexOfCreated == -1) {
      _tmpCreated = null
    } else {
      val _tmp_6: Long?
      if (_cursor.isNull(_cursorIndexOfCreated)) {
        _tmp_6 = null
      } else {
        _tmp_6 = _cursor.getLong(_cursorIndexOfCreated)
      }
      _tmpCreated = __converters.longToApiDate(_tmp_6)
    }
    val _tmpCreatedDST: Boolean
    if (_cursorIndexOfCreatedDST == -1) {
      _tmpCreatedDST = false
    } else {
      val _tmp_7: Int
      _tmp_7 = _cursor.getInt(_cursorIndexOfCreatedDST)
      _tmpCreatedDST = _tmp_7 != 0
    }
    val _tmpLastModified: APIDate?
    if (_cursorIndexOfLastModified == -1) {
      _tmpLastModified = null
    } else {
      val _tmp_8: Long?
      if (_cursor.isNull(_cursorIndexOfLastModified)) {
        _tmp_8 = null
      } else {
        _tmp_8 = _cursor.getLong(_cursorIndexOfLastModified)
      }
      _tmpLastModified = __converters.longToApiDate(_tmp_8)
    }
    val _tmpDeleted: Boolean
    if (_cursorIndexOfDeleted == -1) {
      _tmpDeleted = false
    } else {
      val _tmp_9: Int
      _tmp_9 = _cursor.getInt(_cursorIndexOfDeleted)
      _tmpDeleted = _tmp_9 != 0
    }
    val _tmpUser: UserWithName
    val _tmpUserUserID: Long
    // A missing user_userID gives 0, while the user's name columns below are still required.
    if (_cursorIndexOfUserUserID == -1) {
      _tmpUserUserID = 0
    } else {
      _tmpUserUserID = _cursor.getLong(_cursorIndexOfUserUserID)
    }
    val _tmpUserFirstName: String
    if (_cursorIndexOfUserFirstName == -1) {
      throw IllegalStateException("Missing value for a NON-NULL column 'user_firstName', found NULL value instead.")
    } else {
      _tmpUserFirstName = _cursor.getString(_cursorIndexOfUserFirstName)
    }
    val _tmpUserLastName: String
    if (_cursorIndexOfUserLastName == -1) {
      throw IllegalStateException("Missing value for a NON-NULL column 'user_lastName', found NULL value instead.")
    } else {
      _tmpUserLastName = _cursor.getString(_cursorIndexOfUserLastName)
    }
    val _tmpUserDeleted: APIDate?
    if (_cursorIndexOfUserDeleted == -1) {
      _tmpUserDeleted = null
    } else {
      val _tmp_10: Long?
      if (_cursor.isNull(_cursorIndexOfUserDeleted)) {
        _tmp_10 = null
      } else {
        _tmp_10 = _cursor.getLong(_cursorIndexOfUserDeleted)
      }
      _tmpUserDeleted = __converters.longToApiDate(_tmp_10)
    }
    // The embedded creator is built from whichever user_ columns the query returned, with the
    // defaults above filling the rest.
    _tmpUser = UserWithName(_tmpUserUserID,_tmpUserFirstName,_tmpUserLastName,_tmpUserDeleted)
    return Event_Room(_tmpId,_tmpUser,_tmpCompanyID,_tmpModifiedByID,_tmpType,_tmpName,_tmpDescription,_tmpLocation,_tmpAllDay,_tmpStartDate,_tmpEndDate,_tmpRepeat,_tmpRepeatEnd,_tmpCreated,_tmpCreatedDST,_tmpLastModified,_tmpDeleted)
  }

  /**
   * A Flow of the events whose ID is among ids, in the order SQLite returns them, not the order
   * given. Unknown ids are skipped. The SQL and the bound ids are fixed when the Flow is created
   * and reused on every emission.
   */
  public override fun observeEventsByIds(vararg ids: Long): Flow<List<Event_Room>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM EVENTS WHERE ID IN (")
    val _inputSize: Int = ids.size
    // One placeholder per id. An empty vararg produces IN (), so the Flow emits empty lists.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The pooled query is sized to the number of ids. finalize releases it, because every run
    // reuses these bindings.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize)
    var _argIndex: Int = 1
    for (_item: Long in ids) {
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    // Any change to EVENTS triggers a new run, including changes to rows outside ids.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("EVENTS"), object : Callable<List<Event_Room>> {
      public override fun call(): List<Event_Room> {
        // Runs on the dispatcher chosen by createFlow, without a transaction.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfCompanyID: Int = getColumnIndexOrThrow(_cursor, "companyID")
          val _cursorIndexOfModifiedByID: Int = getColumnIndexOrThrow(_cursor, "modifiedByID")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
          val _cursorIndexOfLocation: Int = getColumnIndexOrThrow(_cursor, "location")
          val _cursorIndexOfAllDay: Int = getColumnIndexOrThrow(_cursor, "allDay")
          val _cursorIndexOfStartDate: Int = getColumnIndexOrThrow(_cursor, "startDate")
          val _cursorIndexOfEndDate: Int = getColumnIndexOrThrow(_cursor, "endDate")
          val _cursorIndexOfRepeat: Int = getColumnIndexOrThrow(_cursor, "repeat")
          val _cursorIndexOfRepeatEnd: Int = getColumnIndexOrThrow(_cursor, "repeatEnd")
          val _cursorIndexOfCreated: Int = getColumnIndexOrThrow(_cursor, "created")
          val _cursorIndexOfCreatedDST: Int = getColumnIndexOrThrow(_cursor, "createdDST")
          val _cursorIndexOfLastModified: Int = getColumnIndexOrThrow(_cursor, "lastModified")
          val _cursorIndexOfDeleted: Int = getColumnIndexOrThrow(_cursor, "deleted")
          val _cursorIndexOfUserUserID: Int = getColumnIndexOrThrow(_cursor, "user_userID")
          val _cursorIndexOfUserFirstName: Int = getColumnIndexOrThrow(_cursor, "user_firstName")
          val _cursorIndexOfUserLastName: Int = getColumnIndexOrThrow(_cursor, "user_lastName")
          val _cursorIndexOfUserDeleted: Int = getColumnIndexOrThrow(_cursor, "user_deleted")
          // The list holds at most one entry per matching row. An id given twice in the vararg
          // still matches each row once.
          val _result: MutableList<Event_Room> = ArrayList<Event_Room>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item_1: Event_Room
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpCompanyID: Long
            _tmpCompanyID = _cursor.getLong(_cursorIndexOfCompanyID)
            val _tmpModifiedByID: Long?
            if (_cursor.isNull(_cursorIndexOfModifiedByID)) {
              _tmpModifiedByID = null
            } else {
              _tmpModifiedByID = _cursor.getLong(_cursorIndexOfModifiedByID)
            }
            val _tmpType: EventType
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfType)
            }
            _tmpType = __converters.stringToEventType(_tmp) ?: throw
                IllegalStateException("Expected NON-NULL 'de.weldetia.zennolin_api.model.enums.EventType', but it was NULL.")
            val _tmpName: String
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpDescription: String
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
            val _tmpLocation: String?
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation)
            }
            val _tmpAllDay: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfAllDay)
            _tmpAllDay = _tmp_1 != 0
            val _tmpStartDate: APIDate?
            val _tmp_2: Long?
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate)
            }
            _tmpStartDate = __converters.longToApiDate(_tmp_2)
            val _tmpEndDate: APIDate?
            val _tmp_3: Long?
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfEndDate)
            }
            _tmpEndDate = __converters.longToApiDate(_tmp_3)
            val _tmpRepeat: EventRepeat
            val _tmp_4: String?
            if (_cursor.isNull(_cursorIndexOfRepeat)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfRepeat)
            }
            _tmpRepeat = __converters.stringToEventRepeat(_tmp_4) ?: throw
                IllegalStateException("Expected NON-NULL 'de.weldetia.zennolin_api.model.enums.EventRepeat', but it was NULL.")
            val _tmpRepeatEnd: APIDate?
            val _tmp_5: Long?
            if (_cursor.isNull(_cursorIndexOfRepeatEnd)) {
              _tmp_5 = null
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfRepeatEnd)
            }
            _tmpRepeatEnd = __converters.longToApiDate(_tmp_5)
            val _tmpCreated: APIDate?
            val _tmp_6: Long?
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmp_6 = null
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfCreated)
            }
            _tmpCreated = __converters.longToApiDate(_tmp_6)
            val _tmpCreatedDST: Boolean
            val _tmp_7: Int
            _tmp_7 = _cursor.getInt(_cursorIndexOfCreatedDST)
            _tmpCreatedDST = _tmp_7 != 0
            val _tmpLastModified: APIDate?
            val _tmp_8: Long?
            if (_cursor.isNull(_cursorIndexOfLastModified)) {
              _tmp_8 = null
            } else {
              _tmp_8 = _cursor.getLong(_cursorIndexOfLastModified)
            }
            _tmpLastModified = __converters.longToApiDate(_tmp_8)
            val _tmpDeleted: Boolean
            val _tmp_9: Int
            _tmp_9 = _cursor.getInt(_cursorIndexOfDeleted)
            _tmpDeleted = _tmp_9 != 0
            val _tmpUser: UserWithName
            val _tmpUserUserID: Long
            _tmpUserUserID = _cursor.getLong(_cursorIndexOfUserUserID)
            val _tmpUserFirstName: String
            _tmpUserFirstName = _cursor.getString(_cursorIndexOfUserFirstName)
            val _tmpUserLastName: String
            _tmpUserLastName = _cursor.getString(_cursorIndexOfUserLastName)
            val _tmpUserDeleted: APIDate?
            val _tmp_10: Long?
            if (_cursor.isNull(_cursorIndexOfUserDeleted)) {
              _tmp_10 = null
            } else {
              _tmp_10 = _cursor.getLong(_cursorIndexOfUserDeleted)
            }
            _tmpUserDeleted = __converters.longToApiDate(_tmp_10)
            _tmpUser =
                UserWithName(_tmpUserUserID,_tmpUserFirstName,_tmpUserLastName,_tmpUserDeleted)
            _item_1 =
                Event_Room(_tmpId,_tmpUser,_tmpCompanyID,_tmpModifiedByID,_tmpType,_tmpName,_tmpDescription,_tmpLocation,_tmpAllDay,_tmpStartDate,_tmpEndDate,_tmpRepeat,_tmpRepeatEnd,_tmpCreated,_tmpCreatedDST,_tmpLastModified,_tmpDeleted)
            _result.add(_item_1)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The bound ids live in the pooled query until this Callable is collected, and then it is
      // released.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * LiveData that pairs the events chosen by ids with their invitations. The ids are bound once,
   * and each run reads the matching events and their invitations in one transaction. It runs again
   * on any change to EVENTS or INVITATIONS, even to rows outside ids.
   */
  public override fun observeEventsWithInvitationsByIds(vararg ids: Long):
      LiveData<List<EventAndInvitations>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM EVENTS WHERE ID IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize)
    var _argIndex: Int = 1
    for (_item: Long in ids) {
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    // true makes the tracker run the Callable on Room's transaction executor, which matches the
    // transaction opened in call.
    return __db.invalidationTracker.createLiveData(arrayOf("INVITATIONS", "EVENTS"), true, object :
        Callable<List<EventAndInvitations>?> {
      public override fun call(): List<EventAndInvitations>? {
        // Keeps the event query and the invitation query on the same database state.
        __db.beginTransaction()
        try {
          val _cursor: Cursor = query(__db, _statement, true, null)
          try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfCompanyID: Int = getColumnIndexOrThrow(_cursor, "companyID")
            val _cursorIndexOfModifiedByID: Int = getColumnIndexOrThrow(_cursor,
                "modifiedByID")
            val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor,
                "description")
            val _cursorIndexOfLocation: Int = getColumnIndexOrThrow(_cursor, "location")
            val _cursorIndexOfAllDay: Int = getColumnIndexOrThrow(_cursor, "allDay")
            val _cursorIndexOfStartDate: Int = getColumnIndexOrThrow(_cursor, "startDate")
            val _cursorIndexOfEndDate: Int = getColumnIndexOrThrow(_cursor, "endDate")
            val _cursorIndexOfRepeat: Int = getColumnIndexOrThrow(_cursor, "repeat")
            val _cursorIndexOfRepeatEnd: Int = getColumnIndexOrThrow(_cursor, "repeatEnd")
            val _cursorIndexOfCreated: Int = getColumnIndexOrThrow(_cursor, "created")
            val _cursorIndexOfCreatedDST: Int = getColumnIndexOrThrow(_cursor, "createdDST")
            val _cursorIndexOfLastModified: Int = getColumnIndexOrThrow(_cursor,
                "lastModified")
            val _cursorIndexOfDeleted: Int = getColumnIndexOrThrow(_cursor, "deleted")
            val _cursorIndexOfUserUserID: Int = getColumnIndexOrThrow(_cursor,
                "user_userID")
            val _cursorIndexOfUserFirstName: Int = getColumnIndexOrThrow(_cursor,
                "user_firstName")
            val _cursorIndexOfUserLastName: Int = getColumnIndexOrThrow(_cursor,
                "user_lastName")
            val _cursorIndexOfUserDeleted: Int = getColumnIndexOrThrow(_cursor,
                "user_deleted")
            val _map: LongSparseArray<ArrayList<Invitation_Room>> =
                LongSparseArray<ArrayList<Invitation_Room>>()
            // First pass: one empty list per returned event id.
            while (_cursor.moveToNext()) {
              val _key: Long
              _key = _cursor.getLong(_cursorIndexOfId)
              _map.put(_key, ArrayList<Invitation_Room>())
            }
            // Back to before the first row, so the building loop below sees every row.
            _cursor.moveToPosition(-1)
            // Loads the invitations for exactly the events found, which may be fewer than the ids
            // asked for.
            __fetchRelationshipINVITATIONSAsde_weldetia_zennolin_room_encrypted_entities_Invitation_Room(_map)
            val _result: MutableList<EventAndInvitations> = ArrayList<EventAndInvitations>(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _item_1: EventAndInvitations
              val _tmpEvent: Event_Room
              val _tmpId: Long
              _tmpId = _cursor.getLong(_cursorIndexOfId)
              val _tmpCompanyID: Long
              _tmpCompanyID = _cursor.getLong(_cursorIndexOfCompanyID)
              val _tmpModifiedByID: Long?
              if (_cursor.isNull(_cursorIndexOfModifiedByID)) {
                _tmpModifiedByID = null
              } else {
                _tmpModifiedByID = _cursor.getLong(_cursorIndexOfModifiedByID)
              }
              val _tmpType: EventType
              val _tmp: String?
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp = null
              } else {
                _tmp = _cursor.getString(_cursorIndexOfType)
              }
              _tmpType = __converters.stringToEventType(_tmp) ?: throw
                  IllegalStateException("Expected NON-NULL 'de.weldetia.zennolin_api.model.enums.EventType', but it was NULL.")
              val _tmpName: String
              _tmpName = _cursor.getString(_cursorIndexOfName)
              val _tmpDescription: String
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
              val _tmpLocation: String?
              if (_cursor.isNull(_cursorIndexOfLocation)) {
                _tmpLocation = null
              } else {
                _tmpLocation = _cursor.getString(_cursorIndexOfLocation)
              }
              val _tmpAllDay: Boolean
              val _tmp_1: Int
              _tmp_1 = _cursor.getInt(_cursorIndexOfAllDay)
              _tmpAllDay = _tmp_1 != 0
              val _tmpStartDate: APIDate?
              val _tmp_2: Long?
              if (_cursor.isNull(_cursorIndexOfStartDate)) {
                _tmp_2 = null
              } else {
                _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate)
              }
              _tmpStartDate = __converters.longToApiDate(_tmp_2)
              val _tmpEndDate: APIDate?
              val _tmp_3: Long?
              if (_cursor.isNull(_cursorIndexOfEndDate)) {
                _tmp_3 = null
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfEndDate)
              }
              _tmpEndDate = __converters.longToApiDate(_tmp_3)
              val _tmpRepeat: EventRepeat
              val _tmp_4: String?
              if (_cursor.isNull(_cursorIndexOfRepeat)) {
                _tmp_4 = null
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfRepeat)
              }
              _tmpRepeat = __converters.stringToEventRepeat(_tmp_4) ?: throw
                  IllegalStateException("Expected NON-NULL 'de.weldetia.zennolin_api.model.enums.EventRepeat', but it was NULL.")
              val _tmpRepeatEnd: APIDate?
              val _tmp_5: Long?
              if (_cursor.isNull(_cursorIndexOfRepeatEnd)) {
                _tmp_5 = null
              } else {
                _tmp_5 = _cursor.getLong(_cursorIndexOfRepeatEnd)
              }
              _tmpRepeatEnd = __converters.longToApiDate(_tmp_5)
              val _tmpCreated: APIDate?
              val _tmp_6: Long?
              if (_cursor.isNull(_cursorIndexOfCreated)) {
                _tmp_6 = null
              } else {
                _tmp_6 = _cursor.getLong(_cursorIndexOfCreated)
              }
              _tmpCreated = __converters.longToApiDate(_tmp_6)
              val _tmpCreatedDST: Boolean
              val _tmp_7: Int
              _tmp_7 = _cursor.getInt(_cursorIndexOfCreatedDST)
              _tmpCreatedDST = _tmp_7 != 0
              val _tmpLastModified: APIDate?
              val _tmp_8: Long?
              if (_cursor.isNull(_cursorIndexOfLastModified)) {
                _tmp_8 = null
              } else {
                _tmp_8 = _cursor.getLong(_cursorIndexOfLastModified)
              }
              _tmpLastModified = __converters.longToApiDate(_tmp_8)
              val _tmpDeleted: Boolean
              val _tmp_9: Int
              _tmp_9 = _cursor.getInt(_cursorIndexOfDeleted)
              _tmpDeleted = _tmp_9 != 0
              val _tmpUser: UserWithName
              val _tmpUserUserID: Long
              _tmpUserUserID = _cursor.getLong(_cursorIndexOfUserUserID)
              val _tmpUserFirstName: String
              _tmpUserFirstName = _cursor.getString(_cursorIndexOfUserFirstName)
              val _tmpUserLastName: String
              _tmpUserLastName = _cursor.getString(_cursorIndexOfUserLastName)
              val _tmpUserDeleted: APIDate?
              val _tmp_10: Long?
              if (_cursor.isNull(_cursorIndexOfUserDeleted)) {
                _tmp_10 = null
              } else {
                _tmp_10 = _cursor.getLong(_cursorIndexOfUserDeleted)
              }
              _tmpUserDeleted = __converters.longToApiDate(_tmp_10)
              _tmpUser =
                  UserWithName(_tmpUserUserID,_tmpUserFirstName,_tmpUserLastName,_tmpUserDeleted)
              _tmpEvent =
                  Event_Room(_tmpId,_tmpUser,_tmpCompanyID,_tmpModifiedByID,_tmpType,_tmpName,_tmpDescription,_tmpLocation,_tmpAllDay,_tmpStartDate,_tmpEndDate,_tmpRepeat,_tmpRepeatEnd,_tmpCreated,_tmpCreatedDST,_tmpLastModified,_tmpDeleted)
              val _tmpInvitationsCollection: ArrayList<Invitation_Room>
              val _key_1: Long
              _key_1 = _cursor.getLong(_cursorIndexOfId)
              // Each event's list is the one created for its id in the first pass and filled by
              // the fetch.
              _tmpInvitationsCollection = checkNotNull(_map.get(_key_1))
              _item_1 = EventAndInvitations(_tmpEvent,_tmpInvitationsCollection)
              _result.add(_item_1)
            }
            // Commits the read only after every row has been paired.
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
   * Fills the lists in _map with the invitations whose eventID equals a key of the map. It only
   * appends to the existing lists and never adds or removes keys. Rows come from one IN query over
   * all keys or, past 999 keys, from several queries that the library helper runs on chunks of the
   * map.
   */
  private
      fun __fetchRelationshipINVITATIONSAsde_weldetia_zennolin_room_encrypted_entities_Invitation_Room(_map: LongSparseArray<ArrayList<Invitation_Room>>) {
    // Nothing to fetch for an empty map, so no query is run.
    if (_map.isEmpty()) {
      return
    }
    // 999 is SQLite's long-standing default limit on bound parameters per statement.
    // recursiveFetchLongSparseArray splits the keys into chunks of at most 999 and calls this
    // method for each chunk, so 2500 keys become queries of 999, 999 and 502.
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) {
        __fetchRelationshipINVITATIONSAsde_weldetia_zennolin_room_encrypted_entities_Invitation_Room(it)
        // The lambda returns Unit, which the helper expects.
        Unit
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // The columns are listed explicitly so their positions are known. The fixed indices 0 to 13
    // below must follow this order.
    _stringBuilder.append("SELECT `id`,`eventID`,`created`,`inviter`,`responded`,`respondStatus`,`invitee_userID`,`invitee_firstName`,`invitee_lastName`,`invitee_deleted`,`channel_channelID`,`channel_name`,`channel_image`,`channel_mayManage` FROM `INVITATIONS` WHERE `eventID` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // One bound argument per key of the map.
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _inputSize)
    var _argIndex: Int = 1
    // Keys are bound in the map's own key order. The order does not affect which rows the IN list
    // matches.
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    // Runs on the calling thread, which inside the readers above is already in the readers'
    // transaction.
    val _cursor: Cursor = query(__db, _stmt, false, null)
    try {
      // If no eventID column is present, the lists stay empty and nothing is read.
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "eventID")
      if (_itemKeyIndex == -1) {
        return
      }
      // Fixed positions that match the SELECT list above and are used instead of name lookups.
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfEventId: Int = 1
      val _cursorIndexOfCreated: Int = 2
      val _cursorIndexOfInviter: Int = 3
      val _cursorIndexOfResponded: Int = 4
      val _cursorIndexOfRespondStatus: Int = 5
      val _cursorIndexOfInviteeUserId: Int = 6
      val _cursorIndexOfInviteeFirstName: Int = 7
      val _cursorIndexOfInviteeLastName: Int = 8
      val _cursorIndexOfInviteeDeleted: Int = 9
      val _cursorIndexOfChannelChannelId: Int = 10
      val _cursorIndexOfChannelName: Int = 11
      val _cursorIndexOfChannelImage: Int = 12
      val _cursorIndexOfChannelMayManage: Int = 13
      // Every INVITATIONS row for any key is visited once and appended to its event's list.
      while (_cursor.moveToNext()) {
        val _tmpKey: Long?
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null
        } else {
          _tmpKey = _cursor.getLong(_itemKeyIndex)
        }
        // Rows with a NULL eventID, or with an eventID that is not a key of this map, are skipped.
        if (_tmpKey != null) {
          val _values: ArrayList<Invitation_Room>? = _map.get(_tmpKey)
          if (_values != null) {
            val _item_1: Invitation_Room
            val _tmpId: Long
            // Index 0 is the invitation id from the SELECT list.
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpEventId: Long?
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEventId = null
            } else {
              _tmpEventId = _cursor.getLong(_cursorIndexOfEventId)
            }
            val _tmpCreated: APIDate?
            val _tmp: Long?
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmp = null
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreated)
            }
            _tmpCreated = __converters.longToApiDate(_tmp)
            val _tmpInviterUserId: Long?
            if (_cursor.isNull(_cursorIndexOfInviter)) {
              _tmpInviterUserId = null
            } else {
              _tmpInviterUserId = _cursor.getLong(_cursorIndexOfInviter)
            }
            // The embedded invitee is null only when all four invitee_ columns are NULL. If any
            // one of them has a value, a UserWithName is built from all four.
            val _tmpInvitee: UserWithName?
            if (_cursor.isNull(_cursorIndexOfInviteeUserId) &&
                _cursor.isNull(_cursorIndexOfInviteeFirstName) &&
                _cursor.isNull(_cursorIndexOfInviteeLastName) &&
                _cursor.isNull(_cursorIndexOfInviteeDeleted)) {
              _tmpInvitee = null
            } else {
              val _tmpInviteeUserID: Long
              _tmpInviteeUserID = _cursor.getLong(_cursorIndexOfInviteeUserId)
              val _tmpInviteeFirstName: String
              _tmpInviteeFirstName = _cursor.getString(_cursorIndexOfInviteeFirstName)
              val _tmpInviteeLastName: String
              _tmpInviteeLastName = _cursor.getString(_cursorIndexOfInviteeLastName)
              val _tmpInviteeDeleted: APIDate?
              val _tmp_1: Long?
              if (_cursor.isNull(_cursorIndexOfInviteeDeleted)) {
                _tmp_1 = null
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfInviteeDeleted)
              }
              // The invitee's deleted date uses the same converter as the event's user_deleted.
              _tmpInviteeDeleted = __converters.longToApiDate(_tmp_1)
              _tmpInvitee =
                  UserWithName(_tmpInviteeUserID,_tmpInviteeFirstName,_tmpInviteeLastName,_tmpInviteeDeleted)
            }
            val _tmpResponded: APIDate?
            val _tmp_2: Long?
            if (_cursor.isNull(_cursorIndexOfResponded)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfResponded)
            }
            // responded is a nullable date, read through longToApiDate like the other dates.
            _tmpResponded = __converters.longToApiDate(_tmp_2)
            val _tmpRespondStatus: RespondStatus
            val _tmp_3: String?
            _tmp_3 = _cursor.getString(_cursorIndexOfRespondStatus)
            _tmpRespondStatus = __converters.stringToRespondStatus(_tmp_3)
            // The channel follows the same all-NULL rule as the invitee, over the four channel_
            // columns.
            val _tmpChannel: ChatLite?
            if (_cursor.isNull(_cursorIndexOfChannelChannelId) &&
                _cursor.isNull(_cursorIndexOfChannelName) &&
                _cursor.isNull(_cursorIndexOfChannelImage) &&
                _cursor.isNull(_cursorIndexOfChannelMayManage)) {
              _tmpChannel = null
            } else {
              val _tmpChannelChannelID: Long
              _tmpChannelChannelID = _cursor.getLong(_cursorIndexOfChannelChannelId)
              val _tmpChannelName: String?
              if (_cursor.isNull(_cursorIndexOfChannelName)) {
                _tmpChannelName = null
              } else {
                _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName)
              }
              val _tmpChannelImage: String?
              if (_cursor.isNull(_cursorIndexOfChannelImage)) {
                _tmpChannelImage = null
              } else {
                _tmpChannelImage = _cursor.getString(_cursorIndexOfChannelImage)
              }
              val _tmpChannelMayManage: Byte
              val _tmp_4: Short
              _tmp_4 = _cursor.getShort(_cursorIndexOfChannelMayManage)
              // mayManage is read as a Short and narrowed to Byte, which keeps the low eight bits:
              // 1 stays 1, and 300 would become 44.
              _tmpChannelMayManage = _tmp_4.toByte()
              // A NULL channel name or image is passed to ChatLite as an empty string through
              // orEmpty.
              _tmpChannel =
                  ChatLite(_tmpChannelChannelID,_tmpChannelName.orEmpty(),_tmpChannelImage.orEmpty(),_tmpChannelMayManage)
            }
            // The constructor order puts the invitee after inviter and before responded, which
            // differs from the SELECT column order.
            _item_1 =
                Invitation_Room(_tmpId,_tmpEventId,_tmpCreated,_tmpInviterUserId,_tmpInvitee,_tmpResponded,_tmpRespondStatus,_tmpChannel)
            // Appended to the list held in _map, the same list object that the caller later
            // attaches to the event.
            _values.add(_item_1)
          }
        }
      }
    } finally {
      // Closes the cursor on every exit from this method, including the early return when eventID
      // is missing.
      _cursor.close()
    }
  }

  /**
   * Suspending upsert of a collection in one transaction. Each entity is inserted, or updated in
   * place by id when its insert hits a uniqueness conflict, so the stored row is not deleted and
   * written again as it would be with INSERT OR REPLACE.
   */
  public override suspend fun upsertAll(entities: Collection<Event_Room>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The callable's own transaction makes the whole collection commit or roll back together.
      __db.beginTransaction()
      try {
        // A failure other than a uniqueness conflict propagates, and the finally ends the
        // transaction without success.
        __upsertionAdapterOfEvent_Room.upsert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Vararg form of upsertAll, with the same insert-then-update behaviour and a single transaction.
   */
  public override suspend fun upsert(vararg entities: Event_Room): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __upsertionAdapterOfEvent_Room.upsert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Suspending form of updateVarargs, run on Room's transaction dispatcher. Rows are matched by
   * id, and a constraint failure aborts and rolls back the whole call.
   */
  public override suspend fun update(vararg entities: Event_Room): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // An entity with no stored row adds nothing to the ignored changed-row count and raises
        // nothing.
        __updateAdapterOfEvent_Room.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Suspending form of updateCollection, with the same match-by-id and rollback rules.
   */
  public override suspend fun updateAll(entities: Collection<Event_Room>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfEvent_Room.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Suspending insert that keeps existing rows. An entity whose row already exists leaves that row
   * unchanged, and only entities without a conflict are written.
   */
  public override suspend fun insertOrIgnoreAll(entities: Collection<Event_Room>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // Uses the OR IGNORE adapter, unlike insertAll below.
        __insertAdapterOfEvent_Room_1.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Suspending insert that replaces conflicting rows, using the same adapter as insertCollection.
   */
  public override suspend fun insertAll(entities: Collection<Event_Room>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfEvent_Room.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Vararg form of insertAll, with the same REPLACE semantics.
   */
  public override suspend fun insert(vararg entities: Event_Room): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // All entities share one transaction, so a failure keeps none of them.
        __insertAdapterOfEvent_Room.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Vararg form of insertOrIgnoreAll, with the same skip-on-conflict semantics.
   */
  public override suspend fun insertOrIgnore(vararg entities: Event_Room): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfEvent_Room_1.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Suspending delete by id for each entity in one transaction. Entities whose id is not stored
   * are skipped without error.
   */
  public override suspend fun deleteAll(entities: Collection<Event_Room>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // handleMultiple runs the single-id DELETE once per entity, reusing the same compiled
        // statement.
        __deleteAdapterOfEvent_Room.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Vararg form of deleteAll.
   */
  public override suspend fun delete(vararg entities: Event_Room): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deleteAdapterOfEvent_Room.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Reports the converter classes that must be supplied from outside. The list is empty because
   * RoomConverters is created directly in the __converters field.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
