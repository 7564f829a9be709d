/*
 * Checks that FlaggedMessagesViewModel loads a conversation's flagged messages from a
 * LoopbackServer and stores them in MessageDataManager. The server answers with one message, id
 * 81. The test observes the LiveData and pumps the main looper until a non-empty success arrives.
 * It then checks the result, the form the request sent, and the stored list.
 */
package de.zennolin.messenger.chat.info.flagged_messages.data.viewmodel

import android.os.Looper
import androidx.lifecycle.Observer
import de.weldetia.zennolin.dataholder.MessageDataManager
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.messages.Message
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A chat's flagged messages, as the flagged-messages page lists them. */
@RunWith(RobolectricTestRunner::class)
class FlaggedMessagesListTest {

    @Test
    fun flaggedMessagesAreListedAndStoredAsFlagged() {
        LoopbackServer().use { server ->
            server.answer("/message/list_flagged_messages") {
                """{"messages":[{"id":81,"conversation_id":3,"text":"keep","time":1700000000,"kind":"message","flagged":1}]}"""
            }
            var result: Resource<List<Message>>? = null
            val live = FlaggedMessagesViewModel().loadFlaggedMessages(ChatType.CONVERSATION, 3)
            // Keeps only a success that has data, so a loading state or an early empty result does
            // not end the wait.
            live.observeForever(Observer { if (it != null && it.isSuccess && !it.data.isNullOrEmpty()) result = it })

            // At most 200 rounds of 25 ms, about 5 seconds. return@repeat only skips the rest of a
            // round, so once the result arrives the remaining rounds do nothing.
            repeat(200) {
                if (result != null) return@repeat
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(25)
            }

            assertTrue("no result", result != null)
            assertEquals(listOf(81L), result!!.data!!.map { it.getIDPrimitive() })
            val form = server.formsTo("/message/list_flagged_messages").single()
            // The chat type is sent as "conversation" and the chat id as a string.
            assertEquals(listOf("conversation", "3"), listOf(form["type"], form["type_id"]))
            assertEquals(listOf(81L), MessageDataManager.INSTANCE.getFlaggedMessagesForChat(3, ChatType.CONVERSATION).map { it.getIDPrimitive() })
        }
    }
}
