/*
 * Checks that UserViewModel.blockUser reaches the loopback server's "/users/block_user" with the
 * partner's id as "user_id", and that the Resource it yields reports success with true as its
 * data. The server answers only that path; any other path gets a FAILED status.
 */
package de.weldetia.zennolin.users.data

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

/** Blocking the chat partner from the chat's menu. */
@RunWith(RobolectricTestRunner::class)
class ChatPartnerBlockTest {

    @Test
    fun partnerIsBlockedOnTheServer() {
        LoopbackServer().use { server ->
            server.answer("/users/block_user") { """{"success":true}""" }

            val result = UserViewModel().blockUser(12).awaitResult()

            // The API error's message is the assertion's message, so a failing run shows what the
            // app got back instead of only the status.
            assertEquals(result.apiError?.message, Resource.Status.SUCCESS, result.status)
            assertEquals(true, result.data)
            assertEquals("12", server.formsTo("/users/block_user").single()["user_id"])
        }
    }

    /**
     * Keeps the latest Resource that is neither null nor loading, and returns it on the next
     * round. Each round runs the main looper and sleeps 25 ms, for up to 200 rounds (about five
     * seconds). The observer is removed on both the result and the timeout path.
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
