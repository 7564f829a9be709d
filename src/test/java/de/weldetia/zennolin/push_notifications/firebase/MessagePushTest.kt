/*
 * Runs new-message and message-deleted pushes through SCFirebaseMessagingService against a
 * loopback server. The server answers the two lookups the app makes: the message by its hash, and
 * its conversation. The push itself carries only a conversation id and a hash, so everything shown
 * in the notification comes from those answers. Results are read from the shadow
 * NotificationManager. The first test reads the MessagingStyle texts of all notifications. The
 * second reads the exact notification posted under the chat's tag and id, before and after a
 * deletion push.
 */
package de.weldetia.zennolin.push_notifications.firebase

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.startup.InitializationProvider
import com.google.firebase.messaging.RemoteMessage
import de.weldetia.zennolin.push_notifications.model.NotificationModelNewMessage
import de.weldetia.zennolin.push_notifications.model.firebase_messages.NewMessage
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin.testing.waitFor
import de.zennolin.messenger.settings.Settings
import de.weldetia.zennolin.testing.awaitAppStarted
import de.weldetia.zennolin_api.model.enums.ChatType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A new-message push: the app fetches the message by its hash and shows it in the chat's notification. */
@RunWith(RobolectricTestRunner::class)
class MessagePushTest {

    @Test
    fun aMessagePushShowsTheMessageInTheShade() {
        val context = RuntimeEnvironment.getApplication()
        // Runs the androidx startup initializers under this authority before any push is handled.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "de.weldetia.konapp.androidx-startup")
        awaitAppStarted()
        LoopbackServer().use { server ->
            val ben = """{"id":102,"first_name":"Ben","last_name":"Berger"}"""
            server.answer("/message/hash") {
                """{"message":{"id":701,"conversation_id":31,"text":"Lunch at noon?","time":1700000000,"unread":1,"sender":$ben},"sender":$ben}"""
            }
            server.answer("/message/conversation") {
                """{"conversation":{"id":31,"name":"","members":[{"id":101,"first_name":"Anna"},$ben]}}"""
            }
            // Matches member id 101 in the conversation answer, so the message from sender 102 is
            // someone else's.
            Settings.getInstance().userInformation.userID = 101L

            Robolectric.buildService(SCFirebaseMessagingService::class.java).get().onMessageReceived(
                RemoteMessage.Builder("push@test").setData(mapOf("v" to "2", "e" to "new_message", "o" to """{"conversation_id":"31","hash":"h-701"}""")).build()
            )
            val manager = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            // Collects the message texts of every posted notification; a notification without a
            // MessagingStyle adds nothing.
            val texts = { manager.allNotifications.flatMap { NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(it)?.messages.orEmpty() }.map { it.text.toString() } }
            waitFor { texts().isNotEmpty() }

            // The app must look the message up by the hash from the push, here h-701.
            assertEquals("h-701", server.formsTo("/message/hash").first()["hash"])
            assertEquals(listOf("Lunch at noon?"), texts())
        }
    }

    /** With censored notifications, a deletion push refreshes the chat's notification without alerting again. */
    @Test
    fun aDeletionPushRefreshesTheCensoredNotificationSilently() {
        val context = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "de.weldetia.konapp.androidx-startup")
        awaitAppStarted()
        LoopbackServer().use { server ->
            val ben = """{"id":102,"first_name":"Ben","last_name":"Berger"}"""
            server.answer("/message/hash") {
                """{"message":{"id":702,"conversation_id":32,"text":"Still there?","time":1700000000,"unread":1,"sender":$ben},"sender":$ben}"""
            }
            server.answer("/message/conversation") {
                """{"conversation":{"id":32,"name":"","members":[$ben]}}"""
            }
            Settings.getInstance().userInformation.userID = 101L
            // The silent refresh is tested with censored notifications only, and the flag is reset
            // in finally because the Settings instance outlives the test.
            Settings.getInstance().notificationSettings.isPushCensored = true
            try {
                val service = Robolectric.buildService(SCFirebaseMessagingService::class.java).get()
                fun push(event: String, payload: String) =
                    service.onMessageReceived(RemoteMessage.Builder("push@test").setData(mapOf("v" to "2", "e" to event, "o" to payload)).build())
                // A model built for conversation 32 gives the tag and typeId under which that
                // chat's notification is posted, so the same lookup finds the post both before and
                // after the deletion.
                val key = NotificationModelNewMessage(NewMessage(32, ChatType.CONVERSATION, null))
                val manager = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                val shown = { manager.getNotification(key.tag, key.typeId) }

                push("new_message", """{"conversation_id":"32","hash":"h-702"}""")
                // Waits until the post under that key has a large icon, then keeps that object to
                // compare against.
                waitFor { shown()?.getLargeIcon() != null }
                val first = shown()!!
                push("message_deleted", """{"id":702}""")
                // The shadow hands back a new Notification object once the chat's notification is
                // posted again, so reference inequality marks the refresh.
                waitFor { shown() !== first }

                assertNotSame(first, shown())
                // Masking with FLAG_ONLY_ALERT_ONCE checks that the reposted notification is set
                // not to alert again while it is already showing.
                assertEquals(Notification.FLAG_ONLY_ALERT_ONCE, shown()!!.flags and Notification.FLAG_ONLY_ALERT_ONCE)
            } finally {
                Settings.getInstance().notificationSettings.isPushCensored = false
            }
        }
    }
}
