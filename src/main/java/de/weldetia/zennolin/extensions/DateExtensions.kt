package de.weldetia.zennolin.extensions

import de.weldetia.zennolin.utils.DateUtils
import java.util.Calendar
import java.util.Date
import kotlin.math.ceil

/**
 * Calendar class extension for Date
 */
fun Date.toCalendar(): Calendar {
    return Calendar.getInstance().apply {
        time = this@toCalendar
    }
}

/**
 * Returns a [Calendar] set to the current time
 */
fun currentCalendar(): Calendar = Calendar.getInstance()

/**
 * Creates a [Calendar] for the given year, month and day of month
 */
fun calendarOf(year: Int, month: Int, date: Int): Calendar {
    // Fields not set here, such as the time of day, keep their values from the current moment.
    return currentCalendar().apply {
        set(year, month, date)
    }
}

/**
 * Creates a [Calendar] from a millis timestamp
 */
fun calendarFromMillis(timestamp: Long): Calendar {
    return currentCalendar().apply {
        timeInMillis = timestamp
    }
}

/**
 * Creates a [Calendar] from a [Date] object
 */
fun toCalendarObj(date: Date): Calendar {
    return currentCalendar().apply {
        timeInMillis = date.time
    }
}

/**
 * Creates a copy of a [Calendar]
 */
fun copy(cal: Calendar): Calendar {
    return currentCalendar().apply {
        timeInMillis = cal.timeInMillis
    }
}

/**
 * Changes the calendar in place and returns nothing, unlike the setters below, which return the
 * calendar for chaining.
 */
fun Calendar.setTimeToStartOfDay() {
    this[Calendar.HOUR_OF_DAY] = 0
    this[Calendar.MINUTE] = 0
    this[Calendar.SECOND] = 0
    this[Calendar.MILLISECOND] = 0
}

fun Calendar.setTimeToEndOfDay() {
    this[Calendar.HOUR_OF_DAY] = 23
    this[Calendar.MINUTE] = 59
    this[Calendar.SECOND] = 59
    this[Calendar.MILLISECOND] = 999
}

/**
 * Copies the time of day from [calendar]
 */
fun Calendar.setTimeFrom(calendar: Calendar) {
    this.setHourOfDay(calendar.hourOfDay)
    this.setMinute(calendar.minute)
    this.setSecond(calendar.second)
    this.setMillisecond(calendar.millisecond)
}

fun Calendar.setDay(day: Int): Calendar {
    this[Calendar.DAY_OF_MONTH] = day
    return this
}

fun Calendar.setDayOfMonth(day: Int): Calendar {
    this[Calendar.DAY_OF_MONTH] = day
    return this
}

fun Calendar.setHour(hour: Int): Calendar {
    // HOUR is the 12-hour field and keeps the current AM/PM; use setHourOfDay for 0 to 23.
    this[Calendar.HOUR] = hour
    return this
}

fun Calendar.setHourOfDay(hour: Int): Calendar {
    this[Calendar.HOUR_OF_DAY] = hour
    return this
}

fun Calendar.setMillisecond(millisecond: Int): Calendar {
    this[Calendar.MILLISECOND] = millisecond
    return this
}

fun Calendar.setMinute(min: Int): Calendar {
    this[Calendar.MINUTE] = min
    return this
}

fun Calendar.setMonth(month: Int): Calendar {
    this[Calendar.MONTH] = month
    return this
}

fun Calendar.setSecond(sec: Int): Calendar {
    this[Calendar.SECOND] = sec
    return this
}

fun Calendar.setYear(year: Int): Calendar {
    this[Calendar.YEAR] = year
    return this
}

val Calendar.day: Int
    get() = this[Calendar.DAY_OF_MONTH]

val Calendar.month: Int
    get() = this[Calendar.MONTH]

val Calendar.year: Int
    get() = this[Calendar.YEAR]

val Calendar.hourOfDay: Int
    get() = this[Calendar.HOUR_OF_DAY]

val Calendar.hour: Int
    get() = this[Calendar.HOUR]

val Calendar.minute: Int
    get() = this[Calendar.MINUTE]

val Calendar.second: Int
    get() = this[Calendar.SECOND]

val Calendar.millisecond: Int
    get() = this[Calendar.MILLISECOND]

val Calendar.dayOfMonth: Int
    get() = this[Calendar.DAY_OF_MONTH]

val Calendar.dayOfWeek: Int
    get() = this[Calendar.DAY_OF_WEEK]

/**
 * Day of the week counted from Monday (0) to Sunday (6)
 */
val Calendar.dayOfWeekFromMonday: Int
    get() = (this[Calendar.DAY_OF_WEEK] + 5) % 7

/**
 * Calculate difference between two [Calendar]s in days
 *
 * @param other [Calendar] to compare to
 * @return the number of days between the two given [Calendar]s
 */
fun Calendar.daysBetween(other: Calendar): Int {
    val thisDate = this.time
    val otherDate = other.time
    return DateUtils.daysBetween(thisDate, otherDate)
}

/**
 * Integer division truncates toward zero, so 13 days give 1 week and -13 days give -1.
 */
fun Calendar.weeksBetween(other: Calendar): Int = this.daysBetween(other) / 7

/**
 * Calculates difference between [Calendar] and [other] in months
 *
 */
fun Calendar.monthsBetween(other: Calendar): Int {
    // Compares only the year and month fields, ignoring day and time: January 31 to February 1
    // counts as one month.
    val monthsDiff = other.month - this.month
    return this.yearsBetween(other) * 12 + monthsDiff
}

/**
 * Calculates difference between [Calendar] and [other] in years
 *
 */
fun Calendar.yearsBetween(other: Calendar): Int = other.year - this.year

/**
 * Formats a calendar object in some format like "yyyy-MM-dd"
 *
 * @param format how the date should be formatted
 * @return string representation of the calendar
 */
fun Calendar.format(format: DateUtils.SCDateFormats): String = format.format(this)

/**
 * Formats a date object in some format like "yyyy-MM-dd"
 *
 * @param format how the date should be formatted
 * @return string representation of the date
 */
fun Date.format(format: DateUtils.SCDateFormats): String = format.format(this)

/**
 * Checks if two [Date]s are on the same day, ignoring their time.
 *
 * @param other [Date] to compare to
 * @return true, if this date is on the same day as other
 */
infix fun Date.isSameDayAs(other: Date): Boolean {
    val thisDate = this.toCalendar()
    val otherDate = other.toCalendar()
    return thisDate isSameDayAs otherDate
}

/**
 * Checks if a [Date] and a [Calendar] are on the same day, ignoring their time.
 *
 * @param other [Calendar] to compare to
 * @return true, if this date is on the same day as other
 */
infix fun Date.isSameDayAs(other: Calendar): Boolean = this.toCalendar() isSameDayAs other

/**
 * Checks if two [Calendar]s are on the same day, ignoring their time.
 *
 * @param other [Calendar] to compare to
 * @return true, if this date is on the same day as other
 */
infix fun Calendar.isSameDayAs(other: Calendar): Boolean =
    this.year == other.year && this.month == other.month && this.dayOfMonth == other.dayOfMonth

fun dateFromMillis(timestamp: Long): Date = Date(timestamp)

/**
 * Checks if date is on today's date
 *
 * @return true if date is from today
 */
val Calendar.isToday: Boolean get() = this isSameDayAs currentCalendar()

/**
 * Returns the Monday on or before the first day of the given month
 */
fun getCalendarGridStart(
    monthIndex: Int,
    year: Int
): Calendar {
    return currentCalendar().apply {
        set(year, monthIndex, 1, 0, 0, 0)
        // Moves back to the Monday of that week: (DAY_OF_WEEK + 5) mod 7 is 0 for Monday and 6 for
        // Sunday, so a month starting on a Wednesday (DAY_OF_WEEK 4) steps back 2 days.
        add(Calendar.DAY_OF_YEAR, -(dayOfWeek + 5).positiveModInt(7))
    }
}

/**
 * Returns the last day of the calendar grid for the given month
 */
fun getCalendarGridEnd(
    monthIndex: Int,
    year: Int,
    minWeeksAmount: Int = 6
): Calendar {
    return currentCalendar().apply {
        set(year, monthIndex, 1, 0, 0, 0)

        val monthMaxDates = this.getActualMaximum(Calendar.DAY_OF_MONTH)
        val monthMaxDate = monthMaxDates

        set(Calendar.DATE, monthMaxDate)
        val dayOfWeek = dayOfWeek
        // Days from the grid's Monday through the month's last day: a 31-day month ending on a
        // Wednesday gives 31 + 2 = 33.
        val datesCount = monthMaxDate + (dayOfWeek + 5).positiveModInt(7)
        // Float division so that a partial week counts as a full one: 33 / 7 gives 5 weeks.
        val weeksCount = ceil((datesCount / 7f)).toInt()
        // Pads with whole weeks up to the minimum week count, so for the example (6 - 5) * 7
        // = 7 extra days are added.
        val daysNeeded = (minWeeksAmount - weeksCount) * 7

        // The first term moves forward to the Sunday of the last week: from a Wednesday (index 2)
        // that is 4 days.
        add(Calendar.DAY_OF_YEAR, (6 - (dayOfWeek + 5).positiveModInt(7)) + daysNeeded)
    }
}
