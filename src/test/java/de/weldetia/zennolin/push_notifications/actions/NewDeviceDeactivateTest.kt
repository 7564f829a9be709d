package de.weldetia.zennolin.push_notifications.actions

import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import de.weldetia.zennolin.R
import de.weldetia.zennolin.push_notifications.firebase.SCFirebaseMessagingService
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.testing.withAnnaOnStandInServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A login on another device arrives by push; the notification's "deactivate" ends that device on the server. */
@RunWith(RobolectricTestRunner::class)
class NewDeviceDeactivateTest {

    @Test
    fun theNewLoginNotificationDeactivatesThatDevice() = withAnnaOnStandInServer {
        val context = RuntimeEnvironment.getApplication()
        val login = """{"notification_id":9001,"app_name":"Messenger Web (Firefox)","ip_address":"198.51.100.42",""" +
                """"device_id":"anna-laptop-19ab","last_login":1765000000}"""
        Robolectric.buildService(SCFirebaseMessagingService::class.java).get().onMessageReceived(
            RemoteMessage.Builder("push@test").setData(mapOf("v" to "2", "e" to "new_login", "o" to login)).build()
        )
        val manager = shadowOf(context.getSystemService(NotificationManager::class.java))
        waitFor { manager.allNotifications.isNotEmpty() }

        val deactivate = manager.allNotifications.single().actions.single { it.title == context.getString(R.string.deactivate_device) }
        ActionDeactivateDeviceReceiver().onReceive(context, shadowOf(deactivate.actionIntent).savedIntent)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(context.getString(R.string.device_deactivated), ShadowToast.getTextOfLatestToast())
    }
}
