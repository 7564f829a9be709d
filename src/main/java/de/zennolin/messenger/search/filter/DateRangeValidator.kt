/*
 * Restricts which days a Material date range picker lets the user tap, reading the picker's
 * current selection through getSelection on each check. With nothing picked every allowed day
 * passes; once only a start is picked, days after the start plus maxRangeValue units of
 * maxRangeUnit are rejected.
 */
package de.zennolin.messenger.search.filter

import androidx.core.util.Pair
import com.google.android.material.datepicker.CalendarConstraints
import de.weldetia.zennolin.extensions.monthsToMillis
import kotlinx.parcelize.Parcelize
import java.util.Calendar

@Parcelize
class DateRangeValidator(
    private var maxRangeUnit: Int,
    private var maxRangeValue: Int,
    private val allowDatesInFuture: Boolean = true,
    var getSelection: () -> Pair<Long?, Long?>? = { null }
) : CalendarConstraints.DateValidator {

    override fun isValid(date: Long): Boolean {
        if (!allowDatesInFuture && date > System.currentTimeMillis()) return false
        val selection = getSelection() ?: return true
        val start = selection.first
        val end = selection.second
        if (start == null && end == null) return true
        if (end == null && start != null) {
            // only the start is picked: allow dates up to the maximum range after it
            if (date <= start) return true
            // Example: a start of 10 January with MONTH and 3 gives a limit of 10 April, so 11
            // April is rejected.
            val maxDate = Calendar.getInstance()
            maxDate.timeInMillis = start
            maxDate.add(maxRangeUnit, maxRangeValue)
            return date <= maxDate.timeInMillis
        }
        if (start != null && end != null) {
            return end - start <= monthsToMillis(4L)
        }
        return true
    }
}
