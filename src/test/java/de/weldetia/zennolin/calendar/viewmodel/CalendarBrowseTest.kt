package de.weldetia.zennolin.calendar.viewmodel

import android.os.Looper
import de.weldetia.zennolin.extensions.getCalendarGridEnd
import de.weldetia.zennolin.extensions.getCalendarGridStart
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.testing.LoopbackServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** Browsing the calendar: the month grid's marked days and the events of a chosen range. */
@RunWith(RobolectricTestRunner::class)
class CalendarBrowseTest {

    @Test
    fun monthGridMarksTheServersDaysAndRangeListsTheServersEvents() {
        LoopbackServer().use { server ->
            val month = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 10, 12, 0, 0) }
            val gridStart = getCalendarGridStart(Calendar.MARCH, 2026).timeInMillis / 1000
            val day = month.timeInMillis / 1000
            server.answer("/events/list_days_having_events") { "{\"days_with_events\":[$day]}" }
            server.answer("/events/list") {
                "{\"events\":[{\"id\":7,\"name\":\"Team\",\"type\":\"company\",\"company_id\":3," +
                    "\"repeat\":\"none\",\"start\":$day,\"end\":${day + 3600}," +
                    "\"creator\":{\"id\":2,\"first_name\":\"Ann\",\"last_name\":\"Lee\"}}]}"
            }

            val calendarModel = CalendarViewModel()
            calendarModel.setCalendar(month)
            val days = mutableListOf<Resource<*>>()
            calendarModel.eventsData.observeForever { days.add(it) }
            val eventsModel = EventsViewModel()
            val events = mutableListOf<Resource<*>>()
            eventsModel.events.observeForever { events.add(it) }
            eventsModel.filterByRange(gridStart * 1000, getCalendarGridEnd(Calendar.MARCH, 2026).timeInMillis)
            waitFor { calendarModel.eventsData.value?.status == Resource.Status.SUCCESS && calendarModel.eventsData.value?.data?.isNotEmpty() == true && eventsModel.events.value?.value?.allData?.isNotEmpty() == true }

            val daysForm = server.formsTo("/events/list_days_having_events").single()
            assertEquals(gridStart.toString(), daysForm["start"])
            assertEquals("0", daysForm["client_offset"])
            assertEquals(listOf(day * 1000), calendarModel.eventsData.value!!.data!!.map { it.day })
            assertEquals(gridStart.toString(), server.formsTo("/events/list").single()["start"])
            assertEquals(listOf("Team"), eventsModel.events.value!!.value!!.allData.map { it.name })
        }
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(100) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }
}
