/*
 * Checks that MessageViewModel.getChatMessages loads a chat's messages from the route that matches
 * its type. A conversation comes from /message/content, keyed by conversation_id, and a broadcast
 * list from /broadcast/content, keyed by list_id. A LoopbackServer stub returns canned JSON, and
 * awaitResult pumps the Robolectric main looper until the returned LiveData settles on a
 * non-LOADING Resource.
 */
package de.zennolin.messenger.messages.view_model

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin_api.model.enums.ChatType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Opening a chat and reading its messages, as BaseChatFragment.loadMessages asks for them. */
@RunWith(RobolectricTestRunner::class)
class ChatMessagesLoadTest {

    @Test
    fun openedChatShowsTheServersMessages() {
        LoopbackServer().use { server ->
            server.answer("/message/content") {
                """{"messages":[{"id":71,"text":"first","time":1700000000,"kind":"message"},{"id":72,"text":"second","time":1700000060,"kind":"message"}]}"""
            }

            // The stubbed messages carry no chat id, so the chatId of 3 checked below must be
            // attached from this call's argument.
            val result = MessageViewModel().getChatMessages(ChatType.CONVERSATION, 3).awaitResult()

            // The API error message serves as the failure message, so a failed load reports the
            // server's error rather than only the status mismatch.
            assertEquals(result.apiError?.message, Resource.Status.SUCCESS, result.status)
            assertEquals(listOf("first", "second"), result.data!!.map { it.text })
            assertEquals(setOf(3L), result.data!!.map { it.chatId }.toSet())
            // single() also fails when the route was called more than once, so exactly one request
            // is proven.
            assertEquals("3", server.formsTo("/message/content").single()["conversation_id"])
        }
    }

    @Test
    fun broadcastListShowsItsSentMessagesFromTheBroadcastContent() {
        LoopbackServer().use { server ->
            server.answer("/broadcast/content") { """{"messages":[{"id":73,"text":"to all","time":1700000000,"kind":"message"}]}""" }

            // BROADCAST with id 4 must reach the broadcast route; no answer is registered for
            // /message/content in this test.
            val result = MessageViewModel().getChatMessages(ChatType.BROADCAST, 4).awaitResult()

            assertEquals(listOf("to all"), result.data!!.map { it.text })
            assertEquals("4", server.formsTo("/broadcast/content").single()["list_id"])
        }
    }

    /**
     * This uses the same polling as the other message tests: 200 rounds of looper idling plus 25
     * ms sleeps, about 5 seconds in total, before an AssertionError.
     */
    private fun <T> LiveData<Resource<T>>.awaitResult(): Resource<T> {
        var result: Resource<T>? = null
        val observer = Observer<Resource<T>> { if (it != null && it.status != Resource.Status.LOADING) result = it }
        observeForever(observer)
        repeat(200) {
            if (result != null) return result!!.also { removeObserver(observer) }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        removeObserver(observer)
        throw AssertionError("no result")
    }
}
