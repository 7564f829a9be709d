/*
 * Reads, observes, deletes and updates rows of the EVENTS table through Room, returning plain
 * values, LiveData or Flow, with or without invitations. Updates take one of two paths:
 * updateEvent converts dates to epoch millis and writes through a query that protects repeating
 * rows from older data, while updateEventSuspend writes whatever it is given. observeEventsInRange
 * builds raw SQL for a time range. It appends its positional arguments in exactly the order their
 * placeholders appear in the string, then hands the query to observeRawEvents, whose Flow re-emits
 * whenever EVENTS changes.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import de.weldetia.zennolin.extensions.calendarFromMillis
import de.weldetia.zennolin.extensions.dayOfWeek
import de.weldetia.zennolin.extensions.positiveModInt
import de.weldetia.zennolin.extensions.toSeconds
import de.weldetia.zennolin.other.extensions.toByteValue
import de.weldetia.zennolin.room.encrypted.EventAndInvitations
import de.weldetia.zennolin.room.encrypted.entities.Event_Room
import de.weldetia.zennolin_api.model.enums.EventRepeat
import de.weldetia.zennolin_api.model.enums.EventType
import kotlinx.coroutines.flow.Flow
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Room generates the bodies of the annotated members; the methods with default bodies are ordinary
 * Kotlin that run on top of that generated implementation.
 */
@Dao
interface EventDao : BaseDao<Event_Room> {

    @Query("DELETE FROM EVENTS WHERE ID LIKE :eventID")
    suspend fun deleteEventById(eventID: Long)

    @Query("DELETE FROM EVENTS WHERE ID IN (:eventIDs)")
    fun deleteEventsByIds(vararg eventIDs: Long)

    /**
     * A row overlaps the inclusive range unless it starts after end or ends before start;
     * overlapping rows whose IDs are listed in ids are kept.
     */
    @Query(
        "DELETE FROM EVENTS WHERE NOT (STARTDATE > :end OR ENDDATE < :start) AND " +
                "ID NOT IN (:ids)"
    )
    fun deleteEventsInRangeExcept(start: Long, end: Long, vararg ids: Long)

    @Query("SELECT * FROM EVENTS WHERE ID = :eventID")
    fun getEventById(eventID: Long): Event_Room?

    @Query("SELECT * FROM EVENTS")
    fun observeAllEvents(): LiveData<List<Event_Room>>

    @Query("SELECT * FROM EVENTS")
    @Transaction
    fun observeAllEventsWithInvitations(): LiveData<List<EventAndInvitations>>

    @Query("SELECT * FROM EVENTS WHERE ID = :eventID")
    fun observeEventById(eventID: Long): Flow<Event_Room?>

    @Query("SELECT * FROM EVENTS WHERE ID IN (:ids)")
    fun observeEventsByIds(vararg ids: Long): Flow<List<Event_Room>>

    @Query("SELECT * FROM EVENTS WHERE ID = :eventID")
    @Transaction
    fun observeEventWithInvitations(eventID: Long): Flow<EventAndInvitations?>

    @Query("SELECT * FROM EVENTS WHERE ID IN (:ids)")
    @Transaction
    fun observeEventsWithInvitationsByIds(vararg ids: Long): LiveData<List<EventAndInvitations>>

    /**
     * updateEventIfModified takes non-null Long timestamps, so each null Date is sent as -1
     * instead of being bound as NULL.
     */
    fun updateEvent(event: Event_Room) = with(event) {
        updateEventIfModified(
            id, modifiedByID, type, name, description, location,
            allDay, startDate?.time ?: -1, endDate?.time ?: -1, repeat,
            repeatEnd, created?.time ?: -1, createdDST,
            lastModified?.time ?: -1, deleted
        )
    }

    suspend fun updateEventSuspend(event: Event_Room) = with(event) {
        updateEventRow(
            id, modifiedByID, type, name, description, location,
            allDay, startDate, endDate, repeat, repeatEnd, created,
            createdDST, lastModified, deleted
        )
    }

    /**
     * AND binds tighter than OR. A row whose stored repeat is not one of the four listed strings
     * is always overwritten. A repeating row is overwritten only if its stored lastModified is
     * older than the incoming one, or equal to it while the stored startDate is later. UPDATE OR
     * IGNORE skips a row on a constraint conflict instead of aborting.
     */
    @Query(
        "UPDATE OR IGNORE EVENTS SET " +
                "modifiedByID = :modifiedBy, " +
                "type = :type, " +
                "name = :name, " +
                "description = :description," +
                "location = :location, " +
                "allDay = :allDay, " +
                "startDate = :startDate, " +
                "endDate = :endDate, " +
                "repeat = :repeat, " +
                "repeatEnd = :repeatEnd, " +
                "created = :created, " +
                "createdDST = :createdDST," +
                "lastModified = :lastModified, " +
                "deleted = :deleted WHERE " +
                "id = :id AND (repeat NOT IN ('daily', 'weekly', 'monthly', 'yearly') OR " +
                "startDate > :startDate AND lastModified = :lastModified OR " +
                "lastModified < :lastModified)"
    )
    fun updateEventIfModified(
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
        deleted: Boolean
    )

    /**
     * Unlike updateEventIfModified, this matches on id alone and passes the Date fields through
     * unchanged, leaving their conversion to Room.
     */
    @Query(
        "UPDATE OR IGNORE EVENTS SET " +
                "modifiedByID = :modifiedBy, " +
                "type = :type, " +
                "name = :name, " +
                "description = :description," +
                "location = :location, " +
                "allDay = :allDay, " +
                "startDate = :startDate, " +
                "endDate = :endDate, " +
                "repeat = :repeat, " +
                "repeatEnd = :repeatEnd, " +
                "created = :created, " +
                "createdDST = :createdDST," +
                "lastModified = :lastModified, " +
                "deleted = :deleted WHERE " +
                "id = :id"
    )
    fun updateEventRow(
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
        deleted: Boolean
    )

    /**
     * observedEntities tells Room which table to watch, so the Flow re-runs the raw query whenever
     * EVENTS is written.
     */
    @RawQuery(observedEntities = [Event_Room::class])
    fun observeRawEvents(query: SupportSQLiteQuery): Flow<List<Event_Room>>

    @RawQuery(observedEntities = [EventAndInvitations::class])
    @Transaction
    fun observeRawEventsWithInvitations(query: SupportSQLiteQuery): LiveData<List<EventAndInvitations>>

    fun observeEventsInRange(
        start: Long, end: Long,
        privateFilter: Boolean,
        hiddenCompanies: Collection<Long>,
        hiddenChannels: Collection<Long>
    ): Flow<List<Event_Room>> {
        // Range comparisons against STARTDATE and ENDDATE use milliseconds. The strftime, time and
        // date calls need Unix seconds, so both forms are kept.
        val startDate = calendarFromMillis(start)
        val startDateSeconds = start.toSeconds()
        val endDateSeconds = end.toSeconds()
        val endDate = calendarFromMillis(end)
        // weekDayOffset is how many weekdays the range covers after its first day. A range of
        // seven days or more gets 6 so that every weekday matches; otherwise, for example, a range
        // from Friday to Monday gives (Monday − Friday) mod 7 = 3.
        val weekDayOffset = if (end - start >= TimeUnit.DAYS.toMillis(7)) 6
        else (endDate.dayOfWeek - startDate.dayOfWeek).positiveModInt(7)
        // These six values fill the first six placeholders of the outer WHERE clause, in order:
        // end, start, start, start, start, then seconds for date(?).
        val params = arrayListOf<Any>(end, start, start, start, start, startDateSeconds)

        val repeatSqlBuilder = StringBuilder("CASE REPEAT ")

        // The SQL text and its arguments are appended inside the same loop, so placeholder order
        // stays aligned whatever order values() returns. Repeat kinds outside the four handled
        // ones add nothing and fall through to ELSE 0.
        EventRepeat.values().forEach {
            val sql = StringBuilder()
            when (it) {
                //always matches
                EventRepeat.DAILY -> sql.append("WHEN '${it.text.uppercase(Locale.getDefault())}' THEN 1 ")
                // compares weekday, day of month or month and day against the requested range
                EventRepeat.WEEKLY, EventRepeat.MONTHLY, EventRepeat.YEARLY -> {
                    val dateType = "%" + when (it) {
                        EventRepeat.WEEKLY -> "w"
                        EventRepeat.MONTHLY -> "d"
                        else -> "m%d"
                    }
                    sql.append("WHEN '${it.text.uppercase(Locale.getDefault())}' THEN ")
                    // The first test checks that the event's weekday lies within offset days after
                    // the range's first weekday. The second checks that the range's first weekday
                    // falls inside a multi-day occurrence. For example, with a range of Mon–Wed
                    // (offset 2), a Saturday-to-Monday event fails the first test ((6−1) mod 7 =
                    // 5), but passes the second: (1−6) mod 7 = 2 ≤ (1−6) mod 7 = 2.
                    if (it == EventRepeat.WEEKLY) {
                        sql.append(
                            "(((strftime('$dateType', STARTDATE/1000, 'unixepoch', 'localtime') - " +
                                    "strftime('$dateType', ?, 'unixepoch', 'localtime')) % 7) + 7 ) % 7" +
                                    "<= ? " +
                                    "OR (((strftime('$dateType', ?, 'unixepoch', 'localtime') - " +
                                    "strftime('$dateType', STARTDATE/1000, 'unixepoch', 'localtime')) % 7) + 7 ) % 7" +
                                    "<= (((strftime('$dateType', ENDDATE/1000, 'unixepoch', 'localtime') - " +
                                    "strftime('$dateType', STARTDATE/1000, 'unixepoch', 'localtime')) % 7) + 7 ) % 7 "
                        )
                        // These fill the weekly placeholders in order: range-start seconds, the
                        // offset, then the range-start seconds added after the if.
                        params.add(startDateSeconds)
                        params.add(weekDayOffset)
                    } else {
                        // This is an overlap test on day of month, or on the zero-padded month and
                        // day text for yearly events. For example, a yearly event on "0315"
                        // matches a range of "0310"–"0320" because it is neither after "0320" nor
                        // before "0310".
                        sql.append(
                            "NOT (strftime('$dateType', STARTDATE/1000, 'unixepoch', 'localtime') > " +
                                    "strftime('$dateType', ?, 'unixepoch', 'localtime') " +
                                    "OR strftime('$dateType', ENDDATE/1000, 'unixepoch', 'localtime') < " +
                                    "strftime('$dateType', ?, 'unixepoch', 'localtime')) "
                        )
                        params.add(endDateSeconds)
                    }
                    params.add(startDateSeconds)
                }

                else -> return@forEach
            }
            repeatSqlBuilder.append(sql)
        }
        repeatSqlBuilder.append("ELSE 0 END")

        // Personal events are shown or hidden as a group by the bound byte value of privateFilter.
        val typeSqlBuilder = StringBuilder("(CASE upper(TYPE) WHEN 'PERSONAL' THEN ? ")
        params.add(privateFilter.toByteValue())
        // Hidden IDs are written into the SQL as comma-separated numbers rather than bound, so
        // params does not change. An empty collection adds no WHEN branch, and that type falls to
        // ELSE 1, which shows every such event.
        if (hiddenCompanies.isNotEmpty()) {
            typeSqlBuilder
                .append(
                    "WHEN 'COMPANY' THEN companyID NOT IN (${hiddenCompanies.joinToString()}) "
                )
        }
        // A channel event stays visible while at least one of its invitations points to a channel
        // that is not hidden.
        if (hiddenChannels.isNotEmpty()) {
            typeSqlBuilder.append(
                "WHEN 'CHANNEL' " +
                        "THEN EXISTS (SELECT channel_channelID c " +
                        "FROM INVITATIONS " +
                        "WHERE eventID = EVENTS.ID AND c NOT IN (${hiddenChannels.joinToString()}))"
            )
        }
        typeSqlBuilder.append("ELSE 1 END)")

        // A row matches when it overlaps the range directly, or when it ended before the range and
        // is still repeating. Still repeating means either no repeat end, or a repeat end after
        // the range start whose local time of day is later than the event's start time, or whose
        // date is after the range's first date. The repeat CASE must also hold, and the type
        // filter applies to both cases.
        val query = SimpleSQLiteQuery(
            "SELECT * FROM EVENTS WHERE (" +
                    "NOT (STARTDATE > ? OR ENDDATE < ?) OR (ENDDATE < ? AND " +
                    "(REPEATEND IS NULL AND ? > ENDDATE OR (REPEATEND > ? AND " +
                    "(time(REPEATEND/1000, 'unixepoch', 'localtime') > " +
                    "time(STARTDATE/1000, 'unixepoch', 'localtime') OR " +
                    "date(REPEATEND/1000, 'unixepoch', 'localtime') > " +
                    "date(?, 'unixepoch', 'localtime') )))" +
                    "AND $repeatSqlBuilder" +
                    ")) AND $typeSqlBuilder",

            params.toTypedArray()
        )

        return observeRawEvents(query)
    }
}
