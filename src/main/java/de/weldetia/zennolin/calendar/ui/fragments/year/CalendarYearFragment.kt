/*
 * Pages through years horizontally, one page per year, with today's year on page centerPosition.
 * Each year has its own YearListAdapter, and tapping a month there sets the view model's date and
 * opens the month view. Changing page writes that page's year back to the view model, and
 * onDateChanged moves the pager to a new year's page.
 */
package de.weldetia.zennolin.calendar.ui.fragments.year

import android.content.Context
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import de.weldetia.zennolin.R
import de.weldetia.zennolin.calendar.extensions.eventYears
import de.weldetia.zennolin.calendar.model.CalendarMonthUIModel
import de.weldetia.zennolin.calendar.ui.fragments.BaseCalendarFragment
import de.weldetia.zennolin.calendar.ui.fragments.month.CalendarMonthFragment
import de.weldetia.zennolin.customs.viewpager.RecyclerPagerFragment
import de.weldetia.zennolin.customs.viewpager.RecyclerStatePagerAdapter
import de.weldetia.zennolin.databinding.FragmentCalendarYearBinding
import de.weldetia.zennolin.extensions.day
import de.weldetia.zennolin.extensions.hour
import de.weldetia.zennolin.extensions.minute
import de.weldetia.zennolin.extensions.month
import de.weldetia.zennolin.extensions.year
import de.weldetia.zennolin.extensions.currentCalendar
import java.util.Calendar

class CalendarYearFragment : BaseCalendarFragment<FragmentCalendarYearBinding>() {

    private val yearAdapters: MutableList<YearListAdapter> = mutableListOf()
    /**
     * Taken on first use and kept for the fragment's life, so the day, hour and minute used later
     * stay fixed at that moment.
     */
    private val today by lazy { currentCalendar() }
    private val visibleYearCount = 30
    /**
     * 30 / 2 = 15, the page that stands for today's year.
     */
    private var centerPosition = visibleYearCount / 2

    override val menuItemId: Int
        get() = R.id.cal_year

    override fun getLayoutId(): Int = R.layout.fragment_calendar_year

    /**
     * Rebuilds each year's months and lets updateDataDiff apply only the rows that differ.
     */
    override fun onResume() {
        super.onResume()
        yearAdapters.forEach { adapter ->
            adapter.updateDataDiff(CalendarMonthUIModel.createMonthsForYear(adapter.year))
        }
    }

    override fun goToToday() {
        binding.viewPager.setCurrentItem(centerPosition, true)
    }

    override fun setupView(view: View, context: Context) {
        super.setupView(view, context)
        setupPager()
    }

    override fun onDateChanged(calendar: Calendar) {
        super.onDateChanged(calendar)
        binding.viewPager.setCurrentItem(positionForYear(calendar.year), false)
    }

    override fun formatTitle(calendar: Calendar) = "${calendar.get(Calendar.YEAR)}"

    /**
     * The page offset equals the year difference: two years before today's year gives 15 - 2 = 13.
     */
    private fun positionForYear(selectedYear: Int): Int {
        val diff = selectedYear - today.year
        return centerPosition + diff
    }

    private fun setupPager() {
        val years = eventYears()

        // The list is rebuilt only when eventYears() returns a different count from the one it
        // holds.
        if (yearAdapters.size != years.size) {
            yearAdapters.run {
                clear()
                addAll(years.map { year ->
                    YearListAdapter(year) {
                        // Only the month index is compared, so that month in any year opens on
                        // today's day of the month; every other month opens on the 1st, with the
                        // current hour and minute.
                        val day = if (it.monthIndex == today.month) today.day else 1
                        calendarViewModel.setDateTime(day, it.monthIndex, it.year, today.hour, today.minute)
                        pushFragment(CalendarMonthFragment(), false)
                    }
                })
            }
        }

        binding.viewPager.run {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // With no activity, the pager's adapter is set to null.
            adapter = activity?.run {
                supportFragmentManager?.let { fm ->
                    return@let RecyclerStatePagerAdapter(fm, this@CalendarYearFragment.lifecycle, yearAdapters) {
                        CalendarYearPagerFragment.newInstance(centerPosition)
                    }
                }
            }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    val yearOffset = position - centerPosition
                    // suppressUpdates is set only for the setYear call and is cleared right after
                    // it.
                    suppressUpdates = true
                    // The year is taken from currentCalendar(), not the cached today, with page offset added:
                    // page 17 is two years after the current year.
                    calendarViewModel.setYear(currentCalendar().year + yearOffset)
                    suppressUpdates = false
                }
            })
        }
    }

}
