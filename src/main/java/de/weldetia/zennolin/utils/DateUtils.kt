package de.weldetia.zennolin.utils

import android.content.Context
import android.text.format.DateFormat as AndroidDateFormat
import android.text.format.DateUtils as AndroidDateUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Formatting and comparing of dates as the app shows them.
 */
object DateUtils {

    /**
     * The fixed date formats of the app; the LOCALE_* ones follow the device's locale.
     */
    enum class SCDateFormats(private val pattern: String?, private val localeStyle: Int = DateFormat.DEFAULT, private val isTime: Boolean = false) {
        DATE("dd.MM.yyyy"),
        DATE_LONG("dd. MMMM yyyy"),
        DATE_TIME("dd.MM.yyyy HH:mm"),
        NEW_STYLE_DATE_TIME("dd.MM.yyyy, HH:mm"),
        TIME_SHORT("HH:mm"),
        FULL_DATE("EEEE, dd. MMMM yyyy"),
        FULL_DATE_SHORT_DAY("EEE, dd. MMMM yyyy"),
        MONTH_YEAR("MMMM yyyy"),
        LOCALE_DATE(null, DateFormat.MEDIUM),
        LOCALE_TIME(null, DateFormat.SHORT, true);

        private fun formatter(): DateFormat = when {
            pattern != null -> SimpleDateFormat(pattern, Locale.getDefault())
            isTime -> DateFormat.getTimeInstance(localeStyle, Locale.getDefault())
            else -> DateFormat.getDateInstance(localeStyle, Locale.getDefault())
        }

        fun format(date: Date): String = formatter().format(date)

        fun format(calendar: Calendar): String = format(calendar.time)
    }

    /** The date in the device's short date format; empty without a date. */
    @JvmStatic
    fun formatDate(context: Context, date: Date?): String =
        date?.let { AndroidDateFormat.getDateFormat(context).format(it) } ?: ""

    /** The date with the month written out, in the device's long date format. */
    @JvmStatic
    fun formatLongDate(context: Context, date: Date): String = AndroidDateFormat.getLongDateFormat(context).format(date)

    /** The time in the device's 12 or 24 hour format. */
    @JvmStatic
    fun formatTime(context: Context, date: Date): String = AndroidDateFormat.getTimeFormat(context).format(date)

    @JvmStatic
    fun formatDateTime(context: Context, date: Date?): String =
        date?.let { formatDate(context, it) + " " + formatTime(context, it) } ?: ""

    @JvmStatic
    fun formatCurrentDate(): String = SCDateFormats.DATE.format(Date())

    @JvmStatic
    fun formatCurrentDateTime(): String = SCDateFormats.DATE_TIME.format(Date())

    /**
     * "start – end"; with [withTime] the times are shown too, and a range within one day shows the
     * date once.
     */
    @JvmStatic
    fun formatShortDateRange(context: Context, start: Date?, end: Date?, withTime: Boolean): String {
        if (start == null || end == null) return if (withTime) formatDateTime(context, start ?: end) else formatDate(context, start ?: end)
        if (!withTime) {
            return if (isSameDay(start, end)) formatDate(context, start) else formatDate(context, start) + " – " + formatDate(context, end)
        }
        if (isSameDay(start, end)) return formatDate(context, start) + ", " + formatTime(context, start) + " – " + formatTime(context, end)
        return formatDateTime(context, start) + " – " + formatDateTime(context, end)
    }

    /** A range over several days, see [formatShortDateRange]. */
    @JvmStatic
    fun formatDateRange(context: Context, start: Date, end: Date, withTime: Boolean): String =
        formatShortDateRange(context, start, end, withTime)

    /** "HH:mm – HH:mm" for a range within one day. */
    @JvmStatic
    fun formatTimeRange(start: Date, end: Date): String =
        SCDateFormats.TIME_SHORT.format(start) + " – " + SCDateFormats.TIME_SHORT.format(end)

    /** The start of an event: its date, and its time unless it lasts all day. */
    @JvmStatic
    fun formatEventTime(context: Context, start: Date, allDay: Boolean, withDate: Boolean): String = when {
        allDay -> formatDate(context, start)
        withDate -> formatDateTime(context, start)
        else -> formatTime(context, start)
    }

    /** The span of an event, see [formatShortDateRange]. */
    @JvmStatic
    fun formatEventDate(context: Context, start: Date, end: Date?, withTime: Boolean): String =
        formatShortDateRange(context, start, end, withTime)

    /** A played or total length as m:ss, or h:mm:ss from one hour on. */
    @JvmStatic
    fun formatElapsedClock(millis: Long): String = AndroidDateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(millis))

    /** "Today", "Yesterday", or the date, as the heading of a day's messages. */
    @JvmStatic
    fun formatDateLabel(context: Context, date: Date): String =
        AndroidDateUtils.getRelativeTimeSpanString(date.time, System.currentTimeMillis(), AndroidDateUtils.DAY_IN_MILLIS,
            AndroidDateUtils.FORMAT_SHOW_DATE).toString()

    /** How long ago, short: "5 min. ago". */
    @JvmStatic
    fun formatShortRelative(context: Context, date: Date): String =
        AndroidDateUtils.getRelativeTimeSpanString(date.time, System.currentTimeMillis(), AndroidDateUtils.MINUTE_IN_MILLIS,
            AndroidDateUtils.FORMAT_ABBREV_RELATIVE).toString()

    /** How long ago, with the time: "Yesterday, 14:05". */
    @JvmStatic
    fun formatRelativeDateTimeLong(context: Context, date: Date): String =
        AndroidDateUtils.getRelativeDateTimeString(context, date.time, AndroidDateUtils.MINUTE_IN_MILLIS,
            AndroidDateUtils.WEEK_IN_MILLIS, 0).toString()

    /**
     * The time of a message in a list: the time for today, else the date, with [withTime] the date
     * and the time.
     */
    @JvmStatic
    fun getTimeDifferenceChatMessages(context: Context, date: Date, withTime: Boolean): String = when {
        AndroidDateUtils.isToday(date.time) -> formatTime(context, date)
        withTime -> formatDateTime(context, date)
        else -> formatDate(context, date)
    }

    /** Whether more than [seconds] lie between [from] and [to]; true when there is no [from]. */
    @JvmStatic
    fun isDifferenceBeyond(from: Date?, to: Date, seconds: Long): Boolean =
        from == null || to.time - from.time > TimeUnit.SECONDS.toMillis(seconds)

    @JvmStatic
    fun isDifferenceBeyond(fromMillis: Long, to: Date, seconds: Long): Boolean = isDifferenceBeyond(Date(fromMillis), to, seconds)

    /** Order of two dates; a missing date comes first. */
    @JvmStatic
    fun compareDates(first: Date?, second: Date?): Int = when {
        first == null && second == null -> 0
        first == null -> -1
        second == null -> 1
        else -> first.compareTo(second)
    }

    /** Order of the days of two dates, ignoring the time. */
    @JvmStatic
    fun compareDays(first: Date, second: Date): Int = compareDates(startOfDay(first).time, startOfDay(second).time)

    /** Whole calendar days from [first] to [second]. */
    @JvmStatic
    fun daysBetween(first: Date, second: Date): Int =
        Math.round((startOfDay(second).timeInMillis - startOfDay(first).timeInMillis) / TimeUnit.DAYS.toMillis(1).toDouble()).toInt()

    /** First and last moment of the day of [calendar]. */
    @JvmStatic
    fun getFirstAndLastTimestampOfDay(calendar: Calendar): Pair<Date, Date> {
        val start = startOfDay(calendar.time)
        val end = (start.clone() as Calendar).apply {
            add(Calendar.DAY_OF_MONTH, 1)
            add(Calendar.MILLISECOND, -1)
        }
        return Pair(start.time, end.time)
    }

    private fun isSameDay(first: Date, second: Date) = compareDays(first, second) == 0

    private fun startOfDay(date: Date): Calendar = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}
