package de.weldetia.zennolin.fragments.settings.notifications

import android.app.Notification
import android.app.NotificationManager
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.gson.JsonObject
import de.weldetia.keystore.AndroidKeyStoreProvider
import de.weldetia.stubserver.StubServer
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.socket.service.SocketPushService
import de.weldetia.zennolin.testing.postToStandIn
import de.weldetia.zennolin.testing.idle
import de.weldetia.zennolin.testing.logInOnTheLoginScreen
import de.weldetia.zennolin.testing.waitFor
import de.zennolin.messenger.settings.Settings
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * A server without external push (the stand-in's server setting): anna turns on the socket push in
 * the notification settings, and with the app in the background ben's message reaches her as a
 * notification.
 */
@RunWith(RobolectricTestRunner::class)
class SocketPushTest {

    /**
     * Set in startServer before each test and stopped in stopServer.
     */
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        server = startStandInServer()
        // accounts and its server method are reached through ReflectionHelpers. The returned
        // JsonObject is changed in place, so every later request to this server sees
        // external_push_services as false.
        val accounts = ReflectionHelpers.getField<Any>(server, "accounts")
        ReflectionHelpers.callInstanceMethod<JsonObject>(accounts, "server").addProperty("external_push_services", false)
    }

    @After
    fun stopServer() {
        // Teardown runs in reverse of setup: disconnect the socket, stop the server, then clear
        // the settings.
        Socket.disconnect()
        server.stop()
        Settings.getInstance().reset(true)
    }

    @Test
    fun annaGetsBensMessageInTheBackgroundThroughTheSocketPush() {
        val context = RuntimeEnvironment.getApplication()
        // The settings page stops a method trace; Robolectric's Debug throws when none runs.
        android.os.Debug.startMethodTracing()
        val main = logInOnTheLoginScreen("anna@example.org", "anna-demo-2026") as MainActivity
        main.drawer.setSelection(92L, true)
        idle(500)
        main.findViewById<View>(R.id.rowNotifications).performClick()
        idle(500)
        val row = main.findViewById<View>(R.id.rowNotificationsSocketPush)
        // Fails before any click if the socket push row is hidden.
        assertTrue(row.isShown)
        row.performClick()
        var started: android.content.Intent? = null
        // Drains recorded service starts until one targets SocketPushService. Non-matching starts
        // are consumed and dropped, and the match is kept in started.
        waitFor { generateSequence { shadowOf(context).nextStartedService }.firstOrNull { it.component?.className == SocketPushService::class.java.name }?.also { started = it } != null }
        // Robolectric does not run started services, so the service is created by hand and given
        // one start command with flags 0 and start id 1.
        val service = Robolectric.buildService(SocketPushService::class.java, started).create().startCommand(0, 1)

        // The app goes to the background; ben writes to anna.
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).apply {
            // Pause comes before stop, as in a real backgrounding. Afterwards the process
            // lifecycle is no longer started.
            handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }
        idle(1000)
        // Logs in as the second user under another device name and reads payload.client_key from
        // the response. That key is sent with the next post.
        val ben = JSONObject(post("/auth/login", null, "email" to "ben@example.org", "password" to "ben-demo-2026")).getJSONObject("payload").getString("client_key")
        post("/message/send", ben, "conversation_id" to "2001", "text" to "Are you still in the office?", "target" to "conversation", "type" to "text")

        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        // Matches the text anywhere in the extras Bundle's string form, so any extra field may
        // hold it.
        val bens = { notifications.allNotifications.firstOrNull { it.extras.toString().contains("Are you still in the office?") } }
        // Drains the main looper between checks so the socket's callbacks posted there can run.
        waitFor { idle(100); bens() != null }
        // On failure, the message lists the EXTRA_TEXT of every posted notification.
        assertTrue(notifications.allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TEXT) }.toString(), bens() != null)
        // Destroys the service that was built by hand. This step is not reached if the assertion
        // fails.
        service.destroy()
    }

    /** A form POST of ben's other phone to the stand-in. */
    private fun post(path: String, clientKey: String?, vararg form: Pair<String, String>) = postToStandIn(server, "bens-other-phone", path, clientKey, *form)
}
