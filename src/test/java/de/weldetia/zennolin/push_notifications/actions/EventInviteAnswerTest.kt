/*
 * Builds a calendar-event notification from a push payload, takes its accept action, and passes
 * the Intent inside that action straight to ActionAnswerCalendarEventReceiver. It then checks the
 * form that the receiver posts to /events/respond on the loopback server. The answering user's id
 * comes from the Settings singleton, so each test sets it first. The receiver's request does not
 * run on the test thread, so a polling loop idles the main looper between checks.
 */
package de.weldetia.zennolin.push_notifications.actions

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import de.weldetia.zennolin.push_notifications.builder.NotificationBuilderCalendarEvent
import de.weldetia.zennolin.push_notifications.model.NotificationModelCalendarEvent
import de.weldetia.zennolin.push_notifications.model.firebase_messages.CalendarEvent
import de.weldetia.zennolin.testing.LoopbackServer
import de.zennolin.messenger.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Accepting a calendar invitation from the buttons of its notification. */
@RunWith(RobolectricTestRunner::class)
class EventInviteAnswerTest {

    @Test
    fun acceptButtonRespondsToTheEvent() {
        LoopbackServer().use { server ->
            server.answer("/events/respond") { "{\"event\":{\"id\":40,\"creator\":{\"id\":2}}}" }
            // The form's user_id must be this 9, not the event's user_id 2, and the assertion
            // tells the two apart.
            Settings.getInstance().userInformation.userID = 9
            val context = RuntimeEnvironment.getApplication()
            val push = CalendarEvent("{\"id\":40,\"user_id\":2,\"type_id\":1,\"type\":\"personal\",\"name\":\"Lunch\"}")
            val notification = NotificationBuilderCalendarEvent(context, NotificationModelCalendarEvent(push)).buildNotification()!!

            // Matching on the localized title must pick exactly one action, because single throws
            // if none or several match.
            val accept = notification.actions.single { it.title.toString() == context.getString(de.weldetia.zennolin.R.string.toAccept) }
            // shadowOf(...).savedIntent unwraps the PendingIntent, so onReceive gets the Intent
            // the system would deliver.
            ActionAnswerCalendarEventReceiver().onReceive(context, shadowOf(accept.actionIntent).savedIntent)
            // Up to 100 rounds of 50 ms each; once a form has arrived, return@repeat skips the
            // idling and sleeping in the remaining rounds.
            repeat(100) {
                if (server.formsTo("/events/respond").isNotEmpty()) return@repeat
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }

            val form = server.formsTo("/events/respond").single()
            assertEquals(listOf("40", "9", "accepted"), listOf(form["event_id"], form["user_id"], form["status"]))
        }
    }

    @Test
    fun eachNotificationAnswersItsOwnEvent() {
        LoopbackServer().use { server ->
            server.answer("/events/respond") { "{\"event\":{\"id\":41,\"creator\":{\"id\":2}}}" }
            Settings.getInstance().userInformation.userID = 9
            val context = RuntimeEnvironment.getApplication()
            val first = CalendarEvent("{\"id\":40,\"user_id\":2,\"type_id\":2,\"type\":\"personal\",\"name\":\"Lunch\"}")
            val second = CalendarEvent("{\"id\":41,\"user_id\":2,\"type_id\":1,\"type\":\"personal\",\"name\":\"Dinner\"}")
            // The first notification, for event 40, is built and dropped, and its id must not end
            // up in the second one's accept intent.
            NotificationBuilderCalendarEvent(context, NotificationModelCalendarEvent(first)).buildNotification()!!
            val notification = NotificationBuilderCalendarEvent(context, NotificationModelCalendarEvent(second)).buildNotification()!!

            val accept = notification.actions.single { it.title.toString() == context.getString(de.weldetia.zennolin.R.string.toAccept) }
            ActionAnswerCalendarEventReceiver().onReceive(context, shadowOf(accept.actionIntent).savedIntent)
            repeat(100) {
                if (server.formsTo("/events/respond").isNotEmpty()) return@repeat
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }

            // Only 41, the event of the notification whose button was pressed, may reach the
            // server.
            assertEquals("41", server.formsTo("/events/respond").single()["event_id"])
        }
    }
}
