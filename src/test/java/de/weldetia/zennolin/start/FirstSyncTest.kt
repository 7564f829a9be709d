/*
 * Logs in through the login screen against a freshly started server with reset settings, then
 * checks the state and screens that the first sync produces. Before and after each test the
 * settings are reset and the server is stopped, so no earlier login reaches the test. After the
 * login the company id and the initialized flag are set, the chat list shows the expected titles,
 * and the contacts entry lists a known surname.
 */
package de.weldetia.zennolin.start

import android.os.Looper
import de.weldetia.keystore.AndroidKeyStoreProvider
import de.weldetia.stubserver.StubServer
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.StartApp.Companion.visibleTexts
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.testing.logInOnTheLoginScreen
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.socket.Socket
import de.zennolin.messenger.settings.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The first sync after a login (AppInitializeActivity) fills the chat list, the channels and the contacts from the server. */
@RunWith(RobolectricTestRunner::class)
class FirstSyncTest {

    private lateinit var server: StubServer

    @Before
    fun startServer() {
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        server = startStandInServer()
    }

    @After
    fun stopServer() {
        // The login's socket goes with it, as on a logout (later tests log in on their own).
        Socket.disconnect()
        server.stop()
        Settings.getInstance().reset(true)
    }

    @Test
    fun theFirstSyncFillsTheChatListAndTheContacts() {
        // logInOnTheLoginScreen returns the activity reached after the login; the cast checks that
        // it is MainActivity.
        val main = logInOnTheLoginScreen("anna@example.org", "anna-demo-2026") as MainActivity
        assertEquals(1L, Settings.getInstance().companyProperties.companyID)
        assertTrue(Settings.getInstance().appStatus.initialized)

        val chats = listOf("Project Team", "#Vault", "#Design Team", "#Release Planning")
        waitFor { visibleTexts(main.window.decorView).containsAll(chats) }
        assertTrue(visibleTexts(main.window.decorView).toString(), visibleTexts(main.window.decorView).containsAll(chats))

        // Selecting drawer item 2 with its click handling fired opens the contacts list; idling
        // runs that switch before the texts are polled.
        main.drawer.setSelection(2L, true)
        shadowOf(Looper.getMainLooper()).idle()
        waitFor { visibleTexts(main.window.decorView).any { it.contains("Kraus") } }
        assertTrue(visibleTexts(main.window.decorView).toString(), visibleTexts(main.window.decorView).any { it.contains("Kraus") })
    }
}
