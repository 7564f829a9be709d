/*
 * Holds the fields of one calendar event for the create, edit and details screens, and turns them
 * into the texts, colors and visibilities those layouts bind to. The constructor parameters are
 * the parcelled state. Each public property wraps one of them and calls notifyChange on every
 * write, while the create helpers change the backing fields directly and notify once. adjustEnd
 * and adjustUntil keep start, end and repeat end consistent. Every text and color getter needs
 * context to be set first, and copy produces an independent model for the details flow.
 */
package de.weldetia.zennolin.calendar.viewmodel

import android.content.Context
import android.os.Parcelable
import android.view.View

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import de.weldetia.zennolin.R
import de.weldetia.zennolin.calendar.ui.fragments.details.EventDetailsUIModel
import de.weldetia.zennolin.extensions.getColorCompat
import de.weldetia.zennolin.room.encrypted.EventAndInvitations
import de.weldetia.zennolin.room.encrypted.entities.Event_Room.Companion.computeRepeatDate
import de.weldetia.zennolin.room.encrypted.entities.Event_Room.Companion.computeRepeatEnd
import de.weldetia.zennolin.room.encrypted.lite.BaseUserLite
import de.weldetia.zennolin.utils.DateUtils
import de.weldetia.zennolin.utils.ResourceUtils
import de.weldetia.zennolin_api.model.enums.EventRepeat
import de.weldetia.zennolin_api.model.enums.EventType
import de.weldetia.zennolin_api.model.enums.RespondStatus

import java.util.Calendar

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Everything selected for the event being created, edited or shown. The create and edit screens
 * write into it, the details screen fills it with [loadFromEvent]. Any change refreshes all bound
 * views.
 */
@Parcelize
class EventUIModel(
    private var _eventID: Long = -1L,
    private var _name: String = "",
    private var _note: String = "",
    private var _location: String = "",
    private var _eventType: EventType = EventType.PERSONAL,
    private var _eventRepeat: EventRepeat = EventRepeat.NONE,
    private var _start: Calendar? = null,
    private var _end: Calendar? = null,
    private var _until: Calendar? = null,
    private var _allDay: Boolean = false,
    private var _notifyMembers: Boolean = true,
    private var _invitedUserIDs: MutableSet<Long> = mutableSetOf(),
    private var _invitedChannelIDs: MutableSet<Long> = mutableSetOf(),
    private var _created: Calendar? = null,
    private var _lastModified: Calendar? = null,
    private var _myRespondStatus: RespondStatus = RespondStatus.UNSET
) : BaseObservable(), EventDetailsUIModel, Parcelable {

    /**
     * Not parcelled, so after the model is restored from a parcel it stays null until set again;
     * until then every text getter returns "" and every color getter returns 0.
     */
    @IgnoredOnParcel
    var context: Context? = null
        set(value) { field = value; notifyChange() }

    /**
     * Source of userOwnerName; not parcelled, so it must be set again after a restore.
     */
    @IgnoredOnParcel
    @get:Bindable
    var userOwner: BaseUserLite? = null
        set(value) { field = value; notifyChange() }

    /**
     * A non-null value shows the edited row through editedVisibility and fills userEditName.
     */
    @IgnoredOnParcel
    @get:Bindable
    var userEdit: BaseUserLite? = null
        set(value) { field = value; notifyChange() }

    /**
     * Not parcelled, so a restored model starts with true again; copy carries the current value
     * over.
     */
    @IgnoredOnParcel
    @get:Bindable
    var isCreateEnabled: Boolean = true
        set(value) { field = value; notifyChange() }

    var eventID: Long
        get() = _eventID
        set(value) { _eventID = value; notifyChange() }

    @get:Bindable
    var name: String
        get() = _name
        set(value) { _name = value; notifyChange() }

    @get:Bindable
    var note: String
        get() = _note
        set(value) { _note = value; notifyChange() }
    /**
     * Read-only alias that returns the same value as the property above it; the other single-value
     * aliases below follow the same pattern.
     */
    val note3: String get() = note

    @get:Bindable
    var location: String
        get() = _location
        set(value) { _location = value; notifyChange() }
    val location3: String get() = location

    @get:Bindable
    var eventType: EventType
        get() = _eventType
        set(value) { _eventType = value; notifyChange() }
    val eventType3: EventType get() = eventType

    /**
     * adjustUntil runs after the new repeat is stored, so it reads the new value. For example,
     * with start on the 10th and until on the 12th, switching DAILY to WEEKLY pushes until to the
     * 17th, and switching to NONE clears it.
     */
    @get:Bindable
    var eventRepeat: EventRepeat
        get() = _eventRepeat
        set(value) { _eventRepeat = value; adjustUntil(); notifyChange() }
    val eventRepeat3: EventRepeat get() = eventRepeat

    /**
     * Assigning start here does not move the end; only setStartFromMillis calls adjustEnd.
     */
    @get:Bindable
    var start: Calendar?
        get() = _start
        set(value) { _start = value; notifyChange() }
    val start3: Calendar? get() = start

    @get:Bindable
    var end: Calendar?
        get() = _end
        set(value) { _end = value; notifyChange() }
    val end2: Calendar? get() = end

    @get:Bindable
    var until: Calendar?
        get() = _until
        set(value) { _until = value; notifyChange() }

    @get:Bindable
    var isAllDay: Boolean
        get() = _allDay
        set(value) { _allDay = value; notifyChange() }

    @get:Bindable
    var isNotifyMembers: Boolean
        get() = _notifyMembers
        set(value) { _notifyMembers = value; notifyChange() }

    /**
     * The getter hands out the live backing set, so adding to it directly changes the model
     * without a notification; only assigning a new set notifies.
     */
    var invitedUserIDs: MutableSet<Long>
        get() = _invitedUserIDs
        set(value) { _invitedUserIDs = value; notifyChange() }

    var invitedChannelIDs: MutableSet<Long>
        get() = _invitedChannelIDs
        set(value) { _invitedChannelIDs = value; notifyChange() }
    /**
     * The same set instance as invitedChannelIDs, typed read-only.
     */
    val invitedChannelIDs2: Set<Long> get() = invitedChannelIDs

    /**
     * Set only by the constructor and loadFromEvent; there is no setter.
     */
    val created2: Calendar? get() = _created
    val lastModified2: Calendar? get() = _lastModified

    var myRespondStatus: RespondStatus
        get() = _myRespondStatus
        set(value) { _myRespondStatus = value; notifyChange() }

    /**
     * Any id of 0 or below counts as a new, unsaved event.
     */
    val isNewEvent: Boolean get() = eventID <= 0
    val isPersonal: Boolean get() = eventType == EventType.PERSONAL
    val isChannel: Boolean get() = eventType == EventType.CHANNEL
    /**
     * Aliases for radio buttons: exactly one of these three is true for PERSONAL, COMPANY or
     * CHANNEL, and all are false for any other type.
     */
    val isPersonalChecked: Boolean get() = isPersonal
    val isCompanyChecked: Boolean get() = eventType == EventType.COMPANY
    val isChannelChecked: Boolean get() = isChannel

    val isNoRepeat: Boolean get() = eventRepeat == EventRepeat.NONE
    val isDaily: Boolean get() = eventRepeat == EventRepeat.DAILY
    val isWeekly: Boolean get() = eventRepeat == EventRepeat.WEEKLY
    val isMonthly: Boolean get() = eventRepeat == EventRepeat.MONTHLY
    val isYearly: Boolean get() = eventRepeat == EventRepeat.YEARLY

    /** The end must not lie before the start; a missing date counts as valid. */
    val isEndValid: Boolean
        get() = start == null || end == null || !end!!.before(start)

    // ---- create / edit screen ----

    fun setStartFromMillis(millis: Long) {
        // Replaces start with a fresh Calendar and keeps the existing end object. For example, a
        // start of 10:00 with no end gets an end of 11:00.
        _start = Calendar.getInstance().apply { timeInMillis = millis }
        // adjustEnd notifies as well, so this path fires two change notifications.
        adjustEnd(true)
        notifyChange()
    }

    fun setStartDate(year: Int, month: Int, day: Int) {
        // Mutates the existing start Calendar in place and keeps its time of day; without a start,
        // the current time is used. The month is zero-based, as in Calendar. The end is not
        // adjusted here, so a bad order only shows through isEndValid and endValidColor.
        _start = (start ?: Calendar.getInstance()).apply { set(year, month, day) }
        notifyChange()
    }

    fun setEndDate(year: Int, month: Int, day: Int) {
        // Same as setStartDate but for the end; the start is not adjusted.
        _end = (end ?: Calendar.getInstance()).apply { set(year, month, day) }
        notifyChange()
    }

    fun setStartTime(hour: Int, minute: Int) {
        // Only the hour and minute change; seconds and milliseconds stay as they were in the
        // existing or current Calendar.
        _start = (start ?: Calendar.getInstance()).apply {
            set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute)
        }
        notifyChange()
    }

    /**
     * Same as setStartTime for the end; the order against the start is not checked here.
     */
    fun setEndTime(hour: Int, minute: Int) {
        _end = (end ?: Calendar.getInstance()).apply {
            set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, minute)
        }
        notifyChange()
    }

    fun setUntilDate(year: Int, month: Int, day: Int) {
        // Without a repeat end, it starts from a clone of end, so end itself is not changed and
        // its time of day is kept, or from now. adjustUntil is not called, so the date may lie
        // before the next occurrence.
        _until = (until ?: end?.clone() as Calendar? ?: Calendar.getInstance()).apply { set(year, month, day) }
        notifyChange()
    }

    /**
     * Keeps the end after the start: when the start was changed ([startChanged]) the end moves to
     * one hour after it, otherwise the start moves to one hour before the end.
     */
    fun adjustEnd(startChanged: Boolean) {
        // Read once into locals so the checks and the clone use the same instances.
        val s = start
        val e = end
        if (startChanged) {
            // The end moves only when it is missing or strictly before the start; an equal time is
            // kept.
            if (s != null && (e == null || e.before(s))) {
                _end = (s.clone() as Calendar).apply { add(Calendar.HOUR_OF_DAY, 1) }
            }
        } else if (s != null && e != null && e.before(s)) {
            // For example, a start of 15:00 and an end of 14:00 make the start 13:00; a missing
            // start or end leaves both unchanged.
            _start = (e.clone() as Calendar).apply { add(Calendar.HOUR_OF_DAY, -1) }
        }
        notifyChange()
    }

    /** A repeat end lies no earlier than the next occurrence; no repeat has no repeat end. */
    fun adjustUntil() {
        // Returns without notifying when there is no repeat end, so nothing is ever set here from
        // null.
        val u = _until ?: return
        if (eventRepeat == EventRepeat.NONE) {
            _until = null
        } else if (u.before(nextOccurrence)) {
            // nextOccurrence builds a new Calendar on every read, so until gets its own instance
            // and does not share start.
            _until = nextOccurrence
        }
        notifyChange()
    }

    /** The first occurrence after the one starting at [start] (the start itself without repeat). */
    val nextOccurrence: Calendar
        get() = ((start ?: Calendar.getInstance()).clone() as Calendar).apply {
            // Works on a clone, so start is never changed; without a start it counts from now.
            // Calendar.add clamps the day, so a monthly event starting Jan 31 gives Feb 28, or Feb
            // 29 in a leap year.
            when (eventRepeat) {
                EventRepeat.DAILY -> add(Calendar.DAY_OF_MONTH, 1)
                EventRepeat.WEEKLY -> add(Calendar.WEEK_OF_YEAR, 1)
                EventRepeat.MONTHLY -> add(Calendar.MONTH, 1)
                EventRepeat.YEARLY -> add(Calendar.YEAR, 1)
                else -> Unit
            }
        }

    /**
     * The return inside let leaves the whole getter, so both a missing start and a missing context
     * give "".
     */
    val startDateText: String
        get() = start?.let { DateUtils.formatDate(context ?: return "", it.time) } ?: ""
    val startTimeText: String
        get() = start?.let { DateUtils.formatTime(context ?: return "", it.time) } ?: ""
    /**
     * Same pattern for the end date: "" when there is no end or no context.
     */
    val endDate: String
        get() = end?.let { DateUtils.formatDate(context ?: return "", it.time) } ?: ""
    val endTimeText: String
        get() = end?.let { DateUtils.formatTime(context ?: return "", it.time) } ?: ""

    /**
     * Primary text color while the end is valid, otherwise red; 0 without a context.
     */
    val endValidColor: Int
        get() {
            val ctx = context ?: return 0
            return if (isEndValid) ResourceUtils.getThemeColor(ctx, android.R.attr.textColorPrimary)
            else ctx.getColorCompat(R.color.scCal_Red)
        }

    /**
     * GONE for all-day events; VISIBLE otherwise.
     */
    val allDayVisibility: Int get() = if (isAllDay) View.GONE else View.VISIBLE
    /**
     * Shown only while the event is new.
     */
    val companyVisibility: Int get() = if (isNewEvent) View.VISIBLE else View.GONE
    val invitedChannelsVisibility: Int get() = if (isChannel) View.VISIBLE else View.GONE
    /**
     * The repeat-end row is hidden when the event does not repeat.
     */
    val untilVisibility: Int get() = if (isNoRepeat) View.GONE else View.VISIBLE

    val untilLabel: String
        get() {
            val ctx = context ?: return ""
            // A missing repeat end reads as the "never" string.
            val u = until ?: return ctx.getString(R.string.scCal_never)
            return ctx.getString(R.string.scCal_repeat_until, DateUtils.formatDate(ctx, u.time))
        }

    val eventTypeText: String
        get() = context?.getString(
            when (eventType) {
                // Any type outside these three shows the unknown string.
                EventType.PERSONAL -> R.string.scCal_typePrivate
                EventType.COMPANY -> R.string.scCal_typeCompany
                EventType.CHANNEL -> R.string.scCal_typeChannel
                else -> R.string.scCal_unknown
            }
        ) ?: ""

    val eventRepeatText: String
        get() = context?.getString(
            when (eventRepeat) {
                // Any repeat outside these five shows the unknown string.
                EventRepeat.NONE -> R.string.scCal_never
                EventRepeat.DAILY -> R.string.scCal_daily
                EventRepeat.WEEKLY -> R.string.scCal_weekly
                EventRepeat.MONTHLY -> R.string.scCal_monthly
                EventRepeat.YEARLY -> R.string.scCal_yearly
                else -> R.string.scCal_unknown
            }
        ) ?: ""

    /** How many members or channels are invited, by the event type. */
    val invitedSummary: String
        get() {
            // Channel events count channel ids; every other type counts user ids. The count is
            // passed both as the plural quantity and as the format argument, so 3 channels pick
            // the plural form for 3 and print 3.
            val res = context?.resources ?: return ""
            return if (isChannel) {
                if (invitedChannelIDs.isEmpty()) res.getString(R.string.scCal_noChannelSelected)
                else res.getQuantityString(R.plurals.scCal_someChannelsSelected, invitedChannelIDs.size, invitedChannelIDs.size)
            } else {
                if (invitedUserIDs.isEmpty()) res.getString(R.string.scCal_noMembersSelected)
                else res.getQuantityString(R.plurals.scCal_someMembersSelected, invitedUserIDs.size, invitedUserIDs.size)
            }
        }

    // ---- details screen ----

    /** Fills the model from a loaded event, with the occurrence that lies on [selectedDay]. */
    fun loadFromEvent(eventAndInvitations: EventAndInvitations, selectedDay: Calendar) {
        // Fields are written directly, so there is one notification at the end. Invited ids,
        // notify flag, respond status and the users are left as they were.
        val event = eventAndInvitations.event
        _eventID = event.id
        _name = event.name
        _note = event.description
        // A null location becomes "", so locationVisibility hides it.
        _location = event.location ?: ""
        _eventType = event.type
        _eventRepeat = event.repeat
        _allDay = event.allDay
        // The start is moved onto selectedDay by the repeat helper; the stored start date itself
        // is not used.
        _start = event.startDate?.let { event.repeat.computeRepeatDate(it, selectedDay) }
        // Needs both a stored end and a stored start; if either is missing, the end becomes null.
        _end = event.endDate?.let { e -> event.startDate?.let { event.repeat.computeRepeatEnd(it, e, selectedDay) } }
        // Each date is wrapped in a new Calendar; null stays null. The same applies to created and
        // lastModified below.
        _until = event.repeatEnd?.let { Calendar.getInstance().apply { time = it } }
        _created = event.created?.let { Calendar.getInstance().apply { time = it } }
        _lastModified = event.lastModified?.let { Calendar.getInstance().apply { time = it } }
        notifyChange()
    }

    /**
     * trim drops the joining space when one name part is empty; a missing user gives "".
     */
    val userOwnerName: String get() = userOwner?.let { "${it.firstName} ${it.lastName}".trim() } ?: ""
    val userEditName: String get() = userEdit?.let { "${it.firstName} ${it.lastName}".trim() } ?: ""

    /**
     * All-day events show only the date; others show date and time.
     */
    val startDisplayText: String
        get() = start?.let { s ->
            val ctx = context ?: return ""
            if (isAllDay) DateUtils.formatDate(ctx, s.time) else DateUtils.formatDateTime(ctx, s.time)
        } ?: ""

    val endDisplayText: String
        get() = end?.let { e ->
            val ctx = context ?: return ""
            if (isAllDay) DateUtils.formatDate(ctx, e.time) else DateUtils.formatDateTime(ctx, e.time)
        } ?: ""

    /**
     * "" when there is no last-modified date or no context.
     */
    val lastModifiedText: String
        get() = lastModified2?.let { DateUtils.formatDateTime(context ?: return "", it.time) } ?: ""

    /** The repeat, with its end when it has one. */
    val repeatText: String
        get() {
            val ctx = context ?: return ""
            // Without a repeat end, the endless format is used; both formats embed
            // eventRepeatText.
            val u = until ?: return ctx.getString(R.string.scCal_eventDetailsRepeatEndless, eventRepeatText)
            return ctx.getString(R.string.scCal_eventDetailsRepeatWithEnd, eventRepeatText, DateUtils.formatDate(ctx, u.time))
        }

    val repeatVisibility: Int get() = if (isNoRepeat) View.GONE else View.VISIBLE
    /**
     * Blank values, including whitespace only, hide the row; noteVisibility below does the same.
     */
    val locationVisibility: Int get() = if (location.isBlank()) View.GONE else View.VISIBLE
    val noteVisibility: Int get() = if (note.isBlank()) View.GONE else View.VISIBLE
    /**
     * Company events hide the invited row; all other types show it.
     */
    val invitedVisibility: Int get() = if (isCompanyChecked) View.GONE else View.VISIBLE
    val editedVisibility: Int get() = if (userEdit == null) View.GONE else View.VISIBLE

    val respondStatus: RespondStatus get() = myRespondStatus
    /**
     * True only for OPEN; ACCEPTED and DECLINED count as answered.
     */
    val isRespondPending: Boolean get() = myRespondStatus == RespondStatus.OPEN
    /** Only an invited user (one with a status) can respond. */
    val respondVisibility: Int
        get() = if (myRespondStatus == RespondStatus.UNSET || myRespondStatus == RespondStatus.UNKNOWN) View.GONE else View.VISIBLE

    /**
     * Green for accepted, red for declined, light grey for every other status; 0 without a
     * context.
     */
    val respondColor: Int
        get() = context?.getColorCompat(
            when (myRespondStatus) {
                RespondStatus.ACCEPTED -> R.color.scCal_Green
                RespondStatus.DECLINED -> R.color.scCal_Red
                else -> R.color.scCal_LightGrey
            }
        ) ?: 0

    /**
     * White text on the green or red background, black on grey.
     */
    val respondTextColor: Int
        get() = context?.getColorCompat(
            if (myRespondStatus == RespondStatus.ACCEPTED || myRespondStatus == RespondStatus.DECLINED) R.color.scCal_White
            else R.color.scCal_Black
        ) ?: 0

    /**
     * The id required by EventDetailsUIModel; it is the same value as eventID.
     */
    override fun getId(): Long = eventID

    /**
     * Start, end and until are cloned and both id sets copied, so edits to the copy leave this
     * model alone. created and lastModified are passed as the same Calendar instances.
     */
    override fun copy(): EventDetailsUIModel = EventUIModel(
        _eventID, _name, _note, _location, _eventType, _eventRepeat, _start?.clone() as Calendar?,
        _end?.clone() as Calendar?, _until?.clone() as Calendar?, _allDay,
        _notifyMembers, _invitedUserIDs.toMutableSet(), _invitedChannelIDs.toMutableSet(), _created,
        _lastModified, _myRespondStatus
    ).also {
        // Non-parcelled fields are copied through their setters, so each fires a notification on
        // the new model.
        it.context = context
        it.userOwner = userOwner
        it.userEdit = userEdit
        it.isCreateEnabled = isCreateEnabled
    }
}
