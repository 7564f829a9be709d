/*
 * Follows a text message from MessageSendRepository.send through the pending-message table to a
 * LoopbackServer under Robolectric. Each test queues one message and waits until it is pending. It
 * then runs SendService's job once by hand and waits until the message stored under the
 * server-returned id is TRANSMITTED. The forms the server recorded show the endpoint and fields
 * used: /message/send for a conversation, /broadcast/send for a broadcast.
 */
package de.weldetia.zennolin.other

import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import de.weldetia.zennolin.actions.MessageSendData
import de.weldetia.zennolin.actions.MessageSendRepository
import de.weldetia.zennolin.database.MessageDatabaseUtils
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.enums.SendState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sending a text message, as the chat's send button does it, through the send service's queue. */
@RunWith(RobolectricTestRunner::class)
class MessageSendTest {

    private val context = RuntimeEnvironment.getApplication() as Context

    @Test
    fun textMessageIsQueuedThenSentAndMarkedTransmitted() {
        LoopbackServer().use { server ->
            server.answer("/message/send") { form -> """{"message":{"id":900,"conversation_id":5,"text":"${form["text"]}","time":1700000000,"kind":"message"}}""" }

            MessageSendRepository.send(MessageSendData.Builder(5, ChatType.CONVERSATION).setText("hello there").build())
            // The message reaches the pending table asynchronously, so the test waits for it
            // first.
            waitFor { pending().isNotEmpty() }
            assertEquals(listOf("hello there"), pending().map { it.text })

            // The send job is started once directly with null JobParameters, since nothing
            // schedules it here.
            Robolectric.setupService(SendService::class.java).onStartJob(null)
            // Each check opens and closes its own database helper. The state changes only after
            // the server's answer has been stored.
            waitFor { MessageDatabaseUtils(context).use { it.getMessageById(900) }?.sendState == SendState.TRANSMITTED }

            val form = server.formsTo("/message/send").single()
            assertEquals(listOf("hello there", "conversation"), listOf(form["text"], form["target"]))
            // After a successful send, nothing is left pending.
            assertEquals(emptyList<Any>(), pending())
        }
    }

    @Test
    fun broadcastMessageGoesToTheBroadcastSend() {
        LoopbackServer().use { server ->
            server.answer("/broadcast/send") { """{"message":{"id":901,"text":"to all","time":1700000000,"kind":"message"}}""" }

            MessageSendRepository.send(MessageSendData.Builder(4, ChatType.BROADCAST).setText("to all").build())
            waitFor { pending().isNotEmpty() }
            Robolectric.setupService(SendService::class.java).onStartJob(null)
            waitFor { MessageDatabaseUtils(context).use { it.getMessageById(901) }?.sendState == SendState.TRANSMITTED }

            val form = server.formsTo("/broadcast/send").single()
            // For a broadcast, list_id carries the builder's id 4.
            assertEquals(listOf("to all", "broadcast", "4"), listOf(form["text"], form["target"], form["list_id"]))
            // The conversation endpoint received nothing.
            assertEquals(emptyList<Map<String, String>>(), server.formsTo("/message/send"))
        }
    }

    /**
     * Opens a fresh MessageDatabaseUtils per call and closes it through use.
     */
    private fun pending() = MessageDatabaseUtils(context).use { it.pendingMessages }


    /**
     * Polls up to 300 times, 25 ms apart (about 7.5 s), and drains the main looper each round. It
     * then checks once more and fails with timed out.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        assertTrue("timed out", done())
    }
}
