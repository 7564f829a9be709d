/*
 * Checks the calendar's filter path end to end against a LoopbackServer. The filter overview the
 * server returns becomes checkbox entries, and clicking those entries writes into the shared
 * calendar filter settings. The next day-list load then sends the switched-off ids as ignore
 * fields. The first test answers two endpoints, builds FilterViewModel and then CalendarViewModel
 * in that order, and reads back the form the server received. The second checks that
 * EventsViewModel.refreshFilter, called before any day is chosen, leaves the events value null.
 */
package de.weldetia.zennolin.calendar.ui.fragments.filter

import de.weldetia.zennolin.calendar.viewmodel.CalendarViewModel
import de.weldetia.zennolin.calendar.viewmodel.EventsViewModel
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.EventFilter_Room.EventFilterType
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin.testing.waitFor
import de.zennolin.messenger.settings.Settings
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Filtering the calendar: the filter screen's entries come from the server, and switching one off narrows the next load. */
@RunWith(RobolectricTestRunner::class)
class CalendarFilterTest {

    @Test
    fun switchedOffCompanyAndChannelAreLeftOutOfTheNextLoad() {
        LoopbackServer().use { server ->
            server.answer("/events/get_filter_overview") {
                "{\"filter_overview\":{\"companies\":[{\"id\":12,\"name\":\"Acme\"}]," +
                    "\"companies_channels\":[{\"id\":12,\"name\":\"Acme\",\"channels\":[{\"id\":345,\"name\":\"News\"}]}]}}"
            }
            server.answer("/events/list_days_having_events") { "{\"days_with_events\":[]}" }
            val filters = FilterViewModel().eventFilters
            // The empty observer keeps the LiveData active so its server load runs; waitFor then
            // polls until the resource reports SUCCESS.
            filters.observeForever { }
            waitFor { filters.value?.status == Resource.Status.SUCCESS }
            val settings = Settings.getInstance().calendarFilterSettings

            // Every entry is wrapped with the same settings object, so a click on its box writes
            // into the very settings that the later calendar load reads.
            val boxes = filters.value!!.value!!.map { FilterEntryUIModel.FilterCheckboxUIModel(it, settings) }
            assertEquals(listOf(EventFilterType.COMPANY to "Acme", EventFilterType.CHANNEL to "News"), boxes.map { it.filterType to it.name })
            // One click per box switches both entries off. The company id 12 and channel id 345
            // from the answer above should then come back as the ignore lists "[12]" and "[345]".
            boxes.forEach { it.clickListener.onClick(null) }
            settings.showPrivate = false
            val calendar = CalendarViewModel()
            calendar.setCalendar(Calendar.getInstance().apply { set(2027, Calendar.JANUARY, 5) })
            calendar.eventsData.observeForever { }
            // Setting the calendar and observing eventsData start the day-list load; the test
            // waits until the server has recorded that request.
            waitFor { server.formsTo("/events/list_days_having_events").isNotEmpty() }

            // single() also asserts that the calendar made exactly one day-list request.
            // ignore_personal_events is expected as "1" because showPrivate was set to false
            // before the load.
            val form = server.formsTo("/events/list_days_having_events").single()
            assertEquals(listOf("[12]", "[345]", "1"),
                listOf(form["ignore_company_ids"], form["ignore_channel_ids"], form["ignore_personal_events"]))
            // Resets the shared settings singleton so the switched-off filters do not carry over
            // into later tests.
            settings.reset(true)
        }
    }

    /** A filter applied before the calendar has chosen any day leaves the events alone instead of crashing. */
    @Test
    fun filterAppliedBeforeAnyDayIsChosen() {
        val events = EventsViewModel()
        events.events.observeForever { }
        events.refreshFilter()
        assertEquals(null, events.events.value)
    }
}
