package de.weldetia.zennolin.calendar.viewmodel

import android.os.Looper
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.testing.LoopbackServer
import de.zennolin.messenger.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** Which stored events a day shows: repeats that reach it, and the calendar filter's hidden companies, channels and private events. */
@RunWith(RobolectricTestRunner::class)
class CalendarEventsInRangeTest {

    private fun seconds(day: Int, hour: Int) =
        Calendar.getInstance().apply { set(2026, Calendar.MARCH, day, hour, 0, 0) }.timeInMillis / 1000

    private fun event(id: Int, name: String, type: String, day: Int, extra: String = "") =
        "{\"id\":$id,\"name\":\"$name\",\"type\":\"$type\",\"company_id\":${if (name == "hidden company") 12 else 3}," +
            "\"start\":${seconds(day, 10)},\"end\":${seconds(day, 11)},\"creator\":{\"id\":2}$extra}"

    @Test
    fun aDayShowsRepeatsReachingItAndOnlyVisibleCompaniesChannelsAndPrivateEvents() {
        LoopbackServer().use { server ->
            server.answer("/events/list") {
                "{\"events\":[" + listOf(
                    event(1, "weekly", "company", 4, ",\"repeat\":\"weekly\""),
                    event(2, "weekly other day", "company", 5, ",\"repeat\":\"weekly\""),
                    event(3, "ended daily", "company", 1, ",\"repeat\":\"daily\",\"repeat_end\":${seconds(10, 12)}"),
                    event(4, "hidden company", "company", 18, ",\"repeat\":\"none\""),
                    event(5, "private", "personal", 18, ",\"repeat\":\"none\""),
                    event(6, "shown channel", "channel", 18, ",\"repeat\":\"none\",\"channel_invites\":[{\"id\":60,\"channel\":{\"id\":6}}]"),
                    event(7, "hidden channel", "channel", 18, ",\"repeat\":\"none\",\"channel_invites\":[{\"id\":70,\"channel\":{\"id\":5}}]")
                ).joinToString(",") + "]}"
            }
            val filter = Settings.getInstance().calendarFilterSettings
            filter.setCompanyVisibility(12, false)
            filter.setChannelVisibility(5, false)
            filter.showPrivate = false
            val model = EventsViewModel()
            model.events.observeForever { }

            model.filterByDay(Calendar.getInstance().apply { set(2026, Calendar.MARCH, 18, 8, 0, 0) })
            waitFor { model.events.value?.status == Resource.Status.SUCCESS && server.requests.isNotEmpty() }
            val shown = model.events.value!!.value!!.allData.map { it.name }.sorted()
            filter.reset(true)

            assertEquals(listOf("shown channel", "weekly"), shown)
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
