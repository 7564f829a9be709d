/*
 * Checks that archiving a conversation reports success only when the loopback server's JSON says
 * so. The stubbed answer is true only for conversation 33, so 34 gets just onFinished, and a reply
 * without the field also gives just onFinished. Every attempt goes through archive, which pumps
 * the main looper until the listener has fired.
 */
package de.weldetia.zennolin.api_manager

import android.os.Looper
import de.weldetia.zennolin.interfaces.api_calls.BaseCallbacks
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin_api.params.messages.ArchiveConversationData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Archiving a conversation, as the chat's menu does it: success only when the server says so. */
@RunWith(RobolectricTestRunner::class)
class ConversationArchiveTest {

    @Test
    fun archiveSucceedsOnlyOnTheServersYes() {
        LoopbackServer().use { server ->
            server.answer("/message/archiveConversation") { form -> """{"success":${form["conversation_id"] == "33"}}""" }

            // Conversation 33 makes the stub answer {"success":true}, and the listener then sees
            // onSuccess alone, with no onFinished after it.
            assertEquals(listOf("success"), archive(33))
            assertEquals(listOf("finished"), archive(34))
            server.answer("/message/archiveConversation") { "{}" }
            assertEquals(listOf("finished"), archive(35))

            // All three requests reach the server in order, including the ones that failed, and
            // each carries the id as a decimal string.
            assertEquals(listOf("33", "34", "35"), server.formsTo("/message/archiveConversation").map { it["conversation_id"] })
        }
    }

    /** The listener calls archiving [id] gives, in order. */
    private fun archive(id: Long): List<String> {
        val calls = mutableListOf<String>()
        MessageManager.archiveConversation(ArchiveConversationData(id), object : BaseCallbacks.SimpleListener {
            override fun onSuccess() { calls += "success" }
            override fun onFinished() { calls += "finished" }
        })
        // Polls up to 200 times with 25 ms sleeps, about five seconds in all, and idles the main
        // looper each round so callbacks posted to it can run.
        repeat(200) {
            // Returns at the first recorded call after a 100 ms sleep, so a call that arrives
            // shortly afterwards from another thread still lands in the list the caller compares
            // exactly.
            if (calls.isNotEmpty()) return calls.also { Thread.sleep(100) }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        // Reached only after all 200 rounds pass with no call, so a silent listener fails here
        // instead of returning an empty list.
        assertTrue("timed out", calls.isNotEmpty())
        return calls
    }
}
