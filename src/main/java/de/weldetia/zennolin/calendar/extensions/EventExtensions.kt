package de.weldetia.zennolin.calendar.extensions

import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.calendarOf
import de.weldetia.zennolin.extensions.year
import de.weldetia.zennolin.extensions.currentCalendar
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.room.encrypted.entities.EventFilter_Room
import de.weldetia.zennolin.utils.ResourceUtils
import de.weldetia.zennolin_api.model.enums.EventType
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

const val DEFAULT_WINDOW_SIZE = 30

/**
 * Color tint for the event filter type
 */
fun EventFilter_Room.EventFilterType.colorForFilterType(): Int {
    return when (this) {
        EventFilter_Room.EventFilterType.PRIVATE -> EventType.PERSONAL
        EventFilter_Room.EventFilterType.CHANNEL -> EventType.CHANNEL
        EventFilter_Room.EventFilterType.COMPANY -> EventType.COMPANY
    }.colorForEventType()
}

/**
 * Color tint for the event type
 */
fun EventType.colorForEventType(): Int {
    return when (this) {
        EventType.PERSONAL -> R.color.success
        EventType.CHANNEL -> R.color.medium_blue
        EventType.COMPANY -> R.color.danger_dm
        else -> ResourceUtils.getThemeColorResId(App.context, R.attr.scCalEventTypeUnknown)
    }
}

fun getShortWeekdayName(index: Int): String {
    val weekdays = DateFormatSymbols(Locale.getDefault()).shortWeekdays
    // DateFormatSymbols.shortWeekdays is 1-based with an empty slot 0, so index 0 maps to Sunday
    // and 8 to Monday (8 % 7 + 1 = 2).
    return weekdays[(index % 7) + 1].replace(".", "").uppercase(Locale.getDefault())
}

fun getWeekOfYear(day: Int, month: Int, year: Int): Int {
    return calendarOf(year, month, day).apply {
        // The week containing January 1 always counts as week 1, with weeks starting on Monday.
        minimalDaysInFirstWeek = 1
        firstDayOfWeek = Calendar.MONDAY
    }.get(Calendar.WEEK_OF_YEAR)
}

fun getDayIndexWindow(): List<Int> {
    val currentYear = currentCalendar().year
    // The upper bound is exclusive, so year Y yields Y-15 through Y+14, 30 years in all.
    return (currentYear - (DEFAULT_WINDOW_SIZE / 2) until currentYear + (DEFAULT_WINDOW_SIZE / 2)).toList()
}

/**
 * The years the year view pages through, one per page: from 15 years before the current year to
 * 14 years after it, so the current year stands at the centre page.
 */
fun eventYears(): List<Int> {
    val currentYear = currentCalendar().year
    return (currentYear - 15 until currentYear + 15).toList()
}
