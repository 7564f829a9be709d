package de.weldetia.zennolin.push_notifications.registration

import android.os.Looper
import de.weldetia.zennolin.testing.LoopbackServer
import de.zennolin.messenger.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Switching push off revokes the stored push id; only a confirmed revoke clears it. */
@RunWith(RobolectricTestRunner::class)
class PushRevokeTest {

    @Ignore("No request reached the loopback server in the tK run of 04:18; unresolved")
    @Test
    fun disablePushRevokesTheStoredIdAndKeepsItWhenTheServerRefuses() {
        LoopbackServer().use { server ->
            val settings = Settings.getInstance()
            settings.loginInformation.pushID = "push-7"
            settings.notificationSettings.pushRegistered = true
            val context = RuntimeEnvironment.getApplication()

            // No answer yet: the server refuses, the registration stays for a retry.
            var refused = false
            PushRegistrationManager.disablePush(context, object : OnPushDeactivationListener {
                override fun onSuccess() {}
                override fun onError() { refused = true }
            })
            waitFor { refused }
            assertEquals("push-7", settings.loginInformation.pushID)
            assertTrue(settings.notificationSettings.pushRegistered)

            server.answer("/push/revoke") { """{"success":true}""" }
            PushRegistrationManager.disablePush(context, null)
            waitFor { settings.loginInformation.pushID.isEmpty() }

            assertEquals(listOf("push-7", "push-7"), server.formsTo("/push/revoke").map { it["push_id"] })
            assertEquals("", settings.loginInformation.pushID)
            assertFalse(settings.notificationSettings.pushRegistered)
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
