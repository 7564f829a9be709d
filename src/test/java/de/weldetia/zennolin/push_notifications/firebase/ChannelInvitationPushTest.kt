/*
 * Sends channel_invite pushes to SCFirebaseMessagingService and reads the outcome from
 * Robolectric's shadow NotificationManager. One test expects a notification whose big text names
 * the channel. The other expects nothing, both after a malformed payload and after a valid one
 * sent while a do-not-disturb rule is active. The private waitFor idles the main looper between 50
 * ms sleeps, because the service posts asynchronously.
 */
package de.weldetia.zennolin.push_notifications.firebase

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import androidx.core.app.NotificationCompat
import de.weldetia.zennolin.model.settings.DoNotDisturb
import de.zennolin.messenger.settings.Settings
import de.weldetia.zennolin.testing.awaitAppStarted
import java.util.EnumSet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A channel invitation arrives by push and is shown (its answer is given in the app: chat access signatures are on). */
@RunWith(RobolectricTestRunner::class)
class ChannelInvitationPushTest {

    @Test
    fun anInvitationPushIsShownInTheShade() {
        awaitAppStarted()
        val context = RuntimeEnvironment.getApplication()
        val invitation = """{"id":77,"text":"","sender":{"id":5,"first_name":"Ada","last_name":"Byron"},""" +
                """"channel":{"id":12,"name":"Builders","company":3}}"""

        Robolectric.buildService(SCFirebaseMessagingService::class.java).get().onMessageReceived(
            RemoteMessage.Builder("push@test").setData(mapOf("v" to "2", "e" to "channel_invite", "o" to invitation)).build()
        )
        val manager = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        waitFor { manager.allNotifications.isNotEmpty() }

        val shown = manager.allNotifications.single()
        // The channel name from the payload must appear in the expanded big text.
        assertTrue(shown.extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT).toString().contains("Builders"))
    }

    @Test
    fun aBrokenPayloadOrAnActiveDoNotDisturbShowsNothing() {
        val context = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(SCFirebaseMessagingService::class.java).get()
        val invitation = """{"id":77,"text":"","sender":{"id":5,"first_name":"Ada"},"channel":{"id":12,"name":"Builders"}}"""

        // "{broken" is not valid JSON, and this push has to be dropped without posting anything.
        service.onMessageReceived(RemoteMessage.Builder("push@test").setData(mapOf("v" to "2", "e" to "channel_invite", "o" to "{broken")).build())
        // The rule runs from 00:00 to 23:59 on every day of EnumSet.allOf and is added before the
        // valid push, which must then stay hidden.
        Settings.getInstance().dndSettings.add(
            DoNotDisturb(true, DoNotDisturb.SimpleTime(0, 0), DoNotDisturb.SimpleTime(23, 59), EnumSet.allOf(DoNotDisturb.Day::class.java))
        )
        service.onMessageReceived(RemoteMessage.Builder("push@test").setData(mapOf("v" to "2", "e" to "channel_invite", "o" to invitation)).build())
        // The condition never becomes true, so this is a fixed wait of 20 rounds, about one second
        // of sleeping plus looper idling, that gives a late notification time to show up.
        waitFor(20) { false }

        val manager = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        assertEquals(0, manager.allNotifications.size)
        // dndSettings belongs to the shared Settings instance, so the added rule is cleared again
        // for later tests.
        Settings.getInstance().dndSettings.reset(true)
    }

    /**
     * Returns as soon as done() is true; otherwise it stops quietly after tries rounds and leaves
     * the failure to the assertion that follows.
     */
    private fun waitFor(tries: Int = 100, done: () -> Boolean) {
        repeat(tries) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }
}
