/*
 * Holds a calendar event as a Room row, with its creator flattened into user_-prefixed columns,
 * and adds helpers on the API Event and EventRepeat types. fromEvent copies an Event into a row.
 * findInvitation and isAccessibleBy decide from the invitation list whether a user may see an
 * event. The repeat helpers move an event's dates forward by whole repeat intervals:
 * computeRepeatDate and computeRepeatEnd both take the number of intervals from countRepeats and
 * apply it with addRepeatInterval.
 */
package de.weldetia.zennolin.room.encrypted.entities

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import de.weldetia.zennolin.extensions.daysBetween
import de.weldetia.zennolin.extensions.toCalendar
import de.weldetia.zennolin.extensions.toCalendarObj
import de.weldetia.zennolin.extensions.monthsBetween
import de.weldetia.zennolin.extensions.weeksBetween
import de.weldetia.zennolin.extensions.yearsBetween
import de.weldetia.zennolin.other.extensions.toBooleanOrFallback
import de.weldetia.zennolin.room.encrypted.lite.UserWithName
import de.weldetia.zennolin_api.model.enums.EventRepeat
import de.weldetia.zennolin_api.model.enums.EventType
import de.weldetia.zennolin_api.model.enums.RespondStatus
import de.weldetia.zennolin_api.model.events.Event
import de.weldetia.zennolin_api.model.events.UserInvitation
import de.zennolin.messenger.settings.Settings
import java.util.Calendar
import java.util.Date
import kotlin.jvm.JvmStatic

@Entity(
    tableName = "EVENTS"
)
data class Event_Room(
    @PrimaryKey
    val id: Long,
    @Embedded(prefix = "user_")
    val user: UserWithName,
    val companyID: Long,

    val modifiedByID: Long?,


    val type: EventType,
    val name: String,
    val description: String,
    val location: String?,
    val allDay: Boolean,
    val startDate: Date?,
    val endDate: Date?,

    val repeat: EventRepeat,
    val repeatEnd: Date?,

    val created: Date?,
    val createdDST: Boolean,
    val lastModified: Date?,
    val deleted: Boolean
) : RoomEntity<Long> {

    override val primaryKey: Long
        get() = id

    companion object {

        /** Finds the invitation for the specified user */
        @JvmStatic
        fun Event.findInvitation(userID: Long = Settings.getInstance().userInformation.userID): UserInvitation? =
            userInvitations.find { invitation -> invitation.user?.getIDPrimitive() == userID }


        @JvmStatic
        fun Event.isAccessibleBy(userID: Long): Boolean {
            // The creator can always access the event, whatever the invitation list holds.
            if (creatorId == userID) return true
            val invitation = findInvitation(userID)
            // Other users need an invitation that is not DECLINED, so any other respond status
            // grants access, while having no invitation at all denies it.
            return invitation != null && invitation.respondStatus != RespondStatus.DECLINED
        }

        @JvmStatic
        fun fromEvent(event: Event): Event_Room {
            // Null allDay, createdDst and deleted flags are stored through toBooleanOrFallback, so the
            // columns stay non-null.
            return Event_Room(
                id = event.getIDPrimitive(),
                user = UserWithName(
                    userID = event.creatorId,
                    firstName = event.creator.firstName,
                    lastName = event.creator.lastName,
                    deleted = event.creator.deleted
                ),
                companyID = event.companyId,
                modifiedByID = event.modifier?.getIDPrimitive(),
                type = event.type,
                name = event.name,
                description = event.description,
                location = event.location,
                allDay = event.allDay.toBooleanOrFallback(),
                startDate = event.start,
                endDate = event.end,
                repeat = event.repeat,
                repeatEnd = event.repeatEnd,
                created = event.created,
                createdDST = event.createdDst.toBooleanOrFallback(),
                lastModified = event.lastModified,
                deleted = event.deleted.toBooleanOrFallback()
            )
        }


        /**
         * Moves the given calendar in place by repeatCount intervals and returns that same
         * instance; WEEKLY with 3 adds 21 days, and repeat values other than the four listed leave
         * the calendar unchanged.
         */
        private fun EventRepeat.addRepeatInterval(calendar: Calendar, repeatCount: Int): Calendar {
            when (this) {
                EventRepeat.WEEKLY -> calendar.apply { add(Calendar.DAY_OF_MONTH, 7 * repeatCount) }
                EventRepeat.DAILY -> calendar.apply { add(Calendar.DAY_OF_MONTH, repeatCount) }
                EventRepeat.MONTHLY -> calendar.apply { add(Calendar.MONTH, repeatCount) }
                EventRepeat.YEARLY -> calendar.apply { add(Calendar.YEAR, repeatCount) }
                else -> Unit
            }
            return calendar
        }

        /**
         * Counts the intervals between start and reference with the matching between-extension;
         * every other repeat value gives 0, so the helpers below then return the unshifted date.
         */
        private fun EventRepeat.countRepeats(
            start: Calendar,
            reference: Calendar
        ): Int = when (this) {
            EventRepeat.DAILY -> start.daysBetween(reference)
            EventRepeat.WEEKLY -> start.weeksBetween(reference)
            EventRepeat.MONTHLY -> start.monthsBetween(reference)
            EventRepeat.YEARLY -> start.yearsBetween(reference)
            else -> 0
        }

        /**
         * Counts intervals from the start date but shifts the end date, so the occurrence keeps
         * its original length: a DAILY event on day 1 from 10:00 to 11:00 with a count of 4 ends
         * on day 5 at 11:00.
         */
        fun EventRepeat.computeRepeatEnd(
            startDate: Date,
            endDate: Date,
            reference: Calendar
        ): Calendar? {
            val start = toCalendarObj(startDate)
            val end = toCalendarObj(endDate)
            val repeatCount = this.countRepeats(start, reference)
            return addRepeatInterval(end, repeatCount)
        }

        /**
         * Gives the start of the occurrence reached from startDate by the counted intervals; for
         * example, MONTHLY with a count of 2 moves a start on 15 March to 15 May.
         */
        fun EventRepeat.computeRepeatDate(startDate: Date, reference: Calendar): Calendar? {
            val start = toCalendarObj(startDate)
            val repeatCount = this.countRepeats(start, reference)
            return addRepeatInterval(start, repeatCount)
        }
    }
}
