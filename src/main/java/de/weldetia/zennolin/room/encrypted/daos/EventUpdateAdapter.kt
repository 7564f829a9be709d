/*
 * Writes a whole event row back to EVENTS through a plain UPDATE. createQuery gives the SQL, and
 * bind fills twenty column values plus the row selector, using the converter owned by the
 * EventDao_Impl passed in. Every column is overwritten, including created, id and the user
 * columns. EventUpdateRowStatement, by contrast, leaves id, companyID and the user columns as they
 * are.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.entities.Event_Room

/**
 * Update adapter with no conflict clause, so SQLite's default ABORT applies.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
internal class EventUpdateAdapter(
    __db: RoomDatabase,
    private val dao: EventDao_Impl,
) :
    EntityDeletionOrUpdateAdapter<Event_Room>(__db) {
    /**
     * There are twenty one placeholders: twenty columns plus the id in the WHERE clause.
     */
    override fun createQuery(): String =
        "UPDATE `EVENTS` SET `id` = ?,`companyID` = ?,`modifiedByID` = ?,`type` = ?,`name` = ?,`description` = ?,`location` = ?,`allDay` = ?,`startDate` = ?,`endDate` = ?,`repeat` = ?,`repeatEnd` = ?,`created` = ?,`createdDST` = ?,`lastModified` = ?,`deleted` = ?,`user_userID` = ?,`user_firstName` = ?,`user_lastName` = ?,`user_deleted` = ? WHERE `id` = ?"

    /**
     * The binding matches the aborting update; index 21 selects the row by eventId.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Event_Room) {
        // The same eventId is bound here and at index 21, so id is set to the value it is matched
        // by. This adapter cannot move a row to a new id, and an entity whose id has no row
        // changes nothing and inserts nothing. Under the default ABORT, a conflict backs out only
        // this statement; rows already changed earlier in the caller's transaction stay until that
        // transaction ends.
        statement.bindLong(1, entity.eventId)
        statement.bindLong(2, entity.companyIdValue)
        val _tmpModifiedById: Long? = entity.modifiedById
        if (_tmpModifiedById == null) {
            statement.bindNull(3)
        } else {
            statement.bindLong(3, _tmpModifiedById)
        }
        val _tmp: String? = dao.__eventTypeConverter.typeToString(entity.type)
        if (_tmp == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, _tmp)
        }
        // name and description are bound without a null branch, so they always overwrite the
        // stored text.
        statement.bindString(5, entity.name)
        statement.bindString(6, entity.description)
        val _tmpLocation: String? = entity.location
        if (_tmpLocation == null) {
            statement.bindNull(7)
        } else {
            statement.bindString(7, _tmpLocation)
        }
        // Stored as 1 or 0.
        statement.bindLong(8, if (entity.isAllDayValue) 1 else 0)
        // Each date is rewritten from the entity, so when dateToLong returns null the stored date
        // is cleared rather than kept.
        val _tmp_1: Long? =
            dao.__eventTypeConverter.dateToLong(entity.startDate)
        if (_tmp_1 == null) {
            statement.bindNull(9)
        } else {
            statement.bindLong(9, _tmp_1)
        }
        val _tmp_2: Long? = dao.__eventTypeConverter.dateToLong(entity.endDate)
        if (_tmp_2 == null) {
            statement.bindNull(10)
        } else {
            statement.bindLong(10, _tmp_2)
        }
        val _tmp_3: String? =
            dao.__eventTypeConverter.repeatToString(entity.repeat)
        if (_tmp_3 == null) {
            statement.bindNull(11)
        } else {
            statement.bindString(11, _tmp_3)
        }
        val _tmp_4: Long? =
            dao.__eventTypeConverter.dateToLong(entity.repeatEnd)
        if (_tmp_4 == null) {
            statement.bindNull(12)
        } else {
            statement.bindLong(12, _tmp_4)
        }
        val _tmp_5: Long? = dao.__eventTypeConverter.dateToLong(entity.created)
        if (_tmp_5 == null) {
            statement.bindNull(13)
        } else {
            statement.bindLong(13, _tmp_5)
        }
        statement.bindLong(14, if (entity.isCreatedDst) 1 else 0)
        val _tmp_6: Long? =
            dao.__eventTypeConverter.dateToLong(entity.lastModified)
        if (_tmp_6 == null) {
            statement.bindNull(15)
        } else {
            statement.bindLong(15, _tmp_6)
        }
        statement.bindLong(16, if (entity.isDeleted) 1 else 0)
        // The embedded user is written to the user_ columns 17 to 20.
        val _tmpUser = entity.user
        // The user id, names and deletion date also come from the entity, so an update replaces
        // the stored user snapshot in full.
        statement.bindLong(17, _tmpUser.id)
        statement.bindString(18, _tmpUser.firstName)
        statement.bindString(19, _tmpUser.lastName)
        // User deletion goes through apiDateToLong.
        val _tmp_7: Long? =
            dao.__eventTypeConverter.apiDateToLong(_tmpUser.deleted)
        if (_tmp_7 == null) {
            statement.bindNull(20)
        } else {
            statement.bindLong(20, _tmp_7)
        }
        // This binds the WHERE id; without it no row is chosen for the update.
        statement.bindLong(21, entity.eventId)
    }
}
