package de.weldetia.zennolin.database

import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.messages.Message
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The older message store: a message received from the server is saved and read back by its id. */
@RunWith(RobolectricTestRunner::class)
class MessageDatabaseUtilsTest {

    @Test
    fun aReceivedMessageIsSavedAndReadBack() {
        val messages = MessageDatabaseUtils(RuntimeEnvironment.getApplication())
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
