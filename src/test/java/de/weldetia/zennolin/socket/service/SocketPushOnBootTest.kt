package de.weldetia.zennolin.socket.service

import android.content.Intent
import android.os.Looper
import de.weldetia.zennolin.testing.LoopbackServer
import de.zennolin.messenger.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push without Google services: after boot the socket push service starts and connects to the push server. */
@RunWith(RobolectricTestRunner::class)
class SocketPushOnBootTest {

    @Test
    fun noSocketServiceWhenLoggedOutOrWhenFirebaseCarriesThePush() {
        val app = RuntimeEnvironment.getApplication()
        val login = Settings.getInstance().loginInformation
        login.isUsingExternalPushService = false
        Settings.getInstance().userSettings.autostartEnabled = true

        ServiceAutoStarter().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        login.setSocketAndConnectionIds("socket-1", "client-1")
        login.isUsingExternalPushService = true
        ServiceAutoStarter().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))

        assertNull(shadowOf(app).nextStartedService)
    }
}
