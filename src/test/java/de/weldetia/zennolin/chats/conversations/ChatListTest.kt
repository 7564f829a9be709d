package de.weldetia.zennolin.chats.conversations

import de.weldetia.stubserver.StubServer
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.chats.common.model.ChatBaseUIModel
import de.weldetia.zennolin.chats.common.repository.ConversationRepository
import de.weldetia.zennolin.model.BaseMainListChat
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin_api.connection.AuthConn
import de.weldetia.zennolin_api.connection.ConnectionManager
import de.weldetia.zennolin_api.params.auth.LoginData
import de.zennolin.messenger.settings.Settings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.ConcurrentHashMap

/** Anna's chat list, from the stand-in server's conversations. */
@RunWith(RobolectricTestRunner::class)
class ChatListTest {

    private lateinit var server: StubServer

    @Before
    fun annaIsLoggedIn() {
        server = startStandInServer()
        val login = runBlocking {
            AuthConn(ConnectionManager()).login(LoginData("anna@example.org", "anna-demo-2026", true, false))
        }
        val settings = Settings.getInstance()
        settings.loginInformation.setSocketAndConnectionIds("", login.data!!.clientKey!!)
        settings.userInformation.userID = 101
        settings.appStatus.initialized = true
    }

    @After
    fun stopServer() {
        server.stop()
        // The settings object outlives the test: the next test starts signed out.
        val settings = Settings.getInstance()
        settings.loginInformation.resetSocketIds()
        settings.userInformation.userID = -1
        settings.appStatus.initialized = false
    }

    @Test
    fun theChatListShowsAnnasConversations() {
        val shown = ConcurrentHashMap<Long, String>()
        ConversationsViewModel().loadItems().observeForever { (removed, changed, added) ->
            removed.forEach { shown.remove(it.id()) }
            (changed + added).forEach { shown[it.id()] = (it as BaseMainListChat<*>).chat.name }
        }

        waitFor { shown.keys.containsAll(listOf(2001L, 2002L)) }
        assertEquals(setOf(2001L, 2002L), shown.keys)
        assertEquals("Project Team", shown[2002L])
    }

    @Test
    fun theChatListSearchFindsTheTeam() {
        val found = runBlocking {
            withTimeout(10_000) { ConversationRepository.searchConversations("Team").first { it.isSuccess && !it.data?.allData.isNullOrEmpty() } }
        }
        assertTrue(found.toString(), found.data!!.allData.map { it.id } == listOf(2002L))
    }

    private fun ChatBaseUIModel.id(): Long = (this as BaseMainListChat<*>).chat.id
}
