/*
 * Checks MessageViewModel.getSeenBy. The message id goes to /message/list_message_seen_users as
 * message_id. Each entry of the reply's message_seen_users array becomes one item whose userID is
 * the entry's user_id. awaitResult observes the returned LiveData and pumps the main looper until
 * it leaves LOADING.
 */
package de.zennolin.messenger.messages.view_model

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.testing.LoopbackServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The message info page's "seen by" list. */
@RunWith(RobolectricTestRunner::class)
class MessageSeenByTest {

    @Test
    fun seenListComesFromTheServer() {
        LoopbackServer().use { server ->
            server.answer("/message/list_message_seen_users") {
                """{"message_seen_users":[{"user_id":3,"first_name":"Ann","last_name":"Lee","time":1700000000}]}"""
            }

            // Message id 77 is sent as the form string "77"; the single seen entry with user_id 3
            // should give exactly [3].
            val result = MessageViewModel().getSeenBy(77).awaitResult()

            assertEquals(result.apiError?.message, Resource.Status.SUCCESS, result.status)
            assertEquals(listOf(3L), result.data!!.map { it.userID })
            assertEquals("77", server.formsTo("/message/list_message_seen_users").single()["message_id"])
        }
    }

    /**
     * Fails with an AssertionError when no non-LOADING value arrives within 200 rounds of looper
     * idling and 25 ms sleeps.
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
