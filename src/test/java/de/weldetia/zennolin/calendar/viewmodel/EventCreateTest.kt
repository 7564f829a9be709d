package de.weldetia.zennolin.calendar.viewmodel

import android.os.Looper
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin_api.model.enums.EventType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** Creating an event with invited people and channels, as the calendar's create dialog hands it back. */
@RunWith(RobolectricTestRunner::class)
class EventCreateTest {

    @Test
    fun createSendsTheModelAndStoresTheServersEvent() {
        LoopbackServer().use { server ->
            server.answer("/events/create") { form ->
                "{\"event\":{\"id\":21,\"name\":\"${form["name"]}\",\"type\":\"${form["type"]}\",\"repeat\":\"none\"," +
                    "\"start\":${form["start"]},\"end\":${form["end"]},\"creator\":{\"id\":2}}}"
            }
            val start = Calendar.getInstance().apply { set(2026, Calendar.MAY, 4, 9, 0, 0) }
            val model = EventsViewModel()
            model.eventModel = EventUIModel().apply {
                name = "Review"
                eventType = EventType.PERSONAL
                this.start = start
                end = (start.clone() as Calendar).apply { add(Calendar.HOUR_OF_DAY, 1) }
                invitedUserIDs = mutableSetOf(5L, 6L)
                invitedChannelIDs = mutableSetOf(8L)
                isNotifyMembers = false
            }

            val result = model.createEvent()
            result.observeForever { }
            waitFor { result.value?.status == Resource.Status.SUCCESS }

            val form = server.formsTo("/events/create").single()
            assertEquals("Review", form["name"])
            assertEquals("personal", form["type"])
            assertEquals((start.timeInMillis / 1000).toString(), form["start"])
            assertEquals("1", form["no_notification"])
            assertEquals(21L, result.value!!.value!!.id)
            assertEquals("Review", BaseRepository.createEncryptedDatabase().eventDao().getEventById(21)!!.name)
            assertEquals("[5,6]", form["invite_user_ids"])
            assertEquals("[8]", form["invite_channel_ids"])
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
