/*
 * Checks that the view model's favourite, mute and unmute calls post the expected forms to a local
 * test server and turn its answers into Resource values. Each call's LiveData is awaited with
 * awaitResult, which pumps the main looper until a non-loading result arrives. The server then
 * reports the forms it received for each path.
 */
package de.weldetia.zennolin.chats.common.viewmodel

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin_api.model.enums.ChatType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A chat's favourite and mute options, as the chat list's and chat info's menus set them. */
@RunWith(RobolectricTestRunner::class)
class ChatOptionsTest {

    @Test
    fun favouriteIsSetOnTheServer() {
        LoopbackServer().use { server ->
            server.answer("/message/set_favorite") { """{"success":true}""" }

            val result = ChatsViewModel().updateChatFavorite(21, ChatType.CONVERSATION, true).awaitResult()

            // The API error's message is the assertion message, so a failure shows why.
            assertEquals(result.apiError?.message, Resource.Status.SUCCESS, result.status)
            assertEquals(true, result.data)
            val form = server.formsTo("/message/set_favorite").single()
            assertEquals("21", form["conversation_id"])
            // The boolean true is sent as the form value "1".
            assertEquals("1", form["favorite"])
        }
    }

    @Test
    fun muteSendsTheDurationAndUnmuteEnablesNotificationsAgain() {
        LoopbackServer().use { server ->
            server.answer("/push/disable_notifications") { """{"muted_until":1700000000}""" }
            server.answer("/push/enable_notifications") { """{"success":true}""" }
            val viewModel = ChatsViewModel()

            val muted = viewModel.muteChat(8, ChatType.CHANNEL, 3600).awaitResult()
            val unmuted = viewModel.unmuteChat(8, ChatType.CHANNEL).awaitResult()

            // The server's muted_until of 1700000000 comes back multiplied by 1000, as
            // 1700000000000.
            assertEquals(1700000000000L, muted.data)
            val form = server.formsTo("/push/disable_notifications").single()
            // The chat type is sent in lower case, and the id and the duration are sent as decimal
            // strings.
            assertEquals(listOf("channel", "8", "3600"), listOf(form["type"], form["content_id"], form["duration"]))
            assertEquals(true, unmuted.data)
            assertEquals("8", server.formsTo("/push/enable_notifications").single()["content_id"])
        }
    }

    @Test
    fun refusedRequestsEndInAnError() {
        // No answers are registered, so both requests are refused, and each must end in an error
        // rather than stay loading.
        LoopbackServer().use {
            val viewModel = ChatsViewModel()
            assertTrue(viewModel.updateChatFavorite(21, ChatType.CONVERSATION, false).awaitResult().isError)
            assertTrue(viewModel.muteChat(8, ChatType.CHANNEL, 60).awaitResult().isError)
        }
    }

    /** Observes until the first result that is no longer loading. */
    private fun <T> LiveData<Resource<T>>.awaitResult(): Resource<T> {
        var result: Resource<T>? = null
        val observer = Observer<Resource<T>> { if (it != null && it.status != Resource.Status.LOADING) result = it }
        observeForever(observer)
        // There are at most 200 rounds of 25 ms, so roughly five seconds pass before the assertion
        // error.
        repeat(200) {
            if (result != null) return result!!.also { removeObserver(observer) }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        removeObserver(observer)
        throw AssertionError("no result")
    }
}
