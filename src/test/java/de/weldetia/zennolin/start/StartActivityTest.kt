package de.weldetia.zennolin.start

import de.weldetia.stubserver.StubServer
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp.Companion.followFrom
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.StartApp.Companion.visibleTexts
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.start.login.LoginActivity
import de.weldetia.zennolin_api.connection.AuthConn
import de.weldetia.zennolin_api.connection.ConnectionManager
import de.weldetia.zennolin_api.params.auth.LoginData
import de.zennolin.messenger.settings.Settings
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app started as a phone starts it (Robolectric creates App from the manifest and launches
 * StartActivity), fed by the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class StartActivityTest {

    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = startStandInServer()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun withoutASessionTheAppReachesTheLoginScreen() {
        val screen = followFrom(StartActivity::class.java)

        assertEquals(LoginActivity::class.java, screen.javaClass)
        val texts = visibleTexts(screen.window.decorView)
        assertTrue(texts.toString(), texts.contains(screen.getString(R.string.login_start_header)))
    }

    @Test
    fun aStoredValidSessionGoesPastTheLoginToTheMainScreen() {
        val login = runBlocking {
            AuthConn(ConnectionManager()).login(LoginData("anna@example.org", "anna-demo-2026", true, false))
        }
        val clientKey = login.data?.clientKey
        assertNotNull(login.toString(), clientKey)
        val settings = Settings.getInstance()
        settings.loginInformation.setSocketAndConnectionIds("", clientKey!!)
        settings.appStatus.initialized = true
        // The account's own settings, as the login stores them: no end-to-end encryption
        // (accounts.json), so no key of the user's is needed on the device.
        settings.userSettings.encryptionEnabled = false

        assertEquals(MainActivity::class.java, followFrom(StartActivity::class.java).javaClass)
    }
}
