package de.weldetia.zennolin.start

import android.os.Looper
import android.view.View
import de.weldetia.stubserver.StubServer
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp.Companion.followFrom
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.start.login.LoginActivity
import de.weldetia.zennolin.start.logout.LogoutResetActivity
import de.weldetia.zennolin.testing.awaitAppStarted
import de.weldetia.zennolin.testing.installPlayServices
import de.weldetia.zennolin.testing.signInAs
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.APIConfig
import de.weldetia.zennolin_api.connection.AuthConn
import de.weldetia.zennolin_api.connection.ConnectionManager
import de.weldetia.zennolin_api.params.auth.CheckData
import de.weldetia.zennolin_api.params.push.RevokeData
import de.zennolin.messenger.settings.Settings
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The logout from the settings page against the stand-in server. Its reset wipes the phone's
 * settings, files and databases as on a phone, so the build runs this class in a JVM of its own
 * (pom.xml, surefire's "logout" execution), after the other tests.
 */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {

    private lateinit var server: StubServer

    @Before
    fun startServer() {
        awaitAppStarted()
        server = startStandInServer()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun logoutReturnsToTheLoginScreenAndTheServerEndsTheSession() {
        installPlayServices()
        signInAs("anna@example.org", "anna-demo-2026", 101)
        val clientKey = APIConfig.clientId
        val deviceId = APIConfig.deviceId
        val main = followFrom(StartActivity::class.java) as MainActivity
        // The settings page stops a method trace (MainScreenDrawerTest says why one runs).
        android.os.Debug.startMethodTracing()
        main.drawer.setSelection(92L, true)
        shadowOf(Looper.getMainLooper()).idle()
        // Push on first (the notification settings' switch); the logout ends it on the server too.
        main.findViewById<View>(R.id.rowNotifications).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.rowNotificationsGooglePush).performClick()
        waitFor { Settings.getInstance().notificationSettings.pushRegistered }
        val pushId = loginInformation().pushID
        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.btnLogout).performClick()

        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LogoutResetActivity::class.java.name, started.component!!.className)
        assertEquals(LoginActivity::class.java, followFrom(LogoutResetActivity::class.java).javaClass)
        assertFalse(loginInformation().hasConnectionId())
        // The old session, asked on the stand-in.
        loginInformation().run { isUsingAdvancedURLSettings = true; setAdvancedApiUrl("127.0.0.1:" + server.port()) }
        APIConfig.deviceId = deviceId
        loginInformation().setSocketAndConnectionIds("", clientKey)
        assertFalse(runBlocking { AuthConn(ConnectionManager()).checkAuth(CheckData(false, false)) }.isSuccess)
        // In a new session of the phone, the server no longer knows its push id.
        signInAs("anna@example.org", "anna-demo-2026", 101)
        var revoked: Boolean? = null
        ConnectionUtils.getConnection().getPushConn().revokePush(RevokeData(pushId), { revoked = it }, { revoked = false })
        waitFor { revoked != null }
        assertEquals(false, revoked)
    }

    private fun loginInformation() = Settings.getInstance().loginInformation
}
