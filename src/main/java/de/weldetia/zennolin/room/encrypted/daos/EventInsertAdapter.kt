/*
 * Builds the plain INSERT for the EVENTS table and fills its twenty placeholders from one event
 * entity. createQuery supplies the SQL once, and bind reads the entity, its embedded user and the
 * converter held by the EventDao_Impl passed in. The event type, the repeat rule and every date
 * become column values only through that dao's __eventTypeConverter, so the stored format is
 * whatever that converter produces.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.entities.Event_Room

/**
 * Insertion adapter with no conflict clause, so a duplicate key makes the insert fail.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
internal class EventInsertAdapter(
    __db: RoomDatabase,
    private val dao: EventDao_Impl,
) :
    EntityInsertionAdapter<Event_Room>(__db) {
    /**
     * The twenty columns are bound by position in bind and must stay in this order.
     */
    override fun createQuery(): String =
        "INSERT INTO `EVENTS` (`id`,`companyID`,`modifiedByID`,`type`,`name`,`description`,`location`,`allDay`,`startDate`,`endDate`,`repeat`,`repeatEnd`,`created`,`createdDST`,`lastModified`,`deleted`,`user_userID`,`user_firstName`,`user_lastName`,`user_deleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * Nullable fields bind SQL NULL explicitly, and converted values are null when the converter
     * returns null.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: Event_Room) {
        // The id is bound exactly as given. There is no nullif(?, 0) wrapping as in the Files
        // adapters, so an eventId of 0 is written as 0 and does not become a generated key.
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
        // Unlike location below, name and description have no null branch, so both columns always
        // receive text from this adapter.
        statement.bindString(5, entity.name)
        statement.bindString(6, entity.description)
        val _tmpLocation: String? = entity.location
        if (_tmpLocation == null) {
            statement.bindNull(7)
        } else {
            statement.bindString(7, _tmpLocation)
        }
        // Stored as 1 for true and 0 for false.
        statement.bindLong(8, if (entity.isAllDayValue) 1 else 0)
        // startDate, endDate, repeatEnd, created and lastModified (indices 9, 10, 12, 13 and 15)
        // all go through dateToLong, so they share one numeric format and can be compared with
        // each other in SQL.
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
        // Index 16 is the event's own deleted flag as 1 or 0. The user's deletion value at index
        // 20 is a converted date, not a flag, so the two columns are not interchangeable.
        statement.bindLong(16, if (entity.isDeleted) 1 else 0)
        // The embedded user fills the user_ columns 17 to 20.
        val _tmpUser = entity.user
        // The embedded user's id field is written to the user_userID column, not to the event's id
        // column.
        statement.bindLong(17, _tmpUser.id)
        statement.bindString(18, _tmpUser.firstName)
        statement.bindString(19, _tmpUser.lastName)
        // User deletion is converted with apiDateToLong rather than dateToLong.
        val _tmp_7: Long? =
            dao.__eventTypeConverter.apiDateToLong(_tmpUser.deleted)
        if (_tmp_7 == null) {
            statement.bindNull(20)
        } else {
            statement.bindLong(20, _tmp_7)
        }
    }
}
