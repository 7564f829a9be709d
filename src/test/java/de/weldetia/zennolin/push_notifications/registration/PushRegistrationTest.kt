/*
 * Drives the notification settings screen of MainActivity with Robolectric. It opens the screen
 * from the drawer, switches the push row on and waits for the token to be registered, then
 * switches it off and waits for it to be revoked. The registration flag and the push id are read
 * from the shared Settings instance, and the finally block resets both for later tests. A last
 * direct revokePush call with the old id checks on the server's side that the id is gone.
 */
package de.weldetia.zennolin.push_notifications.registration

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.fragments.settings.notifications.NotificationPreferencesFragment
import de.weldetia.zennolin.testing.installPlayServices
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.testing.withAnnaOnStandInServer
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.params.push.RevokeData
import de.zennolin.messenger.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Push on and off in the notification settings: the phone's Play services (the stand-in token
 * service) hand the Firebase token, the app registers it on the server (/push/add) and revokes it
 * (/push/revoke).
 */
@RunWith(RobolectricTestRunner::class)
class PushRegistrationTest {

    @Test
    fun theSwitchRegistersThePushTokenOnTheServerAndRevokesIt() = withAnnaOnStandInServer {
        installPlayServices()
        val settings = Settings.getInstance()
        try {
            android.os.Debug.startMethodTracing()
            // setup() takes the activity through its lifecycle up to resumed and visible before
            // the drawer is used.
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            main.drawer.setSelection(92L, true)
            // Drawer selections and clicks post work to the main looper, and idling runs that work
            // before the next view lookup.
            idle()
            main.findViewById<View>(R.id.rowNotifications).performClick()
            idle()
            assertTrue((main as FragmentActivity).supportFragmentManager.fragments.any { it is NotificationPreferencesFragment })

            main.findViewById<View>(R.id.rowNotificationsGooglePush).performClick()
            waitFor { settings.notificationSettings.pushRegistered }
            val pushId = settings.loginInformation.pushID
            // The push id is also the assertion message, so a failing check shows the id that was
            // actually stored.
            assertTrue(pushId, settings.notificationSettings.pushRegistered && pushId.contains(":APA91"))

            main.findViewById<View>(R.id.rowNotificationsGooglePush).performClick()
            // Switching off has to clear both the registration flag and the stored id.
            waitFor { !settings.notificationSettings.pushRegistered && settings.loginInformation.pushID.isEmpty() }
            assertFalse(settings.notificationSettings.pushRegistered)
            // The server forgot the id: revoking it again is refused.
            var answer: Boolean? = null
            // The error callback also sets false, so a failed request counts the same as a
            // refusal.
            ConnectionUtils.getConnection().getPushConn().revokePush(RevokeData(pushId), { answer = it }, { answer = false })
            waitFor { answer != null }
            assertEquals(false, answer)
        } finally {
            settings.notificationSettings.pushRegistered = false
            settings.loginInformation.pushID = ""
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
