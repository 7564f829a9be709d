/*
 * Models one calendar month for the year view as a parcelable, sortable list element whose day,
 * month index, year and event days are bindable properties backed by the constructor fields. The
 * sorted list orders months by year, then by month index, and uses the id and data-class equality
 * to track items. The binding adapter passes the event days to a MonthView.
 */
package de.weldetia.zennolin.calendar.model

import android.os.Parcelable
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.BindingAdapter
import de.weldetia.calendar.entity.Appointment
import de.weldetia.calendar.ui.calendar.CalendarManager
import de.weldetia.calendar.ui.month.view.MonthView
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.room.encrypted.entities.DaysWithEvents_Room
import kotlinx.parcelize.Parcelize

/** UI model of a single calendar month */
@Parcelize
data class CalendarMonthUIModel(
    private var _day: Int = -1,
    private var _monthIndex: Int = -1,
    private var _year: Int = -1,
    private var _daysWithEvents: List<Long> = emptyList()
) : BaseObservable(), SortedListBaseElement<CalendarMonthUIModel, Long>, Parcelable {

    @get:Bindable
    var day: Int by bindDelegate(this::_day)

    @get:Bindable
    var monthIndex: Int by bindDelegate(this::_monthIndex)

    val monthName: String
        get() = CalendarManager.getMonthName(monthIndex)

    @get:Bindable
    var year: Int by bindDelegate(this::_year)

    fun setDate(day: Int, monthIndex: Int, year: Int) {
        this.day = day
        this.monthIndex = monthIndex
        this.year = year
    }

    @get:Bindable
    var daysWithEvents: List<Long> by bindDelegate(this::_daysWithEvents)

    /**
     * Keeps only each row's day value, in the rows' order.
     */
    fun setDaysWithEventsFromRooms(timestamps: List<DaysWithEvents_Room>) {
        daysWithEvents = timestamps.map { it.day }
    }

    /**
     * Joins the digits with no separator, so day 1, monthIndex 0 and year 2024 give "102024",
     * which becomes 102024.
     */
    override fun getId(): Long {
            return "$day$monthIndex$year".toLong()
        }

    /**
     * Data-class equality compares only the four constructor fields.
     */
    override fun hasContentChanged(compareTo: CalendarMonthUIModel?): Boolean {
        return this != compareTo
    }

    /**
     * Calls the generated data-class copy, taking the day from the property and keeping the other
     * fields as they are.
     */
    override fun copy(): CalendarMonthUIModel {
        return copy(_day = day)
    }

    /**
     * A null other compares this year against -1, so any year of 0 or more sorts after null. Years
     * 2024 and 2025 give a negative result, and in the same year monthIndex 3 against 5 does too.
     */
    override fun compareTo(other: CalendarMonthUIModel?): Int {
        return when {
            other == null || year != other.year -> {
                year.compareTo(other?.year ?: -1)
            }

            else -> {
                monthIndex.compareTo(other.monthIndex)
            }
        }
    }

    companion object {
        /**
         * Builds indexes 0 to 11, each month on day 1 with no event days.
         */
        fun createMonthsForYear(year: Int): List<CalendarMonthUIModel> {
            return ArrayList<CalendarMonthUIModel>().also { list ->
                repeat(12) {
                    list.add(CalendarMonthUIModel(1, it, year, emptyList()))
                }
            }
        }

        @BindingAdapter("daysWithEvents")
        @JvmStatic
        fun setDays(view: MonthView, days: List<Long>) {
            // Each day with events is handed to the month view as an appointment at that time,
            // which marks the day.
            view.setAppointmentList(days.map { day -> Appointment().apply { start = day; end = day } })
        }
    }
}
