/*
 * Shows one month's day grid on a single page and turns taps into one of two callbacks. Year,
 * month, day and event days come from the Bundle built by newInstance, are read in onViewCreated
 * and are written into the binding's model. A tap becomes a Calendar: if it lands in this page's
 * month, only the day number goes to dayClickListener; otherwise the whole Calendar goes to
 * dateClickListener.
 */
package de.weldetia.zennolin.calendar.ui.fragments.month

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import de.weldetia.calendar.entity.Appointment
import de.weldetia.calendar.ui.month.view.MonthView
import de.weldetia.zennolin.R
import de.weldetia.zennolin.calendar.model.CalendarMonthUIModel
import de.weldetia.zennolin.databinding.RowMonthBinding
import de.weldetia.zennolin.extensions.day
import de.weldetia.zennolin.extensions.month
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import java.util.Calendar

class CalendarMonthTopViewFragment : BaseFragment() {

    /**
     * -1 means not read yet; all three stay -1 until readArguments runs.
     */
    var year = -1
    var month = -1
    var day = -1

    private lateinit var binding: RowMonthBinding

    /**
     * Holds the event days from the arguments, empty when the Bundle has none, and is turned into
     * a List for the model.
     */
    var daysWithEvents: LongArray = longArrayOf()

    var dayClickListener: (day: Int) -> Unit = {}
    var dateClickListener: (Calendar) -> Unit = {}

    /**
     * If the binding holds no model, one is rebuilt from the current fields; reading this before
     * onCreateView throws, because binding is lateinit.
     */
    val uiModel: CalendarMonthUIModel
        get() = binding.model ?: CalendarMonthUIModel(day, month, year, daysWithEvents.toList())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.row_month, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { readArguments(it) }
        // The month extension is compared with this page's month index, so a Calendar that rolled
        // into another month goes to dateClickListener.
        val onDaySelected: (Calendar) -> Unit = {
            if (it.month == month) {
                dayClickListener(it.day)
            } else {
                dateClickListener(it)
            }
        }
        binding.monthView.setOnDaySelectedListener(object : MonthView.OnDaySelectedListener {
            override fun onDayEventsShown(dayOfMonthClicked: Int, monthIndex: Int, appointments: List<Appointment>?) {
                if (dayOfMonthClicked == MonthView.PREVIOUS_MONTH_CELL || dayOfMonthClicked == MonthView.NEXT_MONTH_CELL) {
                    // Starts on the 1st of this page's month and shifts one month, so month index
                    // 0 with PREVIOUS_MONTH_CELL becomes index 11 of the year before.
                    onDaySelected(Calendar.getInstance().also {
                        it.set(year, month, 1)
                        it.add(Calendar.MONTH, if (dayOfMonthClicked == MonthView.PREVIOUS_MONTH_CELL) -1 else 1)
                    })
                } else if (dayOfMonthClicked + 1 != day) {
                    // A tap on another day of this month marks it and shows its events; the day
                    // the page was built with (or last picked) is reported again when it is drawn.
                    day = dayOfMonthClicked + 1
                    onDayClicked(day)
                }
            }

            // `also`, not `apply`: inside `apply` the Calendar's own month extension would stand
            // for this page's month.
            override fun onDayClicked(selectedDay: Int) {
                // The Calendar keeps the current time of day, and a selectedDay past the month's
                // end, such as 31 in a 30-day month, rolls into the next month and is reported
                // through dateClickListener.
                onDaySelected(Calendar.getInstance().also { it.set(year, month, selectedDay) })
            }
        })
    }

    /**
     * Must run after onCreateView, because it writes binding.model; missing keys fall back to -1
     * and to an empty array.
     */
    fun readArguments(arguments: Bundle) {
        day = arguments.getInt(KEY_DAY, -1)
        month = arguments.getInt(KEY_MONTH, -1)
        year = arguments.getInt(KEY_YEAR, -1)
        daysWithEvents = arguments.getLongArray(KEY_DAYS_WITH_EVENTS) ?: longArrayOf()

        binding.model = CalendarMonthUIModel(
            day, month, year, daysWithEvents.toList()
        )
    }

    companion object {
        const val KEY_YEAR = "year"
        const val KEY_MONTH = "month"
        const val KEY_DAY = "day"
        const val KEY_DAYS_WITH_EVENTS = "daysWithEvents"

        /**
         * day defaults to 1 and daysWithEvents to empty; monthIndex is stored under KEY_MONTH and
         * read back into month.
         */
        fun newInstance(year: Int, monthIndex: Int, day: Int = 1, daysWithEvents: LongArray = longArrayOf()) =
            CalendarMonthTopViewFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_YEAR, year)
                    putInt(KEY_MONTH, monthIndex)
                    putInt(KEY_DAY, day)
                    putLongArray(KEY_DAYS_WITH_EVENTS, daysWithEvents)
                }
            }
    }

}
