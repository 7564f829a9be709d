/*
 * These tests drive the MessageDataManager singleton against a LoopbackServer. answer() registers
 * a JSON reply for a path, and formsTo() returns the form fields of each request made to that
 * path, in order. store() inserts a message built from JSON and blocks until the insert callback
 * runs. This file's own waitFor idles the main looper between polls. Flagging first asks the
 * server to count the flagged messages, and it calls /message/flag only when that count allows it.
 */
package de.weldetia.zennolin.actions

import android.os.Looper
import de.weldetia.zennolin.dataholder.MessageDataManager
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.enums.SendState
import de.weldetia.zennolin_api.model.messages.Message
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Flagging, unflagging and deleting a message, as the chat's action mode does it. */
@RunWith(RobolectricTestRunner::class)
class MessageFlagAndDeleteTest {

    /**
     * The manager is the same shared instance in every test, so each test works with message ids
     * of its own.
     */
    private val manager = MessageDataManager.INSTANCE

    @Test
    fun flagAndUnflagReachTheServerAndTheStoredMessage() {
        LoopbackServer().use { server ->
            server.answer("/message/count_flagged_messages") { """{"num_messages":4}""" }
            server.answer("/message/flag") { """{"success":true}""" }
            server.answer("/message/unflag") { """{"success":true}""" }
            store(51, 3)

            manager.flagMessage(51, 3, ChatType.CONVERSATION, failOnError())
            waitFor { manager.getMessageFromDB(51)?.isFlagged == true }
            val count = server.formsTo("/message/count_flagged_messages").single()
            // The count request names the chat, with "conversation" from ChatType.CONVERSATION and
            // the chat id 3.
            assertEquals(listOf("conversation", "3"), listOf(count["type"], count["type_id"]))
            assertEquals("51", server.formsTo("/message/flag").single()["message_id"])

            // Unflagging takes only the message id, and no count request is made for it.
            manager.unflagMessage(51)
            waitFor { manager.getMessageFromDB(51)?.isFlagged == false }
            assertEquals("51", server.formsTo("/message/unflag").single()["message_id"])
        }
    }

    @Test
    fun flagStopsAtTheLimit() {
        LoopbackServer().use { server ->
            server.answer("/message/count_flagged_messages") { """{"num_messages":101}""" }
            var limitReached = false

            manager.flagMessage(52, 3, ChatType.CONVERSATION, object : MessageActions.OnMessageFlagErrorListener {
                override fun onError(error: Error) { throw AssertionError(error.message) }
                override fun onFlagLimitReached() { limitReached = true }
            })
            waitFor { limitReached }

            assertEquals(emptyList<Map<String, String>>(), server.formsTo("/message/flag"))
        }
    }

    @Test
    fun sentMessageIsDeletedOnTheServerAndFailedOneOnlyLocally() {
        LoopbackServer().use { server ->
            server.answer("/message/delete") { """{"success":true}""" }
            store(61, 3)

            // Message 60 was sent, so its deletion goes to the server, although it was never
            // stored here. Message 61 failed, so it is only removed from the local database.
            manager.doDeleteMessage(60, SendState.TRANSMITTED)
            manager.doDeleteMessage(61, SendState.FAILED)
            waitFor { server.formsTo("/message/delete").isNotEmpty() && manager.getMessageFromDB(61) == null }

            // Only "60" reaches /message/delete, which shows that the failed message made no
            // server call.
            assertEquals(listOf("60"), server.formsTo("/message/delete").map { it["message_id"] })
        }
    }

    private fun store(id: Long, conversationId: Long) {
        // The time field is in seconds.
        val message = Message(ServerJsonObject("""{"id":$id,"conversation_id":$conversationId,"text":"hi","time":1700000000,"kind":"message"}"""))
        var stored = false
        manager.insertMessage(message) { stored = true }
        waitFor { stored }
    }

    /**
     * The listener fails the test on any error, and also if the flag limit is reported.
     */
    private fun failOnError() = object : MessageActions.OnMessageFlagErrorListener {
        override fun onError(error: Error) { throw AssertionError(error.message) }
        override fun onFlagLimitReached() { throw AssertionError("limit") }
    }

    private fun waitFor(done: () -> Boolean) {
        // There are at most 200 polls of 25 ms each, which is about five seconds. After the loop,
        // done() is checked once more so that the failure is reported as "timed out".
        repeat(200) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        assertTrue("timed out", done())
    }
}
