package de.weldetia.zennolin.calendar.viewmodel

import android.os.Looper
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin_api.model.enums.RespondStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The event details screen: load an event with its invitations, answer the invitation, delete the event. */
@RunWith(RobolectricTestRunner::class)
class EventDetailsTest {

    private fun event(id: Long, status: String) =
        "{\"id\":$id,\"name\":\"Lunch\",\"type\":\"personal\",\"repeat\":\"none\",\"start\":1780000000,\"end\":1780003600," +
            "\"creator\":{\"id\":2},\"invites\":[{\"id\":${id * 10},\"status\":\"$status\",\"user\":{\"id\":5}," +
            "\"inviter\":{\"id\":2}}]}"

    @Test
    fun detailsRespondAndDeleteReachTheServerAndTheDatabase() {
        LoopbackServer().use { server ->
            server.answer("/events/details") { "{\"events\":[${event(30, "open")}]}" }
            server.answer("/events/respond") { form -> "{\"event\":${event(30, form["status"]!!)}}" }
            server.answer("/events/delete") { "{\"success\":true}" }
            val model = EventsViewModel()
            model.eventAndInvitations.observeForever { }

            model.setEventID(30)
            waitFor { model.eventAndInvitations.value?.status == Resource.Status.SUCCESS }
            assertEquals("[30]", server.formsTo("/events/details").single()["event_ids"])
            assertEquals(RespondStatus.OPEN, model.eventAndInvitations.value!!.value!!.invitations.single().respondStatus)

            val respond = model.respondToEvent(30, 5, RespondStatus.ACCEPTED)
            respond.observeForever { }
            waitFor { respond.value?.status == Resource.Status.SUCCESS }
            assertEquals(mapOf("event_id" to "30", "user_id" to "5", "status" to "accepted"),
                server.formsTo("/events/respond").single().filterKeys { it in setOf("event_id", "user_id", "status") })
            waitFor { model.eventAndInvitations.value?.value?.invitations?.singleOrNull()?.respondStatus == RespondStatus.ACCEPTED }
            assertEquals(RespondStatus.ACCEPTED, model.eventAndInvitations.value!!.value!!.invitations.single().respondStatus)

            val delete = model.deleteEvent(30)
            delete.observeForever { }
            waitFor { BaseRepository.createEncryptedDatabase().eventDao().getEventById(30) == null }
            assertEquals("[30]", server.formsTo("/events/delete").single()["event_ids"])
            assertNull(BaseRepository.createEncryptedDatabase().eventDao().getEventById(30))
        }
    }

    @Test
    fun decliningDropsTheEventLocallyAndAFailedDeleteKeepsIt() {
        LoopbackServer().use { server ->
            server.answer("/events/details") { form -> "{\"events\":[${event(form["event_ids"]!!.trim('[', ']').toLong(), "open")}]}" }
            server.answer("/events/respond") { form -> "{\"event\":${event(31, form["status"]!!)}}" }
            val model = EventsViewModel()
            listOf(31L, 32L).forEach { id ->
                val load = model.loadEvent(id)
                load.observeForever { }
                waitFor { load.value?.status == Resource.Status.SUCCESS }
            }

            val respond = model.respondToEvent(31, 5, RespondStatus.DECLINED)
            respond.observeForever { }
            waitFor { respond.value?.status == Resource.Status.SUCCESS }
            val delete = model.deleteEvent(32)
            delete.observeForever { }
            waitFor { delete.value?.status == Resource.Status.ERROR }

            val events = BaseRepository.createEncryptedDatabase().eventDao()
            assertNull(events.getEventById(31))
            assertEquals(Resource.Status.ERROR, delete.value!!.status)
            assertNotNull(events.getEventById(32))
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
