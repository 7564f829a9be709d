package de.weldetia.zennolin.database

import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.enums.SendState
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

    @Test
    fun aNewLocalMessageGetsANegativeIdBesideServerMessages() {
        val messages = MessageDatabaseUtils(RuntimeEnvironment.getApplication())
        messages.saveMessage(Message(ServerJsonObject(
            """{"id":501,"conversation_id":31,"text":"Hello team","time":1700000000}"""
        )), false)
        val draft = Message(ServerJsonObject("""{"conversation_id":31,"text":"On my way"}"""))
        draft.sendState = SendState.SENDING
        draft.stateTime = 1700000100000L
        draft.localId = 7L

        messages.saveNewMessage(draft)

        // A positive temporary id could be taken by a later server message and overwrite this row.
        assertEquals(-1L, draft.id)
    }
}
