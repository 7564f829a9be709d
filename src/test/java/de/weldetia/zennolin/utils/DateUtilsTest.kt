package de.weldetia.zennolin.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DateUtilsTest {

    /** The update checks pass seconds: 60 s is not beyond at 60 s, but is at 61 s; no date yet is always beyond. */
    @Test
    fun differenceIsCountedInSeconds() {
        val from = Date(1_000_000L)
        assertFalse(DateUtils.isDifferenceBeyond(from, Date(from.time + 60_000L), 60))
        assertTrue(DateUtils.isDifferenceBeyond(from, Date(from.time + 61_000L), 60))
        assertTrue(DateUtils.isDifferenceBeyond(null, from, 60))
    }

    /** Days are calendar days: late evening to early next morning is one day, also across a DST switch. */
    @Test
    fun daysAreCalendarDays() {
        val saved = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
        try {
            val evening = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 30, 23, 0) }.time
            val morning = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 31, 1, 0) }.time
            val weekLater = Calendar.getInstance().apply { set(2024, Calendar.APRIL, 6, 23, 0) }.time
            assertEquals(1, DateUtils.daysBetween(evening, morning))
            assertEquals(7, DateUtils.daysBetween(evening, weekLater))
            assertEquals(-7, DateUtils.daysBetween(weekLater, evening))
            assertTrue(DateUtils.compareDays(morning, evening) > 0)
            assertEquals(0, DateUtils.compareDays(evening, Date(evening.time - 3_600_000L)))
        } finally {
            TimeZone.setDefault(saved)
        }
    }
}
