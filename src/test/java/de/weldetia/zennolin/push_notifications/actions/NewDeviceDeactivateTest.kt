/*
 * Sends new-login pushes through SCFirebaseMessagingService, picks one action off the resulting
 * notification, and calls that action's receiver with the Intent wrapped in its PendingIntent. The
 * first test needs only a hand-written payload and checks the receiver's toast. The second logs a
 * further device in on the test server so that a real NEW_DEVICE entry exists, builds the push
 * from that entry, and uses logins() to check that pressing delete removes it on the server. Both
 * tests wait by polling, because the service and the receivers finish asynchronously.
 */
package de.weldetia.zennolin.push_notifications.actions

import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import de.weldetia.zennolin.R
import de.weldetia.zennolin.push_notifications.firebase.SCFirebaseMessagingService
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.testing.withAnnaOnStandInServer
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.connection.AuthConn
import de.weldetia.zennolin_api.connection.ConnectionManager
import de.weldetia.zennolin_api.model.enums.NotiType
import de.weldetia.zennolin_api.model.notfication.Notification
import de.weldetia.zennolin_api.params.auth.LoginData
import de.weldetia.zennolin_api.params.notification.GetNotiData
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * A login on another device arrives by push; the notification's "deactivate" ends that device on
 * the server, its "delete" removes the login from the user's notification centre there.
 */
@RunWith(RobolectricTestRunner::class)
class NewDeviceDeactivateTest {

    @Test
    fun theNewLoginNotificationDeactivatesThatDevice() = withAnnaOnStandInServer {
        val context = RuntimeEnvironment.getApplication()
        val login = """{"notification_id":9001,"app_name":"Messenger Web (Firefox)","ip_address":"198.51.100.42",""" +
                """"device_id":"anna-laptop-19ab","last_login":1765000000}"""
        // The data map carries "v", the kind under "e" and the payload JSON as a string under "o";
        // the kind new_login selects the login notification.
        Robolectric.buildService(SCFirebaseMessagingService::class.java).get().onMessageReceived(
            RemoteMessage.Builder("push@test").setData(mapOf("v" to "2", "e" to "new_login", "o" to login)).build()
        )
        val manager = shadowOf(context.getSystemService(NotificationManager::class.java))
        waitFor { manager.allNotifications.isNotEmpty() }

        // single() fails the test if the push produced more than one notification or if more than
        // one button has this title.
        val deactivate = manager.allNotifications.single().actions.single { it.title == context.getString(R.string.deactivate_device) }
        ActionDeactivateDeviceReceiver().onReceive(context, shadowOf(deactivate.actionIntent).savedIntent)
        // Deactivation answers asynchronously, and the toast is the only outcome this test checks.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(context.getString(R.string.device_deactivated), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theNewLoginNotificationsDeleteRemovesTheLoginFromTheNotificationCentre() = withAnnaOnStandInServer {
        val context = RuntimeEnvironment.getApplication()
        // Anna logs in on her laptop too; the server lists the login for her and pushes it to her phone.
        runBlocking { AuthConn(ConnectionManager()).login(LoginData("anna@example.org", "anna-demo-2026", true, false).apply { setDeviceId("anna-laptop-19ab") }) }
        // single() requires exactly one NEW_DEVICE entry after this login.
        val listed = logins().single()
        val device = listed.activeDevice!!
        val login = JSONObject().put("notification_id", listed.id).put("app_name", device.appName).put("ip_address", device.ipAddress)
            .put("device_id", device.deviceID).put("last_login", device.lastLogin!!.time / 1000)
        Robolectric.buildService(SCFirebaseMessagingService::class.java).get().onMessageReceived(
            RemoteMessage.Builder("push@test").setData(mapOf("v" to "2", "e" to "new_login", "o" to login.toString())).build()
        )
        val manager = shadowOf(context.getSystemService(NotificationManager::class.java))
        waitFor { manager.allNotifications.isNotEmpty() }

        val delete = manager.allNotifications.single().actions.single { it.title == context.getString(R.string.delete) }
        ActionDeleteNotificationReceiver().onReceive(context, shadowOf(delete.actionIntent).savedIntent)
        // Polls the server until the entry is gone instead of relying on the receiver having
        // returned.
        waitFor { logins().isEmpty() }
        assertEquals(emptyList<Notification>(), logins())
    }

    /** The logins on new devices in anna's notification centre on the server. */
    private fun logins(): List<Notification> {
        // Set by the callbacks, which run asynchronously.
        var listed: List<Notification>? = null
        // An error sets listed back to null, so the wait goes on, and if listed is still null
        // afterwards the !! below throws a NullPointerException.
        ConnectionUtils.getConnection().getNotiConn().getNotifications(GetNotiData(50, 0), { listed = it }, { listed = null })
        waitFor { listed != null }
        // Entries of other types in the notification centre are dropped, so the tests compare
        // login entries only.
        return listed!!.filter { it.type == NotiType.NEW_DEVICE }
    }
}
