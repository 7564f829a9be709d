/*
 * These tests drive CalendarActivity against a LoopbackServer with canned event JSON. Collect
 * gathers the results of ResultCallback, so each asynchronous call can be polled and checked
 * afterwards. The first test creates an event and lists a time range through the activity, then
 * checks the form that was posted. The second test calls EventRepository directly as an RxJava
 * single and checks that the signed-in user's id goes into the reply.
 */
package de.weldetia.zennolin.activities

import android.os.Looper
import de.weldetia.calendar.ResultCallback
import de.weldetia.calendar.data.appointment.EventRepository
import de.weldetia.calendar.entity.SCEvent
import de.weldetia.calendar.entity.SCEventRepeat
import de.weldetia.calendar.entity.SCEventType
import de.weldetia.calendar.entity.SCInvitation
import de.weldetia.calendar.entity.SCRespondStatus
import de.weldetia.calendar.entity.SCUser
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin.testing.waitFor
import de.zennolin.messenger.settings.Settings
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The legacy calendar screen: an appointment made there is created on the server with its invited users, and the month lists it back. */
@RunWith(RobolectricTestRunner::class)
class LegacyCalendarTest {

    /**
     * An error is stored as the string "error: ..." in the same list, so a failed call still
     * counts as a result, and the later cast to SCEvent then fails.
     */
    private class Collect<T> : ResultCallback<T> {
        val results = mutableListOf<Any?>()
        override fun onSuccess(data: T) { results.add(data) }
        override fun onError(text: String) { results.add("error: $text") }
    }

    @Test
    fun appointmentIsCreatedWithItsInviteesAndListedBack() {
        LoopbackServer().use { server ->
            val json = "{\"id\":50,\"name\":\"Standup\",\"type\":\"personal\",\"repeat\":\"daily\",\"start\":1780000000,\"end\":1780000900,\"creator\":{\"id\":9}}"
            server.answer("/events/create") { "{\"event\":$json}" }
            server.answer("/events/list") { "{\"events\":[$json]}" }
            // The company id is read when the event is created, so it appears as company_id "3" in
            // the form.
            Settings.getInstance().companySettings.companyID = 3
            val activity = Robolectric.buildActivity(CalendarActivity::class.java).setup().get()
            val appointment = SCEvent().apply {
                name = "Standup"
                type = SCEventType.PRIVATE
                repeat = SCEventRepeat.DAILY
                start = 1_780_000_000_000
                end = 1_780_000_900_000
                // The invitee's user id, 5, is sent as the list "[5]" in invite_user_ids.
                invitations = mutableListOf(SCInvitation(null, SCUser(5, "Bo"), SCInvitation.SCInvitationType.PENDING))
            }

            val created = Collect<SCEvent>()
            activity.createEvent(appointment, created)
            val listed = Collect<List<SCEvent>>()
            // The range runs from 1_779_900_000_000 to 1_780_100_000_000 ms and covers the event's
            // start. The server answers with the same event JSON whatever the range.
            activity.getEventsBetween(1_779_900_000_000, 1_780_100_000_000, listed)
            // This allows up to 100 polls of 50 ms. As in the other polls, return@repeat only ends
            // the current iteration.
            repeat(100) {
                if (created.results.isNotEmpty() && listed.results.isNotEmpty()) return@repeat
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }

            val form = server.formsTo("/events/create").single()
            // PRIVATE is sent as "personal" and DAILY as "daily".
            assertEquals(listOf("Standup", "personal", "daily", "3", "[5]"),
                listOf(form["name"], form["type"], form["repeat"], form["company_id"], form["invite_user_ids"]))
            assertEquals(50L, (created.results.single() as SCEvent).id)
            assertEquals(listOf("Standup"), (listed.results.single() as List<*>).map { (it as SCEvent).name })
        }
    }

    @Test
    fun answerToAnInvitationCarriesTheSignedInUsersId() {
        LoopbackServer().use { server ->
            server.answer("/users/info") { "{\"user\":{\"id\":9,\"first_name\":\"Ida\",\"last_name\":\"Vogt\"}}" }
            server.answer("/events/respond") { "{\"event\":{\"id\":50,\"creator\":{\"id\":2}}}" }
            // The user id set here is the one that must come back as user_id in the respond form.
            Settings.getInstance().userInformation.userID = 9
            val activity = Robolectric.buildActivity(CalendarActivity::class.java).setup().get()

            // subscribeOn moves the request to the io scheduler. test() returns a TestObserver,
            // whose valueCount reaches 1 when the single succeeds.
            val answered = EventRepository(activity).respondToEvent(50, SCRespondStatus.ACCEPTED).subscribeOn(Schedulers.io()).test()
            waitFor { server.formsTo("/events/respond").isNotEmpty() && answered.valueCount() == 1 }

            val form = server.formsTo("/events/respond").single()
            assertEquals(listOf("50", "9"), listOf(form["event_id"], form["user_id"]))
        }
    }
}
