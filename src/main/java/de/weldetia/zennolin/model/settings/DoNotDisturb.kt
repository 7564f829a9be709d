/*
 * Models one Do-Not-Disturb entry: an on/off flag, a start and end time of day, a set of weekdays
 * and a numeric id. Entries are read from and written to JSON. Two entries count as the same entry
 * when their ids match, and hasContentChanged detects edits to an entry with the same id.
 * compareTo orders entries for sorting. isActiveNow tests the current local clock against the
 * window, including windows that run past midnight. The nested Day enum maps indices 0 to 6
 * (Monday first) to string resources, and SimpleTime holds an hour and minute compared as minutes
 * since midnight.
 */
package de.weldetia.zennolin.model.settings

import android.os.Parcelable

import androidx.annotation.StringRes

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.R

import java.util.Calendar
import java.util.EnumSet

import kotlinx.parcelize.Parcelize

import org.json.JSONArray
import org.json.JSONObject

/**
 * Container class for Do-Not-Disturb containing the Information required
 * to show a item in the Fragment/Adapter
 */
@Parcelize
data class DoNotDisturb(
    var isActive: Boolean,
    var start: SimpleTime,
    var end: SimpleTime,
    val days: EnumSet<Day> = EnumSet.noneOf(Day::class.java),
    private val id: Long = System.currentTimeMillis()
) : Parcelable, SortedListBaseElement<DoNotDisturb, Long> {

    /**
     * Stamps a fresh id from the current clock, so entries built within the same millisecond share
     * an id and count as the same entry.
     */
    constructor(
        isActive: Boolean, start: SimpleTime, end: SimpleTime, days: EnumSet<Day>
    ) : this(isActive, start, end, days, System.currentTimeMillis())

    /**
     * Copies the days into a set of its own, so adding or removing days on the copy leaves the
     * original as it is. The copy keeps the id of the source.
     */
    constructor(other: DoNotDisturb) : this(other.isActive, other.start, other.end, EnumSet.copyOf(other.days), other.id)
    /**
     * Reads two layouts. When a "start" key is present, the times are read as epoch millis in the
     * device time zone. Otherwise they come from the concatenated hour/minute keys. Missing values
     * become false, 0 or the fallback id.
     */
    constructor(json: JSONObject, fallbackID: Long = System.currentTimeMillis()) : this(
        json.optBoolean(ACTIVE_KEY), if (json.has(START_KEY)) { // New format
        SimpleTime(json.optLong(START_MILLIS_KEY))
    } else { // OLD format compatibility
        SimpleTime(
            json.optInt(START_KEY + HOUR_KEY),
            json.optInt(START_KEY + MINUTE_KEY),
        )
    }, if (json.has(END_KEY)) { // New format
        SimpleTime(json.optLong(END_MILLIS_KEY))
    } else { // Old format
        SimpleTime(
            json.optInt(END_KEY + HOUR_KEY),
            json.optInt(END_KEY + MINUTE_KEY),
        )
    }, EnumSet.noneOf(Day::class.java), json.optLong(ID_KEY, fallbackID)
    ) {
        // Without a days array the entry keeps an empty day set, and indices outside 0..6 are
        // skipped rather than failing.
        val dayArray = json.optJSONArray(DAYS_KEY) ?: return
        for (i in 0 until dayArray.length()) {
            Day.getFromIndex(dayArray.optInt(i))?.let { days.add(it) }
        }
    }

    /**
     * Goes through the copy constructor so the day set is not shared with this entry.
     */
    override fun copy(): DoNotDisturb = DoNotDisturb(this)

    fun addDayByIndex(weekIndex: Int) {
        Day.getFromIndex(weekIndex)?.let{ days.add(it) }
    }

    fun addDay(day: Day) {
        days.add(day)
    }

    fun removeDay(day: Day) {
        days.remove(day)
    }

    fun containsDay(day: Day): Boolean {
        return days.contains(day)
    }

    fun hasAnyDays(): Boolean {
        return days.isNotEmpty()
    }

    val isActiveNow: Boolean
        get() {
            if (!isActive) return false
            val now = Calendar.getInstance()
            // Calendar numbers Sunday as 1 and Saturday as 7, and adding 5 mod 7 shifts this so
            // Monday is 0. For example, Monday is 2 and (2+5)%7 = 0, giving MONDAY, while Sunday
            // is 1 and gives 6, SUNDAY.
            val weekDay: Day = Day.getFromIndex((now.get(Calendar.DAY_OF_WEEK) + 5) % 7) ?: return false
            // Only today's weekday is checked, also for the part of a window that falls after
            // midnight.
            if (!containsDay(weekDay)) return false
            val nowTime = SimpleTime(now).toMinutes()
            val startTime = start.toMinutes()
            val endTime = end.toMinutes()
            // A window with start before end includes both ends, so 09:00–17:00 holds at 17:00. If
            // start is later than end, the window wraps: with 22:00–06:00, both 23:00 (1380 >
            // 1320) and 03:00 (180 < 360) count.
            return if (nowTime <= endTime && nowTime >= startTime) true else (startTime > endTime && (nowTime > startTime || nowTime < endTime))
        }

    override fun getId(): Long = id

    /**
     * Writes times only in the hour/minute layout and days as ordinals, so reading the result back
     * goes through the old-format branch of the JSON constructor.
     */
    fun toJson(): JSONObject = JSONObject().apply {
        put(ID_KEY, id)
        put(ACTIVE_KEY, isActive)
        // Old Format for compatibility
        put(START_KEY + HOUR_KEY, start.hour)
        put(START_KEY + MINUTE_KEY, start.minute)
        put(END_KEY + HOUR_KEY, end.hour)
        put(END_KEY + MINUTE_KEY, end.minute)
        val weekDayArray = JSONArray()
        for (weekDay in days) {
            weekDayArray.put(weekDay.ordinal)
        }
        put(DAYS_KEY, weekDayArray)
    }

    val rawId: Long
        get() = id

    /**
     * Entries with equal ids can still differ here: a changed flag, time or day set counts as
     * changed content.
     */
    override fun hasContentChanged(model: DoNotDisturb): Boolean {
        if (model.isActive != isActive) return true
        return !isSameSchedule(model)
    }

    /**
     * Ignores the active flag and the id, so two separate entries can share a schedule.
     */
    fun isSameSchedule(model: DoNotDisturb): Boolean {
        if (model.start != start) return false
        if (model.end != end) return false
        return model.days == days
    }

    override fun compareTo(other: DoNotDisturb): Int {
        // Active entries come first because the Boolean result is negated: true against false
        // gives 1, then -1. Next the lowest day ordinal decides, so an entry starting Monday (0)
        // sorts before one starting Wednesday (2). After that come the start time and then the end
        // time.
        return this.isActive.compareTo(other.isActive).let { if (it != 0) return@compareTo -it }
            .let {
                (this.days.minOfOrNull { day -> day.ordinal }
                    ?.compareTo(other.days.minOfOrNull { it.ordinal } ?: Int.MAX_VALUE)
                    ?: 0).let { if (it != 0) return@compareTo it }
            }.let {
                this.start.compareTo(other.start).let { comp ->
                    if (comp != 0) return@compareTo comp
                }
            }.let {
                return this.end.compareTo(other.end)
            }
    }

    // Two entries are the same entry when their ids match
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as DoNotDisturb
        return id == other.id
    }

    override fun hashCode(): Int = id.hashCode()

    /**
     * Ordinal order is also the index written to JSON and read by getFromIndex.
     */
    enum class Day(@StringRes val title: Int) {
        MONDAY(R.string.monday), TUESDAY(R.string.tuesday), WEDNESDAY(R.string.wednesday), THURSDAY(
            R.string.thursday
        ),
        FRIDAY(R.string.friday), SATURDAY(R.string.saturday), SUNDAY(R.string.sunday);

        // Returns a plain Int with no wrap-around, so SUNDAY + 1 gives 7, not a Day.
        operator fun plus(index: Int): Int {
            return this.ordinal + index
        }

        operator fun minus(index: Int): Int {
            return this.ordinal - index
        }

        operator fun plus(day: Day): Int {
            return this.plus(day.ordinal)
        }

        operator fun minus(day: Day): Int {
            return this.minus(day.ordinal)
        }

        // True when this day's ordinal is one past the given index, so TUESDAY isNextDay MONDAY
        // holds. MONDAY isNextDay SUNDAY is false because 0 ≠ 7.
        infix fun isNextDay(other: Int): Boolean = ordinal == other + 1
        infix fun isNextDay(other: Day): Boolean = isNextDay(other.ordinal)

        companion object {
            fun getFromIndex(index: Int): Day? {
                return when (index) {
                    0 -> MONDAY
                    1 -> TUESDAY
                    2 -> WEDNESDAY
                    3 -> THURSDAY
                    4 -> FRIDAY
                    5 -> SATURDAY
                    6 -> SUNDAY
                    else -> null
                }
            }
        }
    }

    @Parcelize
    data class SimpleTime(val hour: Int, val minute: Int) : Parcelable, Comparable<SimpleTime> {
        /**
         * Takes only the hour of day and minute from the instant, in the device's default time
         * zone, and drops the seconds.
         */
        constructor(timeInMillis: Long) : this(Calendar.getInstance().apply {
            this.timeInMillis = timeInMillis
        })

        constructor(calendar: Calendar) : this(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))

        private val paddedHour: CharSequence
            get() = hour.toString().padStart(2, '0')

        private val paddedMinute: CharSequence
            get() = minute.toString().padStart(2, '0')

        /**
         * For example, 09:30 gives 570, and this one number drives compareTo, isAfter, isBefore
         * and the window check.
         */
        fun toMinutes(): Int {
            return hour * 60 + minute
        }

        override operator fun compareTo(other: SimpleTime): Int {
            return this.toMinutes().compareTo(other.toMinutes());
        }

        infix fun isAfter(other: SimpleTime): Boolean {
            return toMinutes() > other.toMinutes();
        }

        infix fun isBefore(other: SimpleTime): Boolean {
            return toMinutes() < other.toMinutes();
        }

        /**
         * Pads both parts to two digits, so 9:05 prints as "09:05".
         */
        override fun toString(): String {
            return "$paddedHour:$paddedMinute"
        }
    }

    companion object {

        private const val HOUR_KEY = "hour"
        private const val MINUTE_KEY = "minute"
        private const val START_MILLIS_KEY = "start"
        private const val END_MILLIS_KEY = "end"

        private const val ACTIVE_KEY = "active"
        private const val DAYS_KEY = "days"

        private const val ID_KEY = "id"

        /**
         * These are the same strings as the millis keys. The old layout appends HOUR_KEY or
         * MINUTE_KEY, giving "starthour" and so on, so the presence of a bare "start" key tells
         * the two formats apart.
         */
        private const val START_KEY = "start"
        private const val END_KEY = "end"
    }
}
