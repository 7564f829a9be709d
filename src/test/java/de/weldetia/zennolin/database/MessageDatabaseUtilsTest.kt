package de.weldetia.zennolin.database

import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.messages.Message
import de.zennolin.messenger.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The older message store: a message received from the server is saved and read back by its id. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessageDatabaseUtilsTest {

    @Before
    fun setUp() {
        App.context = RuntimeEnvironment.getApplication()
        Settings.instance = null
    }

    @Test
    fun aReceivedMessageIsSavedAndReadBack() {
        val messages = MessageDatabaseUtils(App.context)
        val message = Message(ServerJsonObject(
            """{"id":501,"conversation_id":31,"text":"Hello team","time":1700000000}"""
        ))

        messages.saveMessage(message, false)
        val stored = messages.getMessageById(501)

        assertEquals("Hello team", stored?.text)
        assertEquals(31L, stored?.chatId)
        assertEquals(ChatType.CONVERSATION, stored?.chatType)
    }
}
