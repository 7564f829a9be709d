/*
 * Day view of the calendar: it claims the day menu item and titles the app bar with the selected
 * date formatted by DateUtils as month and year.
 */
package de.weldetia.zennolin.calendar.ui.fragments

import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentCalendarYearBinding
import de.weldetia.zennolin.utils.DateUtils
import java.util.Calendar

class CalendarDayFragment : BaseCalendarFragment<FragmentCalendarYearBinding>() {

    override val menuItemId: Int
        get() {
            return R.id.cal_day;
        }

    override fun getLayoutId(): Int {
        return R.layout.fragment_calendar_year;
    }

    override fun goToToday() {
        // TODO implement
    }

    override fun formatTitle(calendar: Calendar): String {
        return DateUtils.SCDateFormats.MONTH_YEAR.format(calendar)
    }

}
