/*
 * A parcelable, data-bound list item for one calendar event. It is built either from raw fields or
 * from an Event_Room row. In the second case a selected day can map a repeating event onto that
 * day's occurrence through realStart and realEnd. The UI reads dateText, the participant icon and
 * the type color. As a sorted-list element it is keyed by eventID and ordered by occurrence start,
 * then end, then title. It reports changed content whenever equals fails, and equals compares
 * every constructor field.
 */
package de.weldetia.zennolin.calendar.model

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcelable

import androidx.core.content.ContextCompat
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.R
import de.weldetia.zennolin.calendar.extensions.colorForEventType
import de.weldetia.zennolin.extensions.isSameDayAs
import de.weldetia.zennolin.extensions.toCalendar
import de.weldetia.zennolin.extensions.getColorCompat
import de.weldetia.zennolin.globals.bindDelegateToField
import de.weldetia.zennolin.room.encrypted.entities.Event_Room
import de.weldetia.zennolin.utils.DateUtils
import de.weldetia.zennolin_api.model.enums.EventRepeat
import de.weldetia.zennolin_api.model.enums.EventType

import java.util.Calendar
import java.util.Date

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class EventLiteUIModel(
    private val context: @RawValue Context,
    private val eventID: Long,
    val title: String,
    var allday: Boolean,
    var begin: Date? = null,
    var end: Date? = null,
    private var realStart: Calendar? = null,
    private var realEnd: Calendar? = null,
    var type: EventType = EventType.UNSET,
    var repeatType: EventRepeat = EventRepeat.UNKNOWN,
    var _isParticipant: Boolean = true
) : BaseObservable(), SortedListBaseElement<EventLiteUIModel, Long>, Parcelable {

    /**
     * realStart is computed only when both a selected calendar and a start date exist, and realEnd
     * additionally needs an end date. Otherwise they stay null, and dateText and compareTo fall
     * back to begin and end.
     */
    constructor(
        context: Context,
        event: Event_Room,
        isParticipant: Boolean = true,
        selectedCalendar: Calendar? = null
    ) : this(
        context,
        event.id,
        event.name,
        event.allDay,
        event.startDate,
        event.endDate,
        realStart = if (selectedCalendar == null || event.startDate == null) null
        else with(Event_Room) { event.repeat.computeRepeatDate(event.startDate!!, selectedCalendar) },
        realEnd = if (selectedCalendar == null || event.startDate == null || event.endDate == null) null
        else with(Event_Room) {
            event.repeat.computeRepeatEnd(event.startDate!!, event.endDate!!, selectedCalendar)
        },
        event.type,
        event.repeat,
        isParticipant
    )

    /**
     * The delegate is excluded from parceling because the value lives in _isParticipant, which is
     * a constructor field and is parceled with the rest.
     */
    @IgnoredOnParcel
    @get:Bindable
    var isParticipant: Boolean by bindDelegateToField(
        604, // binding id of "participant"
        ::_isParticipant
    )

    /**
     * All-day events show the fixed string. Events whose end falls on another day show a date
     * range, using the occurrence times when they are known. Otherwise a time range is shown, so
     * begin 10:00 with no end yields formatTimeRange(10:00, 10:00). With no begin the text is
     * empty.
     */
    val dateText: String
        get() = if (allday) context.getString(R.string.all_day)
        else begin?.let { start ->
            if (end != null && !end!!.isSameDayAs(start)) DateUtils.formatDateRange(
                context,
                realStart?.time ?: start,
                realEnd?.time ?: end!!,
                true
            ) else DateUtils.formatTimeRange(start, end ?: start)
        } ?: ""

    /**
     * Bound to "participant", so the icon is re-read when that property changes. It is a filled
     * circle for participants and an outline for everyone else.
     */
    @Bindable("participant")
    fun getParticipantIcon(): Drawable? {
        val res = if (isParticipant) R.drawable.circle_simple else R.drawable.circle_outline
        return ContextCompat.getDrawable(context, res)
    }

    fun getTypeColor(): Int = type.colorForEventType()

    override fun getId(): Long = eventID

    override fun hasContentChanged(newItem: EventLiteUIModel?): Boolean = this != newItem

    /**
     * Passes isParticipant, which reads _isParticipant, so the copy compares equal to the
     * original.
     */
    override fun copy(): EventLiteUIModel = EventLiteUIModel(
        context,
        eventID,
        title,
        allday,
        begin,
        end,
        realStart,
        realEnd,
        type,
        repeatType,
        isParticipant
    )

    /**
     * The same id returns 0 whatever the dates, and a null other sorts before this item. If other
     * lacks a start or an end, this item goes after it. If this item lacks a start, the result is
     * 0. If the starts tie and this item lacks an end, the result is also 0. For example, two
     * items starting at 9:00 that end at 10:00 and 11:00 give a negative result, so the earlier
     * end comes first.
     */
    override fun compareTo(other: EventLiteUIModel?): Int {
        if (other != null && other.id == this.id) return 0
        if (other == null) return 1 //this is "larger" --> move to end

        val start = realStart ?: begin?.toCalendar()
        val end = realEnd ?: this.end?.toCalendar()
        val otherStart = other.realStart ?: other.begin?.toCalendar() ?: return 1
        val otherEnd = other.realEnd ?: other.end?.toCalendar() ?: return 1

        return start?.compareTo(otherStart)?.let { startResult ->
            if (startResult != 0) startResult
            else end?.compareTo(otherEnd)?.let { if (it != 0) it else title.compareTo(other.title) }
        } ?: 0
    }

    override fun describeContents() = 0

    /**
     * Context is included, so two items built from the same data with different contexts count as
     * changed content.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is EventLiteUIModel -> false /* Null is not an instance of anything. */
            context != other.context -> false
            eventID != other.eventID -> false
            title != other.title -> false
            allday != other.allday -> false
            begin != other.begin -> false
            end != other.end -> false
            realStart != other.realStart -> false
            realEnd != other.realEnd -> false
            type != other.type -> false
            repeatType != other.repeatType -> false
            _isParticipant != other._isParticipant -> false
            else -> true
        }
    }

    /**
     * Hashes exactly the fields equals compares, folding each into the result with 31, and a null
     * date counts as 0.
     */
    override fun hashCode(): Int {
        var result = context.hashCode()
        result = 31 * result + eventID.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + allday.hashCode()
        result = 31 * result + (begin?.hashCode() ?: 0)
        result = 31 * result + (end?.hashCode() ?: 0)
        result = 31 * result + (realStart?.hashCode() ?: 0)
        result = 31 * result + (realEnd?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + repeatType.hashCode()
        result = 31 * result + _isParticipant.hashCode()
        return result
    }

    override fun toString(): String {
        return "EventLiteUIModel(context=$context, eventID=$eventID, title=$title, allday=$allday, begin=$begin, end=$end, realStart=$realStart, realEnd=$realEnd, type=$type, repeatType=$repeatType, _isParticipant=$_isParticipant)"
    }
}
