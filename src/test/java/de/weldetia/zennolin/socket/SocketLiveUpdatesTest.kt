package de.weldetia.zennolin.socket

import com.google.common.eventbus.Subscribe
import de.weldetia.stubserver.StubServer
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.testing.postToStandIn
import de.weldetia.zennolin.testing.idle
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.APIConfig
import de.weldetia.zennolin_api.connection.AuthConn
import de.weldetia.zennolin_api.connection.ConnectionManager
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.params.auth.LoginData
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.ui_helpers.AppInitHelper
import io.socket.client.IO
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Ben's phone on the stand-in's socket.io push, as the app connects it after the login; anna
 * writes from another phone (her own device id, plain HTTP and socket calls of that phone).
 */
@RunWith(RobolectricTestRunner::class)
class SocketLiveUpdatesTest {

    private lateinit var server: StubServer
    private val events = CopyOnWriteArrayList<Any>()
    private val collector = object {
        @Subscribe
        fun onEvent(event: Any) {
            events.add(event)
        }
    }

    @Before
    fun bensPhoneIsConnected() {
        server = startStandInServer()
        val login = runBlocking {
            AuthConn(ConnectionManager()).login(LoginData("ben@example.org", "ben-demo-2026", true, false))
        }
        val settings = Settings.getInstance()
        settings.loginInformation.setSocketAndConnectionIds("socket-ben", login.data!!.clientKey!!)
        settings.userInformation.userID = 102
        AppInitHelper.onUiInitDone()
        Socket.eventBus.register(collector)
        Socket.connect()
        waitFor { Socket.isConnected() }
        assertTrue(Socket.isConnected())
    }

    @After
    fun stopServer() {
        Socket.eventBus.unregister(collector)
        Socket.disconnect()
        server.stop()
        // The settings object outlives the test: the next test starts signed out.
        Settings.getInstance().loginInformation.resetSocketIds()
        Settings.getInstance().userInformation.userID = -1
    }

    @Test
    fun bensPhoneGetsAnnasNewMessage() {
        val anna = annasClientKey()
        // Ben's socket may not be named on the server yet when anna first writes: written again until it arrives.
        waitFor {
            post("/message/send", anna, "conversation_id" to "2001", "text" to "Lunch at noon?", "target" to "conversation", "type" to "text")
            idle(1000)
            events.any { it is SocketEvents.Notified }
        }
        val message = events.filterIsInstance<SocketEvents.Notified>().first().messageModel.message!!
        assertEquals(listOf("Lunch at noon?", 2001L, 101L), listOf(message.text, message.chatId, message.senderId))
    }

    @Test
    fun annasTypingShowsOnBensPhone() {
        val anna = annasClientKey()
        val socket = IO.socket("https://127.0.0.1:" + server.pushPort(), IO.Options().apply {
            forceNew = true
            callFactory = APIConfig.apiClient
            webSocketFactory = APIConfig.apiClient
        })
        socket.connect()
        try {
            socket.emit("userid", JSONObject().put("hidden_id", "socket-anna").put("device_id", ANNAS_PHONE).put("client_key", anna))
            // Ben's socket may not be named on the server yet when anna first types: typed again until it arrives.
            waitFor {
                socket.emit("started-typing", ANNAS_PHONE, anna, "conversation", "2001")
                events.any { it is SocketEvents.UserStartedTyping }
            }
            assertEquals(SocketEvents.UserStartedTyping(ChatType.CONVERSATION, 2001, 101), events.filterIsInstance<SocketEvents.UserStartedTyping>().first())
        } finally {
            socket.close()
        }
    }

    @Test
    fun bensReadMarkReachesAnna() {
        val anna = annasClientKey()
        var seen = ""
        waitFor {
            // Ben's socket may not be named on the server yet when the first mark goes out: marked again until it is.
            ConnectionUtils.getConnection().socketConn.markMessageRead(3003)
            seen = post("/message/list_message_seen_users", anna, "message_id" to "3003")
            seen.contains("\"user_id\":102")
        }
        assertTrue(seen, seen.contains("\"user_id\":102"))
    }

    /** Anna logs in on her own phone; its client key. */
    private fun annasClientKey(): String {
        val answer = JSONObject(post("/auth/login", null, "email" to "anna@example.org", "password" to "anna-demo-2026"))
        return answer.getJSONObject("payload").getString("client_key")
    }

    private fun post(path: String, clientKey: String?, vararg form: Pair<String, String>) = postToStandIn(server, ANNAS_PHONE, path, clientKey, *form)

    companion object {
        private const val ANNAS_PHONE = "annas-other-phone"
    }
}
